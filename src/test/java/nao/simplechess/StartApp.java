package nao.simplechess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start of the app here, where Robolectric is the host: `mvn -q test -Dtest=StartApp`. It
 * does the host's part only: makes the app's sound playable, launches the manifest's launcher
 * activity, lets the splash's 4.8 s pass, opens the activity the splash started, and prints the
 * visible texts of each screen. The plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Without media info the app's sound fails on its data source.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Frames come with the clock, as on a device, so the splash's fades take their time.
		ShadowChoreographer.setPaused(true);
		Context context = RuntimeEnvironment.getApplication();
		// The manifest decides which activity launches, as on a device.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = open(launch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		// Robolectric does not launch started activities itself, so the splash's intent is opened
		// here.
		open(shadowOf(splash).getNextStartedActivity());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// Throws if the intent names a class that is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("== " + type.getSimpleName());
		printTexts(activity.getWindow().getDecorView());
		return activity;
	}

	private static void printTexts(View view) {
		// Hidden views are skipped with all their children, both INVISIBLE and GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts would print blank lines, so they are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
