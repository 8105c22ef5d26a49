/*
 * Drives PreferencesActivity through its GameMode extra and checks the shared default preferences,
 * its views and the activities it starts. A chosen board or background is recognised by the
 * rounded_rect_bg_selected background on its layout. Other tests cover the locked pro items, the
 * Play and OK buttons, the volume keys and the release of the button sound's media player.
 * Robolectric starts each test with empty preferences, so a test that stores nothing sees the
 * app's defaults.
 */
package nao.simplechess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

	@Before
	public void makeTheButtonSoundPlayable() {
		// The shadow media player needs info for a data source before it can prepare it. This
		// gives every source a 100 ms length and no preparation delay, so the screen's button
		// sound can load.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private PreferencesActivity open(String gameMode) {
		Intent intent = new Intent(context, PreferencesActivity.class).putExtra("GameMode", gameMode);
		return Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
	}

	/**
	 * A choice counts as selected when its view's background was inflated from
	 * rounded_rect_bg_selected.
	 */
	private static boolean framed(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId()
				== R.drawable.rounded_rect_bg_selected;
	}

	@Test
	public void opensWithTheStoredChoicesChecked() {
		// The values must be stored before open, because the checks read the radio buttons right
		// after creation.
		settings.edit().putString("difficulty", "hard").putString("playas", "black").commit();
		PreferencesActivity preferences = open("1Player");
		assertTrue(((RadioButton) preferences.findViewById(R.id.radio_hard)).isChecked());
		assertTrue(((RadioButton) preferences.findViewById(R.id.radio_black)).isChecked());
		// the defaults: the original board and the metalic background
		assertTrue(framed(preferences, R.id.layout3));
		assertTrue(framed(preferences, R.id.layout_background1));
	}

	@Test
	public void clickingAChoiceStoresIt() {
		PreferencesActivity preferences = open("1Player");
		// The preferences are read right after the clicks with no lifecycle step in between, so
		// each click must store its choice at once.
		preferences.findViewById(R.id.radio_expert).performClick();
		preferences.findViewById(R.id.radio_black).performClick();
		assertEquals("expert", settings.getString("difficulty", null));
		assertEquals("black", settings.getString("playas", null));

		// Choosing a board moves the frame: the new choice gets it and the one framed before loses
		// it.
		preferences.findViewById(R.id.yellow_img).performClick();
		assertEquals("Yellow", settings.getString("boardcolour", null));
		assertTrue(framed(preferences, R.id.layout2));
		assertFalse(framed(preferences, R.id.layout3));

		// The stored value is "black", the third name in GameActivity's background list.
		preferences.findViewById(R.id.layout_background3).performClick();
		assertEquals("black", settings.getString("selected_background", null));
		assertTrue(framed(preferences, R.id.layout_background3));
		assertFalse(framed(preferences, R.id.layout_background1));
	}

	@Test
	public void theProBoardsAndBackgroundsAreLocked() {
		PreferencesActivity preferences = open("1Player");
		// Grey, Xboard and the three scid boards, and backgrounds 4, 5 and 7, are disabled and
		// show their pro labels; the original board stays enabled as a contrast.
		for (int id : new int[] { R.id.grey_img, R.id.xboard_img, R.id.scid_default_img, R.id.scid_brown,
				R.id.scid_green, R.id.layout_background4, R.id.layout_background5, R.id.layout_background7 }) {
			assertFalse(preferences.findViewById(id).isEnabled());
		}
		for (int id : new int[] { R.id.prolabel_grey_img, R.id.prolabel_xboard_img,
				R.id.prolabel_scid_default_img, R.id.prolabel_scid_brown, R.id.prolabel_scid_green,
				R.id.prolabel_background4, R.id.prolabel_background5, R.id.prolabel_background7 }) {
			assertEquals(View.VISIBLE, preferences.findViewById(id).getVisibility());
		}
		assertTrue(preferences.findViewById(R.id.original_img).isEnabled());
	}

	@Test
	public void playStartsTheGameAndItsResultClosesTheScreen() {
		PreferencesActivity preferences = open("1Player");
		preferences.findViewById(R.id.play_button).performClick();
		// Play starts the game for a result, and that result is how this screen learns the game
		// has ended.
		ShadowActivity.IntentForResult started = shadowOf(preferences).getNextStartedActivityForResult();
		assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.intent.getIntExtra("playmode", 0));

		// A RESULT_OK answer, the one GameActivity sets when a game ends, makes this screen finish
		// too.
		shadowOf(preferences).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(preferences.isFinishing());
	}

	@Test
	public void aVolumeKeyPressMovesTheMusicVolumeOneStep() {
		// Starting from 5 leaves room to move one step each way. dispatchKeyEvent must report both
		// halves of each press as handled.
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		PreferencesActivity preferences = open("1Player");
		press(preferences, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(preferences, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	private static void press(Activity activity, int keyCode) {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
	}

	@Test
	public void twoPlayersHasNoAiChoices() {
		// Only the playmode extra tells GameActivity there is no CPU, so the 2 sent here is what
		// makes both sides move by taps.
		PreferencesActivity preferences = open("2Player");
		assertEquals(View.GONE, preferences.findViewById(R.id.radio_group_strength).getVisibility());
		assertEquals(View.GONE, preferences.findViewById(R.id.radio_group_playas).getVisibility());
		preferences.findViewById(R.id.play_button).performClick();
		assertEquals(2, shadowOf(preferences).getNextStartedActivityForResult().intent.getIntExtra("playmode", 0));
	}

	@Test
	public void colourOptionsOnlyConfirm() {
		// The colour-only mode hides the game questions and relabels Play as OK. OK closes the
		// screen and starts nothing, since each choice was already stored when clicked.
		PreferencesActivity preferences = open("select_color_options");
		assertEquals(View.GONE, preferences.findViewById(R.id.textview_ai_difficulty).getVisibility());
		assertEquals(View.GONE, preferences.findViewById(R.id.textview_playas).getVisibility());
		Button ok = (Button) preferences.findViewById(R.id.play_button);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		assertTrue(preferences.isFinishing());
		assertNull(shadowOf(preferences).getNextStartedActivity());
	}

	@Test
	public void anUnknownGameModeClosesTheScreen() {
		// "3Player" is none of the three modes MainActivity sends, so the screen closes while it
		// is being created.
		assertTrue(open("3Player").isFinishing());
	}

	@Test
	public void leavingTheScreenReleasesTheButtonSound() {
		// The shadow's create listener collects every media player made. The screen makes exactly
		// one, and destroy must release it, which leaves it in the END state.
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Intent intent = new Intent(context, PreferencesActivity.class).putExtra("GameMode", "1Player");
		Robolectric.buildActivity(PreferencesActivity.class, intent).setup().destroy();
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
