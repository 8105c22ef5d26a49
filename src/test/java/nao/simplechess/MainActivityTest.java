/*
 * Clicks each home-screen button in turn and checks the intent it started: the target activity and
 * the GameMode extra, which is null for statistics.
 */
package nao.simplechess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

	@Test
	public void eachButtonOpensItsScreen() {
		assertOpens(R.id.button_one_player, PreferencesActivity.class, "1Player");
		assertOpens(R.id.button_two_players, PreferencesActivity.class, "2Player");
		assertOpens(R.id.button_board_and_background, PreferencesActivity.class, "select_color_options");
		assertOpens(R.id.button_statistics, StatisticsActivity.class, null);
	}

	private void assertOpens(int button, Class<?> screen, String gameMode) {
		main.findViewById(button).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so each call after a
		// click sees only that click's intent.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(gameMode, started.getStringExtra("GameMode"));
	}
}
