/*
 * Shows game statistics stored in the default SharedPreferences: win, draw and loss counts for
 * four CPU difficulties and for the white and black sides. A win percentage is computed for each
 * group. onCreate fetches the preferences and one shared editor, then initGUI binds the views and
 * readPrefs fills them, so readPrefs must run after initGUI. Two reset buttons open confirmation
 * dialogs through showDialog and onCreateDialog. Confirming zeroes one group of keys, commits, and
 * calls readPrefs again to redraw the whole table.
 */
package nao.simplechess;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import nao.simplechess.helper.FontsManager;

public class StatisticsActivity extends Activity {

	/**
	 * Count labels, one per group and result. readPrefs writes each count into these labels and
	 * later parses the text back to compute percentages, so their text must stay a plain integer.
	 */
	private TextView mWinEasy, mDrawEasy, mLossEasy, mWinMedium, mDrawMedium,
			mLossMedium, mWinHard, mDrawHard, mLossHard;
	private TextView mWinExpert, mDrawExpert, mLossExpert, mWinBlack,
			mDrawBlack, mLossBlack, mWinWhite, mDrawWhite, mLossWhite;
	/**
	 * Integer win percentages, from 0 to 100, one per group. Each is 0 when that group has no
	 * games recorded.
	 */
	private TextView mWinPercentageEasy, mWinPercentageMedium,
			mWinPercentageHard, mWinPercentageExpert, mWinPercentageWhite,
			mWinPercentageBlack;
	private Button mBackButton;
	private SharedPreferences settings;
	/**
	 * Created once in onCreate and reused by both reset dialogs. Its pending puts are only written
	 * when commit is called.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog. The two values must differ,
	 * or one reset dialog would be returned for both buttons.
	 */
	private final int DIALOG_RESET_CPU_STATS = 1;
	private final int DIALOG_RESET_TWOPLAYER_STATS = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);

		// get read/write access
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();

		// initGUI assigns the TextView fields that readPrefs writes to. Reversing these calls
		// would make readPrefs dereference null fields.
		initGUI();
		readPrefs();

		// Uses the same preference store as the counts. A missing "fullScreenMode" key means
		// windowed mode.
		boolean fullScreenMode = settings.getBoolean("fullScreenMode", false);
		setFullScreenMode(fullScreenMode);
	}

	private void initGUI() {
		FontsManager fm = new FontsManager(this);
		
		// The reset controls are plain ImageViews made clickable by their listeners. Each one
		// leads to its own confirmation dialog.
		ImageView
			resetCpuStats = (ImageView) findViewById(R.id.reset_button_cpu_stats),
			reset2PlayerStats = (ImageView) findViewById(R.id.reset_button_twoplayer_stats);
		resetCpuStats.setOnClickListener(new MyResetCpuButtonListener());
		reset2PlayerStats.setOnClickListener(new MyResetTwoPlayerButtonListener());	
		mBackButton = (Button) findViewById(R.id.back_button);
		mBackButton.setOnClickListener(new MyBackButtonListener());		

		// Header and row-label views are only restyled here. Their text comes from the layout, so
		// they are not kept as fields.
		TextView
				textviewCpuStats = (TextView) findViewById(R.id.textview_stats_against_cpu),
				textview2PlayerStats = (TextView) findViewById(R.id.textview_2_player_stats),
				difficultyHeader = (TextView) findViewById(R.id.difficulty_header),
				winHeader = (TextView) findViewById(R.id.win_header),
				drawHeader = (TextView) findViewById(R.id.draw_header),
				lossHeader = (TextView) findViewById(R.id.loss_header),
				percentageHeader = (TextView) findViewById(R.id.win_percent_header),
				difficultyEasy = (TextView) findViewById(R.id.difficulty_easy),
				difficultyMedium = (TextView) findViewById(R.id.difficulty_medium),
				difficultyHard = (TextView) findViewById(R.id.difficulty_hard),
				difficultyExpert = (TextView) findViewById(R.id.difficulty_expert),
				difficultyHeader2 = (TextView) findViewById(R.id.difficulty_header2),
				winHeader2 = (TextView) findViewById(R.id.win_header2),
				drawHeader2 = (TextView) findViewById(R.id.draw_header2),
				lossHeader2 = (TextView) findViewById(R.id.loss_header2),
				percentageHeader2 = (TextView) findViewById(R.id.win_percent_header2),
				colorBlack = (TextView) findViewById(R.id.difficulty_black),
				colorWhite = (TextView) findViewById(R.id.difficulty_white);
		
		mWinEasy = (TextView) findViewById(R.id.win_easy);
		mDrawEasy = (TextView) findViewById(R.id.draw_easy);
		mLossEasy = (TextView) findViewById(R.id.loss_easy);
		mWinPercentageEasy = (TextView) findViewById(R.id.win_percent_easy);
		mWinMedium = (TextView) findViewById(R.id.win_medium);
		mDrawMedium = (TextView) findViewById(R.id.draw_medium);
		mLossMedium = (TextView) findViewById(R.id.loss_medium);
		mWinPercentageMedium = (TextView) findViewById(R.id.win_percent_medium);
		mWinHard = (TextView) findViewById(R.id.win_hard);
		mDrawHard = (TextView) findViewById(R.id.draw_hard);
		mLossHard = (TextView) findViewById(R.id.loss_hard);
		mWinPercentageHard = (TextView) findViewById(R.id.win_percent_hard);
		mWinExpert = (TextView) findViewById(R.id.win_expert);
		mDrawExpert = (TextView) findViewById(R.id.draw_expert);
		mLossExpert = (TextView) findViewById(R.id.loss_expert);
		mWinPercentageExpert = (TextView) findViewById(R.id.win_percent_expert);
		mWinWhite = (TextView) findViewById(R.id.win_white);
		mDrawWhite = (TextView) findViewById(R.id.draw_white);
		mLossWhite = (TextView) findViewById(R.id.loss_white);
		mWinPercentageWhite = (TextView) findViewById(R.id.win_percent_white);
		mWinBlack = (TextView) findViewById(R.id.win_black);
		mDrawBlack = (TextView) findViewById(R.id.draw_black);
		mLossBlack = (TextView) findViewById(R.id.loss_black);
		mWinPercentageBlack = (TextView) findViewById(R.id.win_percent_black);

		
		// Table headers, row labels and numbers use ROBOTO_LIGHT. The back button and the two
		// section titles use RighteousRegular instead.
		difficultyHeader.setTypeface(fm.ROBOTO_LIGHT);
		winHeader.setTypeface(fm.ROBOTO_LIGHT);
		drawHeader.setTypeface(fm.ROBOTO_LIGHT);
		lossHeader.setTypeface(fm.ROBOTO_LIGHT);
		percentageHeader.setTypeface(fm.ROBOTO_LIGHT);
		difficultyEasy.setTypeface(fm.ROBOTO_LIGHT);
		difficultyMedium.setTypeface(fm.ROBOTO_LIGHT);
		difficultyHard.setTypeface(fm.ROBOTO_LIGHT);
		difficultyExpert.setTypeface(fm.ROBOTO_LIGHT);
		difficultyHeader2.setTypeface(fm.ROBOTO_LIGHT);
		winHeader2.setTypeface(fm.ROBOTO_LIGHT);
		drawHeader2.setTypeface(fm.ROBOTO_LIGHT);
		lossHeader2.setTypeface(fm.ROBOTO_LIGHT);
		percentageHeader2.setTypeface(fm.ROBOTO_LIGHT);
		colorBlack.setTypeface(fm.ROBOTO_LIGHT);
		colorWhite.setTypeface(fm.ROBOTO_LIGHT);	
		
		mBackButton.setTypeface(fm.RighteousRegular);
		textviewCpuStats.setTypeface(fm.RighteousRegular);
		textview2PlayerStats.setTypeface(fm.RighteousRegular);
		
		mWinEasy.setTypeface(fm.ROBOTO_LIGHT);
		mDrawEasy.setTypeface(fm.ROBOTO_LIGHT);
		mLossEasy.setTypeface(fm.ROBOTO_LIGHT);
		mWinPercentageEasy.setTypeface(fm.ROBOTO_LIGHT);
		
		mWinMedium.setTypeface(fm.ROBOTO_LIGHT);
		mDrawMedium.setTypeface(fm.ROBOTO_LIGHT);
		mLossMedium.setTypeface(fm.ROBOTO_LIGHT);
		mWinPercentageMedium.setTypeface(fm.ROBOTO_LIGHT);
		
		mWinHard.setTypeface(fm.ROBOTO_LIGHT);
		mDrawHard.setTypeface(fm.ROBOTO_LIGHT);
		mLossHard.setTypeface(fm.ROBOTO_LIGHT);
		mWinPercentageHard.setTypeface(fm.ROBOTO_LIGHT);
		
		mWinExpert.setTypeface(fm.ROBOTO_LIGHT);
		mDrawExpert.setTypeface(fm.ROBOTO_LIGHT);
		mLossExpert.setTypeface(fm.ROBOTO_LIGHT);
		mWinPercentageExpert.setTypeface(fm.ROBOTO_LIGHT);
		
		mWinWhite.setTypeface(fm.ROBOTO_LIGHT);
		mDrawWhite.setTypeface(fm.ROBOTO_LIGHT);
		mLossWhite.setTypeface(fm.ROBOTO_LIGHT);
		mWinPercentageWhite.setTypeface(fm.ROBOTO_LIGHT);
		
		mWinBlack.setTypeface(fm.ROBOTO_LIGHT);
		mDrawBlack.setTypeface(fm.ROBOTO_LIGHT);
		mLossBlack.setTypeface(fm.ROBOTO_LIGHT);
		mWinPercentageBlack.setTypeface(fm.ROBOTO_LIGHT);
	}

	/**
	 * Runs the same steps for each of the six groups. It reads the win, draw and loss keys,
	 * defaulting to 0 when a key is missing, shows them, then derives the win percentage from the
	 * shown text. It is safe to call again after a reset because it overwrites every label.
	 */
	private void readPrefs() {
		int temp_int;

		// Easy mode
		temp_int = settings.getInt("easy_win", 0);
		mWinEasy.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("easy_draw", 0);
		mDrawEasy.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("easy_loss", 0);
		mLossEasy.setText(Integer.toString(temp_int));
		// Reset before the percentage step so a group with no games shows 0. Otherwise temp_int
		// would still hold the loss count just read.
		temp_int = 0;
		// The zero-total check keeps the division below from throwing ArithmeticException on a
		// group that has never been played.
		if ((Integer.parseInt(mWinEasy.getText().toString())
				+ Integer.parseInt(mDrawEasy.getText().toString()) + Integer
				.parseInt(mLossEasy.getText().toString())) != 0) {
			// Integer division truncates rather than rounds. With 2 wins, 1 draw and 0 losses, the
			// result is 200 / 3 = 66. With 1 win and 0 other results, it is 100 / 1 = 100.
			temp_int = ((Integer.parseInt(mWinEasy.getText().toString()) * 100) / (Integer
					.parseInt(mWinEasy.getText().toString())
					+ Integer.parseInt(mDrawEasy.getText().toString()) + Integer
					.parseInt(mLossEasy.getText().toString())));
		}
		mWinPercentageEasy.setText(Integer.toString(temp_int));

		// Medium mode
		temp_int = settings.getInt("medium_win", 0);
		// Medium repeats the easy-mode steps with the "medium_" keys and labels.
		mWinMedium.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("medium_draw", 0);
		mDrawMedium.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("medium_loss", 0);
		mLossMedium.setText(Integer.toString(temp_int));
		temp_int = 0;
		if ((Integer.parseInt(mWinMedium.getText().toString())
				+ Integer.parseInt(mDrawMedium.getText().toString()) + Integer
				.parseInt(mLossMedium.getText().toString())) != 0) {
			temp_int = ((Integer.parseInt(mWinMedium.getText().toString()) * 100) / (Integer
					.parseInt(mWinMedium.getText().toString())
					+ Integer.parseInt(mDrawMedium.getText().toString()) + Integer
					.parseInt(mLossMedium.getText().toString())));
		}
		// The truncated percentage is shown without a percent sign, as for every group.
		mWinPercentageMedium.setText(Integer.toString(temp_int));

		// Hard mode
		temp_int = settings.getInt("hard_win", 0);
		// Hard uses the "hard_" keys and the same zero-total guard.
		mWinHard.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("hard_draw", 0);
		mDrawHard.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("hard_loss", 0);
		mLossHard.setText(Integer.toString(temp_int));
		temp_int = 0;
		if ((Integer.parseInt(mWinHard.getText().toString())
				+ Integer.parseInt(mDrawHard.getText().toString()) + Integer
				.parseInt(mLossHard.getText().toString())) != 0) {
			temp_int = ((Integer.parseInt(mWinHard.getText().toString()) * 100) / (Integer
					.parseInt(mWinHard.getText().toString())
					+ Integer.parseInt(mDrawHard.getText().toString()) + Integer
					.parseInt(mLossHard.getText().toString())));
		}
		mWinPercentageHard.setText(Integer.toString(temp_int));

		// Expert mode
		temp_int = settings.getInt("expert_win", 0);
		// Expert uses the "expert_" keys, the last of the four difficulties cleared by the CPU
		// reset dialog.
		mWinExpert.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("expert_draw", 0);
		mDrawExpert.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("expert_loss", 0);
		mLossExpert.setText(Integer.toString(temp_int));
		temp_int = 0;
		if ((Integer.parseInt(mWinExpert.getText().toString())
				+ Integer.parseInt(mDrawExpert.getText().toString()) + Integer
				.parseInt(mLossExpert.getText().toString())) != 0) {
			temp_int = ((Integer.parseInt(mWinExpert.getText().toString()) * 100) / (Integer
					.parseInt(mWinExpert.getText().toString())
					+ Integer.parseInt(mDrawExpert.getText().toString()) + Integer
					.parseInt(mLossExpert.getText().toString())));
		}
		mWinPercentageExpert.setText(Integer.toString(temp_int));
		
		// White
		temp_int = settings.getInt("white_win", 0);
		// The white and black groups hold the counts that the two-player reset dialog clears.
		mWinWhite.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("white_draw", 0);
		mDrawWhite.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("white_loss", 0);
		mLossWhite.setText(Integer.toString(temp_int));
		temp_int = 0;
		if ((Integer.parseInt(mWinWhite.getText().toString())
				+ Integer.parseInt(mDrawWhite.getText().toString()) + Integer
				.parseInt(mLossWhite.getText().toString())) != 0) {
			temp_int = ((Integer.parseInt(mWinWhite.getText().toString()) * 100) / (Integer
					.parseInt(mWinWhite.getText().toString())
					+ Integer.parseInt(mDrawWhite.getText().toString()) + Integer
					.parseInt(mLossWhite.getText().toString())));
		}
		// The percentage is computed from white's own win, draw and loss counts only.
		mWinPercentageWhite.setText(Integer.toString(temp_int));
		
		// Black
		temp_int = settings.getInt("black_win", 0);
		mWinBlack.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("black_draw", 0);
		mDrawBlack.setText(Integer.toString(temp_int));
		temp_int = settings.getInt("black_loss", 0);
		mLossBlack.setText(Integer.toString(temp_int));
		temp_int = 0;
		if ((Integer.parseInt(mWinBlack.getText().toString())
				+ Integer.parseInt(mDrawBlack.getText().toString()) + Integer
				.parseInt(mLossBlack.getText().toString())) != 0) {
			temp_int = ((Integer.parseInt(mWinBlack.getText().toString()) * 100) / (Integer
					.parseInt(mWinBlack.getText().toString())
					+ Integer.parseInt(mDrawBlack.getText().toString()) + Integer
					.parseInt(mLossBlack.getText().toString())));
		}
		// Black is the last group, so every label is written when readPrefs returns.
		mWinPercentageBlack.setText(Integer.toString(temp_int));
	}

	/**
	 * Called by the Activity the first time showDialog is used with an id. Later calls with that
	 * id reuse the dialog built here. An unknown id yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_RESET_CPU_STATS:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the back key cannot dismiss the dialog. The user must choose Yes
			// or No.
			builder.setMessage("Are you sure you want to reset?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Only the twelve CPU difficulty keys are zeroed. The white
									// and black counts and other settings stay untouched.
									editor.putInt("easy_draw", 0);
									editor.putInt("easy_win", 0);
									editor.putInt("easy_loss", 0);
									editor.putInt("medium_draw", 0);
									editor.putInt("medium_win", 0);
									editor.putInt("medium_loss", 0);
									editor.putInt("hard_draw", 0);
									editor.putInt("hard_win", 0);
									editor.putInt("hard_loss", 0);
									editor.putInt("expert_draw", 0);
									editor.putInt("expert_win", 0);
									editor.putInt("expert_loss", 0);
									// commit writes synchronously, so the readPrefs call below
									// sees the zeroed values. The editor is not cleared: clear()
									// would wipe every stored setting at its next commit.
									editor.commit();
									// Redraws all six groups from storage, so the zeroed
									// difficulties show 0 and their percentages fall back to 0.
									readPrefs();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Choosing No writes nothing. Any counts already stored stay
									// as they were.
									dialog.cancel();
								}
							});
			dialog = builder.create();
			break;
		case DIALOG_RESET_TWOPLAYER_STATS:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage("Are you sure you want to reset?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Only the six two-player keys are zeroed here. The CPU
									// difficulty counts are left untouched.
									editor.putInt("white_draw", 0);
									editor.putInt("white_win", 0);
									editor.putInt("white_loss", 0);
									editor.putInt("black_draw", 0);
									editor.putInt("black_win", 0);
									editor.putInt("black_loss", 0);
									editor.commit();
									// Runs after the commit, so the white and black rows are read
									// back as 0.
									readPrefs();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			dialog = builder2.create();
			break;	
		default:
			// Unknown ids produce no dialog.
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Plays the bounce animation on the tapped view and opens the dialog right away. The animation
	 * does not delay the dialog.
	 */
	private class MyResetCpuButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			Animation anim1 = AnimationUtils.loadAnimation(
					StatisticsActivity.this, R.anim.pushed_bounce_anim);
			v.startAnimation(anim1);
			showDialog(DIALOG_RESET_CPU_STATS);
		}
	}

	/**
	 * Same bounce-then-dialog sequence as the CPU reset, but opens the two-player reset dialog.
	 */
	private class MyResetTwoPlayerButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			Animation anim1 = AnimationUtils.loadAnimation(
					StatisticsActivity.this, R.anim.pushed_bounce_anim);
			v.startAnimation(anim1);
			showDialog(DIALOG_RESET_TWOPLAYER_STATS);
		}
	}

	/**
	 * Finishes this screen without touching any stored counts.
	 */
	private class MyBackButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags unchanged. The
	 * modified attributes take effect only once setAttributes is called.
	 */
	private final void setFullScreenMode(boolean fullScreenMode) {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (fullScreenMode) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			// ANDing with the complement clears just this one bit.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		getWindow().setAttributes(attrs);
	}

}
