/*
 * Home screen with four buttons, all set in the RighteousRegular typeface from FontsManager. Three
 * of the buttons start PreferencesActivity, each with a GameMode extra that names the set-up to
 * show: one player, two players, or board and background. The fourth starts StatisticsActivity
 * with no extra. Nothing is stored here, and each click starts the next screen on top of this one
 * without closing it.
 */
package nao.simplechess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import nao.simplechess.helper.FontsManager;

/**
 * The home screen that the splash opens: the game set-up for one or two players, the board and
 * background choice, and the statistics.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		FontsManager fm = new FontsManager(this);
		Button onePlayerButton = (Button) findViewById(R.id.button_one_player);
		Button twoPlayersButton = (Button) findViewById(R.id.button_two_players);
		Button colorsButton = (Button) findViewById(R.id.button_board_and_background);
		Button statisticsButton = (Button) findViewById(R.id.button_statistics);

		onePlayerButton.setTypeface(fm.RighteousRegular);
		twoPlayersButton.setTypeface(fm.RighteousRegular);
		colorsButton.setTypeface(fm.RighteousRegular);
		statisticsButton.setTypeface(fm.RighteousRegular);

		// PreferencesActivity reads the GameMode extra and closes itself on any other value.
		onePlayerButton.setOnClickListener(new GameModeButtonListener("1Player"));
		twoPlayersButton.setOnClickListener(new GameModeButtonListener("2Player"));
		colorsButton.setOnClickListener(new GameModeButtonListener("select_color_options"));
		statisticsButton.setOnClickListener(new StatisticsButtonListener());
	}

	/**
	 * One listener class serves all three set-up buttons. Each instance keeps its mode string and
	 * puts it in every intent it starts, so a button opens the same set-up each time.
	 */
	private class GameModeButtonListener implements View.OnClickListener {
		private final String mGameMode;

		GameModeButtonListener(String gameMode) {
			mGameMode = gameMode;
		}

		public void onClick(View v) {
			Intent i = new Intent(MainActivity.this, PreferencesActivity.class);
			i.putExtra("GameMode", mGameMode);
			startActivity(i);
		}
	}

	private class StatisticsButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this, StatisticsActivity.class));
		}
	}
}
