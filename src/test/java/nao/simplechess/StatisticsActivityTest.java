/*
 * Checks the statistics screen against counters stored under the keys GameActivity.countResult
 * writes: the difficulty plus _win, _draw or _loss for CPU games, and white_ or black_ plus the
 * outcome for two-player games. Each of the two reset icons asks for confirmation in an
 * AlertDialog and clears one group of counters. The back button and the full-screen flag are
 * tested too.
 */
package nao.simplechess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

	private final SharedPreferences settings = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a reset icon and answers its dialog. */
	private static void reset(Activity activity, int icon, int answer) {
		// The latest dialog is the one this click just showed. Clicking the answer and then idling
		// the main looper lets the dialog's handler and any posted refresh run before the checks.
		activity.findViewById(icon).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(answer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheCountsWithTheirTruncatedPercentage() {
		// Easy has 2 wins, 0 draws and 1 loss, so its win percent is 2 * 100 / 3 = 66 after
		// truncation, not 67. Black wins 1 of 6 games, giving 16. Medium has no games and shows 0.
		settings.edit().putInt("easy_win", 2).putInt("easy_loss", 1)
				.putInt("black_win", 1).putInt("black_draw", 2).putInt("black_loss", 3).commit();
		StatisticsActivity statistics = Robolectric.setupActivity(StatisticsActivity.class);
		assertEquals("2", text(statistics, R.id.win_easy));
		assertEquals("0", text(statistics, R.id.draw_easy));
		assertEquals("1", text(statistics, R.id.loss_easy));
		assertEquals("66", text(statistics, R.id.win_percent_easy));
		assertEquals("0", text(statistics, R.id.win_percent_medium));
		assertEquals("2", text(statistics, R.id.draw_black));
		assertEquals("16", text(statistics, R.id.win_percent_black));
	}

	@Test
	public void resetCpuZeroesOnlyTheCpuCountersAndNoKeepsThem() {
		settings.edit().putInt("easy_win", 3).putInt("expert_loss", 2).putInt("white_win", 4).commit();
		StatisticsActivity statistics = Robolectric.setupActivity(StatisticsActivity.class);
		// The negative answer comes first, so the positive reset below starts from the stored 3.
		reset(statistics, R.id.reset_button_cpu_stats, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, settings.getInt("easy_win", 0));

		reset(statistics, R.id.reset_button_cpu_stats, DialogInterface.BUTTON_POSITIVE);
		// A default of -1 tells a stored zero apart from a missing key, so the reset must write
		// zeros rather than remove the keys; white_win, a two-player counter, keeps its 4.
		assertEquals(0, settings.getInt("easy_win", -1));
		assertEquals(0, settings.getInt("expert_loss", -1));
		assertEquals(4, settings.getInt("white_win", 0));
		assertEquals("0", text(statistics, R.id.win_easy));
	}

	@Test
	public void resetTwoPlayersZeroesOnlyTheColourCountersAndAResetAfterItKeepsTheSettings() {
		settings.edit().putInt("easy_win", 3).putInt("white_win", 4).putInt("black_loss", 2)
				.putString("difficulty", "hard").commit();
		StatisticsActivity statistics = Robolectric.setupActivity(StatisticsActivity.class);
		// The two-player reset clears the colour counters but leaves easy_win, a CPU counter, at
		// 3.
		reset(statistics, R.id.reset_button_twoplayer_stats, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, settings.getInt("white_win", -1));
		assertEquals(0, settings.getInt("black_loss", -1));
		assertEquals(3, settings.getInt("easy_win", 0));
		assertEquals("0", text(statistics, R.id.win_white));

		// A CPU reset after the two-player one must still keep other settings such as difficulty,
		// so neither reset clears the whole preference file.
		reset(statistics, R.id.reset_button_cpu_stats, DialogInterface.BUTTON_POSITIVE);
		assertEquals("hard", settings.getString("difficulty", null));
	}

	@Test
	public void backClosesTheScreen() {
		StatisticsActivity statistics = Robolectric.setupActivity(StatisticsActivity.class);
		statistics.findViewById(R.id.back_button).performClick();
		assertTrue(statistics.isFinishing());
	}

	@Test
	public void fullScreenModeSetsTheWindowFlag() {
		// The flag must be stored before the screen is created, since the window flag is checked
		// right after setup.
		settings.edit().putBoolean("fullScreenMode", true).commit();
		StatisticsActivity statistics = Robolectric.setupActivity(StatisticsActivity.class);
		int flags = statistics.getWindow().getAttributes().flags;
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
