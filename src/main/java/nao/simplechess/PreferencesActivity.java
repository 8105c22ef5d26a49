/*
 * Builds the options screen shown before a game or on its own. It loads saved choices from the
 * default shared preferences, marks them in the layout, and writes each new choice back at once
 * through one shared editor. The "GameMode" extra of the starting intent picks one of three modes,
 * which decides which controls show and whether the play button starts GameActivity or just closes
 * the screen. Board colour taps go through ColorTheme, while background taps write
 * "selected_background" directly; after either, the matching highlight method rereads the stored
 * value and redraws the frames. onCreate must run initOBJ and initGUI before any preference is
 * read or any radio button is checked, since they create the preferences, the editor and the view
 * fields.
 */
package nao.simplechess;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import nao.simplechess.helper.FontsManager;
import nao.simplechess.helper.Utils;

public class PreferencesActivity extends Activity{

    /**
     * Package name of the running app, set at the start of onCreate and compared in initGUI to
     * decide which board and background choices are disabled.
     */
    static String PACKAGE_NAME;
	private Vibrator mVibrator;
	/**
	 * Click sound player created in initOBJ, started by every vibrate call and released in
	 * onDestroy, so it must not be used after the activity is destroyed.
	 */
	private MediaPlayer mp_button;
    private SharedPreferences settings;
    /**
     * One editor obtained from settings and shared by all listeners; each change is committed
     * right away, so nothing waits for the activity to close.
     */
    private SharedPreferences.Editor editor;
    /**
     * Saved difficulty read in onCreate, with "easy" when the key is absent; it only picks which
     * strength radio button starts checked.
     */
    private String strength;
    /**
     * 1 for "1Player", 2 for "2Player", 3 for "select_color_options"; stays 0 when the "GameMode"
     * extra matches none of these.
     */
    int mGameMode=0;
    /**
     * Request code for GameActivity; any result that comes back closes this screen in
     * onActivityResult.
     */
    static final int GAME_ACTIVITY = 1;
    protected RadioGroup MyRadioStrengthGroup;
    protected RadioButton MyRadioButtonEasy;
    protected RadioButton MyRadioButtonMedium;
    protected RadioButton MyRadioButtonHard;
    protected RadioButton MyRadioButtonExpert;
    protected RadioGroup MyRadioPlayAsGroup;
    protected RadioButton MyRadioButtonWhite;
    protected RadioButton MyRadioButtonBlack;
    private AudioManager mAudio;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        
        
        // Read before initGUI runs, because initGUI compares it against "nao.simplechess".
        PACKAGE_NAME = getApplicationContext().getPackageName();
        
        
        // initOBJ has to come first: the lines below read settings, and the listeners set in
        // initGUI use the editor, the vibrator and the sound player.
        initOBJ();
        initGUI();
        
        
        // A stored value outside the four known strings leaves every strength button unchecked,
        // because none of the branches below matches it; the same holds for "playas".
        strength = settings.getString("difficulty", "easy");
        String playAs = settings.getString("playas", "white");

        // BOARD COLOR
    	setBoardColorSelectedLayout();

        // BACKGROUND
    	setBackgroundSelectedLayout();

        // DIFFICULTY SETTING
        if(strength.equals("easy")){
            MyRadioButtonEasy.setChecked(true);
        } else if(strength.equals("medium")){
            MyRadioButtonMedium.setChecked(true);
        } else if(strength.equals("hard")){
            MyRadioButtonHard.setChecked(true);
        } else if(strength.equals("expert")){
            MyRadioButtonExpert.setChecked(true);
        }

