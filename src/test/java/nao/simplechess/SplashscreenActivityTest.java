/*
 * Checks the splash's timed hand-over to MainActivity. idleFor advances the main looper's clock by
 * 4.8 s so that anything the splash posted can run.
 */
package nao.simplechess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

	@Test
	public void opensTheHomeScreenAfterTheSplash() {
		SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRotationOpensTheHomeScreenOnce() {
		ActivityController<SplashscreenActivity> splash =
				Robolectric.buildActivity(SplashscreenActivity.class).setup();
		// recreate rebuilds the activity as a rotation would. The hand-over must still happen only
		// once, so a second pending intent would fail the null check.
		splash.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void backBeforeTheEndStartsNothing() {
		SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
		// Back before the delay ends must cancel the hand-over, so nothing starts when the time
		// passes.
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