        // PLAY AS SETTING
        if(playAs.equals("white")){
            MyRadioButtonWhite.setChecked(true);
        } else if(playAs.equals("black")){
            MyRadioButtonBlack.setChecked(true);
        }

        
        // Defaults to a normal window when the key has never been stored.
        boolean fullScreenMode = settings.getBoolean("fullScreenMode", false);
        setFullScreenMode(fullScreenMode);
        
		
    }
    
    
    @Override
    protected void onDestroy() {
        // Frees the player held by mp_button; after this, playButtonSound must not run.
        mp_button.release();
        super.onDestroy();
    }

    private void playButtonSound() {
    	mp_button.start();
	}

	private void initGUI() {
		// Maps the intent's "GameMode" string to mGameMode, e.g. "2Player" gives 2.
		if(getIntent().getStringExtra("GameMode").equals("1Player")){
    		mGameMode = 1;
    	}else if(getIntent().getStringExtra("GameMode").equals("2Player")){
    		mGameMode = 2;
    	}else if(getIntent().getStringExtra("GameMode").equals("select_color_options")){
    		mGameMode = 3;
    	}
    	
		// finish only asks the system to close the activity; the rest of this method and of
		// onCreate still runs in this call.
		if(mGameMode == 0){
			finish();
		}
		
		Button PlayButton = (Button) findViewById(R.id.play_button);
		FrameLayout metalicBackground = (FrameLayout) findViewById(R.id.layout_background1);
		FrameLayout greenBackground   = (FrameLayout) findViewById(R.id.layout_background2);
		FrameLayout blackBackground   = (FrameLayout) findViewById(R.id.layout_background3);
		FrameLayout starsBackground   = (FrameLayout) findViewById(R.id.layout_background4);
		FrameLayout lilaBackground   = (FrameLayout) findViewById(R.id.layout_background5);
		FrameLayout woodBackground   = (FrameLayout) findViewById(R.id.layout_background7);

		
		ImageView grey_button        = (ImageView)findViewById(R.id.grey_img);
        ImageView original_button    = (ImageView)findViewById(R.id.original_img);
        ImageView yellow_button      = (ImageView)findViewById(R.id.yellow_img);
        ImageView xboard_button      = (ImageView)findViewById(R.id.xboard_img);
        ImageView scid_original_button = (ImageView)findViewById(R.id.scid_default_img);
        ImageView scid_brown_button      = (ImageView)findViewById(R.id.scid_brown);
        ImageView scid_green_button      = (ImageView)findViewById(R.id.scid_green);
        
        ImageView prolabelGreyBoard      = (ImageView)findViewById(R.id.prolabel_grey_img);
        ImageView prolabelXBoard      = (ImageView)findViewById(R.id.prolabel_xboard_img);
        ImageView prolabelScidDefault = (ImageView)findViewById(R.id.prolabel_scid_default_img);
        ImageView prolabelScidBrown      = (ImageView)findViewById(R.id.prolabel_scid_brown);
        ImageView prolabelScidGreen  = (ImageView)findViewById(R.id.prolabel_scid_green);
        
        ImageView prolabelStarsBackground   = (ImageView) findViewById(R.id.prolabel_background4);
        ImageView prolabelLilaBackground    = (ImageView) findViewById(R.id.prolabel_background5);
        ImageView prolabelWoodBackground    = (ImageView) findViewById(R.id.prolabel_background7);
		

        MyRadioStrengthGroup = (RadioGroup) findViewById(R.id.radio_group_strength);
        MyRadioButtonEasy    = (RadioButton) findViewById(R.id.radio_easy);
        MyRadioButtonMedium  = (RadioButton) findViewById(R.id.radio_medium);
        MyRadioButtonHard    = (RadioButton) findViewById(R.id.radio_hard);
        MyRadioButtonExpert  = (RadioButton) findViewById(R.id.radio_expert);
        MyRadioPlayAsGroup   = (RadioGroup) findViewById(R.id.radio_group_playas);
        MyRadioButtonWhite   = (RadioButton) findViewById(R.id.radio_white);
        MyRadioButtonBlack      = (RadioButton) findViewById(R.id.radio_black);
        
        TextView textviewAiDifficulty = (TextView) findViewById(R.id.textview_ai_difficulty);
        TextView textviewPlayAs       = (TextView) findViewById(R.id.textview_playas);
        TextView textviewBoardColor   = (TextView) findViewById(R.id.textview_board_color);
        TextView textviewBackground   = (TextView) findViewById(R.id.textview_background);
        
        // With the package name "nao.simplechess", three background frames and five board colour
        // images stop taking clicks, and their label images are made visible. Any other package
        // name keeps all of them enabled with the labels as the layout defines them.
        if(PACKAGE_NAME.equals("nao.simplechess")){
        	starsBackground.setEnabled(false);
        	lilaBackground.setEnabled(false);
        	woodBackground.setEnabled(false);
        	grey_button.setEnabled(false);
        	grey_button.setEnabled(false);
        	xboard_button.setEnabled(false);
        	scid_original_button.setEnabled(false);
        	scid_brown_button.setEnabled(false);
        	scid_green_button.setEnabled(false);
        	
        	prolabelGreyBoard.setVisibility(View.VISIBLE);
        	prolabelXBoard.setVisibility(View.VISIBLE);
        	prolabelScidDefault.setVisibility(View.VISIBLE);
        	prolabelScidBrown.setVisibility(View.VISIBLE);
        	prolabelScidGreen.setVisibility(View.VISIBLE);
        	prolabelStarsBackground.setVisibility(View.VISIBLE);
        	prolabelLilaBackground.setVisibility(View.VISIBLE);
        	prolabelWoodBackground.setVisibility(View.VISIBLE);
        	
        }else if(PACKAGE_NAME.equals("nao.simplechesspro")){
        	
        }
        
        // One FontsManager supplies the same typeface for every heading, radio button and the play
        // button.
        FontsManager fm = new FontsManager(this);

        textviewAiDifficulty.setTypeface(fm.RighteousRegular);
        textviewPlayAs.setTypeface(fm.RighteousRegular);
        PlayButton.setTypeface(fm.RighteousRegular);
        textviewBoardColor.setTypeface(fm.RighteousRegular);
        textviewBackground.setTypeface(fm.RighteousRegular);
        MyRadioButtonEasy.setTypeface(fm.RighteousRegular);
        MyRadioButtonMedium.setTypeface(fm.RighteousRegular);
        MyRadioButtonHard.setTypeface(fm.RighteousRegular);
        MyRadioButtonExpert.setTypeface(fm.RighteousRegular);
        MyRadioButtonWhite.setTypeface(fm.RighteousRegular);
        MyRadioButtonBlack.setTypeface(fm.RighteousRegular);
        
        PlayButton.setOnClickListener(new MyPlayButtonListener());
        greenBackground.setOnClickListener(new GreenBackgroundListener());
        metalicBackground.setOnClickListener(new MetalicBackgroundListener());
        blackBackground.setOnClickListener(new BlackBackgroundListener());
        starsBackground.setOnClickListener(new StarsBackgroundListener());
        lilaBackground.setOnClickListener(new LilaBackgroundListener());
        woodBackground.setOnClickListener(new WoodBackgroundListener());
        grey_button.setOnClickListener(new MyGreyButtonListener());
        original_button.setOnClickListener(new MyOriginalButtonListener());
        yellow_button.setOnClickListener(new MyYellowButtonListener());
        xboard_button.setOnClickListener(new xboardButtonListener());
        scid_original_button.setOnClickListener(new scid_originalButtonListener());
        scid_brown_button.setOnClickListener(new scid_brownButtonListener());
        scid_green_button.setOnClickListener(new scid_greenButtonListener());
        
        // Each group shares one listener, which reads the group's checked id rather than looking
        // at the clicked view.
        MyRadioButtonEasy.setOnClickListener(strength_listener);
        MyRadioButtonMedium.setOnClickListener(strength_listener);
        MyRadioButtonHard.setOnClickListener(strength_listener);
        MyRadioButtonExpert.setOnClickListener(strength_listener);
        MyRadioButtonWhite.setOnClickListener(playas_listener);
        MyRadioButtonBlack.setOnClickListener(playas_listener);
        
        

        // In modes 2 and 3 the difficulty and side headings and groups are set to GONE, so they
        // take no space and only board colour and background remain.
        if(mGameMode == 2 || mGameMode == 3) {
          textviewAiDifficulty.setVisibility(View.GONE);
          textviewPlayAs.setVisibility(View.GONE);
          MyRadioStrengthGroup.setVisibility(View.GONE);
          MyRadioPlayAsGroup.setVisibility(View.GONE);
        }
        
        if(mGameMode == 3){
        	// In mode 3 the play button shows the R.string.ok text, and MyPlayButtonListener then
        	// only closes the screen.
        	PlayButton.setText(getResources().getString(R.string.ok));
        }
        
	}

	private void initOBJ() {
		
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
		mp_button = MediaPlayer.create(this, R.raw.buttons);
		
		// settings and editor come from the app's default preferences, the same store read in
		// onCreate and in both highlight methods.
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		editor = settings.edit();
		
	}


	/**
	 * A RadioButton is checked before its click listener runs, so getCheckedRadioButtonId already
	 * returns the new choice here; e.g. tapping the hard button stores "hard" under "difficulty".
	 */
	private OnClickListener strength_listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            vibrate(44);
            if (MyRadioStrengthGroup.getCheckedRadioButtonId() == R.id.radio_easy){
                editor.putString("difficulty", "easy");
            } else if (MyRadioStrengthGroup.getCheckedRadioButtonId() == R.id.radio_medium){
                editor.putString("difficulty", "medium");
            } else if (MyRadioStrengthGroup.getCheckedRadioButtonId() == R.id.radio_hard){
                editor.putString("difficulty", "hard");
            } else if (MyRadioStrengthGroup.getCheckedRadioButtonId() == R.id.radio_expert){
                editor.putString("difficulty", "expert");
            }
            // commit writes synchronously and returns when done; it runs even when no branch
            // matched, in which case nothing new is written.
            editor.commit();
        }
    };
    
    /**
     * Stores "black" or "white" under "playas", the same key onCreate reads to check the matching
     * button.
     */
    private OnClickListener playas_listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	vibrate(44);
            if (MyRadioPlayAsGroup.getCheckedRadioButtonId() == R.id.radio_black){
                editor.putString("playas", "black");
            } else if (MyRadioPlayAsGroup.getCheckedRadioButtonId() == R.id.radio_white){
                editor.putString("playas", "white");
            }
            editor.commit();
        }
    };
    /**
     * Acts on mGameMode: modes 1 and 2 start GameActivity with "playmode" set to the mode number,
     * mode 3 closes this screen without starting a game, and mode 0 does nothing.
     */
    private class MyPlayButtonListener implements OnClickListener {
        public void onClick(View v) {
			vibrate(44);
            Intent i = new Intent(PreferencesActivity.this, GameActivity.class);
            if(mGameMode == 1){
                i.putExtra("playmode", 1);
                // Started for a result so that onActivityResult closes this screen when the game
                // activity returns.
                PreferencesActivity.this.startActivityForResult(i, GAME_ACTIVITY);
            } else if(mGameMode == 2){
                i.putExtra("playmode", 2);
                PreferencesActivity.this.startActivityForResult(i, GAME_ACTIVITY);
            } else if(mGameMode == 3){
            	finish();	
            }
        }
    }
    
    /**
     * Each board colour listener passes a theme number to ColorTheme together with the shared
     * settings, redraws the highlight, then gives click feedback; the grey image passes 3.
     */
    private class MyGreyButtonListener implements OnClickListener {
        public void onClick(View v) {
        	ColorTheme.instance().setTheme(settings,3);
        	// Reads the preferences only after setTheme returns, so the highlight shows whatever
        	// "boardcolour" value is stored at that point.
        	setBoardColorSelectedLayout();
			vibrate(44);
        }
    }
    private class MyOriginalButtonListener implements OnClickListener {
        public void onClick(View v) {
        	ColorTheme.instance().setTheme(settings,2);
        	setBoardColorSelectedLayout();
			vibrate(44);
        }
    }
    
    private class MyYellowButtonListener implements OnClickListener {
        public void onClick(View v) {
        	ColorTheme.instance().setTheme(settings,0);
        	setBoardColorSelectedLayout();
			vibrate(44);
        }
    }
    
    private class xboardButtonListener implements OnClickListener {
        public void onClick(View v) {
        	ColorTheme.instance().setTheme(settings,1);
        	setBoardColorSelectedLayout();
			vibrate(44);
        }
    }
    
    private class scid_originalButtonListener implements OnClickListener {
        public void onClick(View v) {
        	ColorTheme.instance().setTheme(settings,4);
        	setBoardColorSelectedLayout();
			vibrate(44);
        }
    }
    
    private class scid_brownButtonListener implements OnClickListener {
        public void onClick(View v) {
        	ColorTheme.instance().setTheme(settings,5);
        	setBoardColorSelectedLayout();
			vibrate(44);
        }
    }
    
    private class scid_greenButtonListener implements OnClickListener {
        public void onClick(View v) {
        	ColorTheme.instance().setTheme(settings,6);
        	setBoardColorSelectedLayout();
			vibrate(44);
        }
    }
    
	/**
	 * Always plays the click sound, but vibrates for time milliseconds only while
	 * "vibration_setting" is true, which is the default when the key is missing. Every caller
	 * passes 44.
	 */
	private void vibrate(int time) {
		boolean vibrate_setting = settings.getBoolean("vibration_setting", true);
		playButtonSound();
		if(vibrate_setting){
			mVibrator.vibrate(time);
		}
	}
	
	/**
	 * Resets all seven board colour frames to the plain rounded background. It then gives the
	 * frame for the stored "boardcolour" the selected background and a bounce animation; e.g.
	 * "Xboard" highlights layout4. An unknown value leaves no frame highlighted.
	 */
	private void setBoardColorSelectedLayout(){
		Animation anim1 = AnimationUtils.loadAnimation(this,R.anim.pushed_bounce_anim);
        // board color selection
    	FrameLayout Layout1 = (FrameLayout) findViewById(R.id.layout1);
    	FrameLayout Layout2 = (FrameLayout) findViewById(R.id.layout2);
    	FrameLayout Layout3 = (FrameLayout) findViewById(R.id.layout3);
    	FrameLayout Layout4 = (FrameLayout) findViewById(R.id.layout4);
    	FrameLayout Layout5 = (FrameLayout) findViewById(R.id.layout5);
    	FrameLayout Layout6 = (FrameLayout) findViewById(R.id.layout6);
    	FrameLayout Layout7 = (FrameLayout) findViewById(R.id.layout7);
    	
    	Layout1.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout2.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout3.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout4.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout5.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout6.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout7.setBackgroundResource(R.drawable.rounded_rect_bg);
    	
        // "Original" is assumed when nothing is stored, so with no saved value layout3 is
        // highlighted.
        String boardColour = settings.getString("boardcolour", "Original");
        if(boardColour.equals("Original")){
        	Layout3.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout3.startAnimation(anim1);
        }else if(boardColour.equals("Grey")){
        	Layout1.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout1.startAnimation(anim1);
        } else if(boardColour.equals("Yellow")) {
        	Layout2.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout2.startAnimation(anim1);
        } else if(boardColour.equals("Xboard")) {
        	Layout4.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout4.startAnimation(anim1);
        } else if(boardColour.equals("scid_default")) {
        	Layout5.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout5.startAnimation(anim1);
        } else if(boardColour.equals("scid_brown")) {
        	Layout6.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout6.startAnimation(anim1);
        } else if(boardColour.equals("scid_green")) {
        	Layout7.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout7.startAnimation(anim1);
        }
        
        // setBackgroundResource can replace a view's padding with the drawable's own, so
        // Utils.dpToPx(3) padding on each side is set again after the backgrounds change.
        Layout1.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout2.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout3.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout4.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout5.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout6.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout7.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));

	}
	


	/**
	 * Same pattern as the board colours for the six background frames: all are reset, then the one
	 * matching "selected_background" is highlighted and animated, with "metalic" as the default.
	 * These frames are also the click targets wired in initGUI.
	 */
	private void setBackgroundSelectedLayout() {
		Animation anim1 = AnimationUtils.loadAnimation(this,R.anim.pushed_bounce_anim);
		
		FrameLayout Layout1 = (FrameLayout) findViewById(R.id.layout_background1);
    	FrameLayout Layout2 = (FrameLayout) findViewById(R.id.layout_background2);
    	FrameLayout Layout3 = (FrameLayout) findViewById(R.id.layout_background3);
    	FrameLayout Layout4 = (FrameLayout) findViewById(R.id.layout_background4);
    	FrameLayout Layout5 = (FrameLayout) findViewById(R.id.layout_background5);
    	FrameLayout Layout7 = (FrameLayout) findViewById(R.id.layout_background7);

    	Layout1.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout2.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout3.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout4.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout5.setBackgroundResource(R.drawable.rounded_rect_bg);
    	Layout7.setBackgroundResource(R.drawable.rounded_rect_bg);
    	
        String background = settings.getString("selected_background", "metalic");
        if(background.equals("metalic")){
        	Layout1.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout1.startAnimation(anim1);
        }else if(background.equals("green")){
        	Layout2.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout2.startAnimation(anim1);
        } else if(background.equals("black")) {
        	Layout3.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout3.startAnimation(anim1);
        } else if(background.equals("stars")) {
        	Layout4.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout4.startAnimation(anim1);
        } else if(background.equals("lila")) {
        	Layout5.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout5.startAnimation(anim1);
        } else if(background.equals("wood")) {
        	Layout7.setBackgroundResource(R.drawable.rounded_rect_bg_selected);
        	Layout7.startAnimation(anim1);
        }
        
        // Padding is restored here for the same reason as in setBoardColorSelectedLayout, after
        // the selected drawable may have changed it.
        Layout1.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout2.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout3.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout4.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout5.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));
        Layout7.setPadding(Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3), Utils.dpToPx(3));

		
	}
	/**
	 * Each background listener stores its choice under "selected_background", commits it, then
	 * redraws the highlight. Unlike the board colour listeners, these play no sound and do not
	 * vibrate.
	 */
	private class GreenBackgroundListener implements OnClickListener {
		public void onClick(View v) {
        	editor.putString("selected_background", "green");
        	editor.commit();
    		setBackgroundSelectedLayout();
        }
	}
	
	private class MetalicBackgroundListener implements OnClickListener {
		public void onClick(View v) {
			editor.putString("selected_background", "metalic");
        	editor.commit();
			setBackgroundSelectedLayout();
        }
	}
	
	private class BlackBackgroundListener implements OnClickListener {
		public void onClick(View v) {
			editor.putString("selected_background", "black");
        	editor.commit();
			setBackgroundSelectedLayout();
        }
	}
	
	private class StarsBackgroundListener implements OnClickListener {
		public void onClick(View v) {
			editor.putString("selected_background", "stars");
        	editor.commit();
			setBackgroundSelectedLayout();
        }
	}
	
	private class LilaBackgroundListener implements OnClickListener {
		public void onClick(View v) {
			editor.putString("selected_background", "lila");
        	editor.commit();
			setBackgroundSelectedLayout();
        }
	}
	
	private class WoodBackgroundListener implements OnClickListener {
		public void onClick(View v) {
			editor.putString("selected_background", "wood");
        	editor.commit();
			setBackgroundSelectedLayout();
        }
	}
	
	
    /**
     * Any return from GameActivity, whatever the request or result code, finishes this screen too.
     */
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
    }
    
	/**
	 * Volume keys are consumed here and change the music stream with the system volume UI shown;
	 * returning true for them skips the default handling. Volume up acts on key release and volume
	 * down on key press, so each press changes the level once. All other keys go through normal
	 * dispatch, and its result is returned.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();

		switch (keyCode) {
		
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (action == KeyEvent.ACTION_UP) {
				mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
			break;
		default:
			result = super.dispatchKeyEvent(event);
			break;
		}
		
		return result;
	}
	/**
	 * Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as they were.
	 * For false, the bit is cleared by ANDing with its complement. The attributes must be passed
	 * back through setAttributes for the change to take effect.
	 */
	private final void setFullScreenMode(boolean fullScreenMode) {

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (fullScreenMode) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		getWindow().setAttributes(attrs);
		
	}
	
}
