package nao.simplechess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import nao.simplechess.helper.FontsManager;

/**
 * Splash screen that fades the logo and loading text in and out, then hands over to MainActivity
 * after a fixed delay unless the user backed out first.
 */
public class SplashscreenActivity extends Activity {
	private boolean mIsBackButtonPressed;
	private final Handler handler = new Handler();
	/**
	 * Delay in milliseconds before the splash closes itself; 4800 ms is 4.8 seconds, which has to
	 * cover both fade animations if they are to be seen in full.
	 */
	private static final long SPLASH_DURATION = 4800;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);

		// start the home screen once the splash duration has elapsed; onDestroy cancels it, so a
		// splash recreated by a rotation starts it only once

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Finishing before starting the next activity keeps the splash off the back stack,
				// so back from MainActivity does not return here.
				finish();
				// make sure we close the splash screen so the user
				// won't come back when it presses back key

				if (!mIsBackButtonPressed) {
					// start the home screen if the back button wasn't pressed
					// already
					final Intent intent = new Intent(SplashscreenActivity.this,
                                    MainActivity.class);
					SplashscreenActivity.this.startActivity(intent);
				}

			}
		}, SPLASH_DURATION); // time in milliseconds (1 second = 1000
		// milliseconds) until the run() method will be called
		
		animateLogo();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Should the delayed runnable fire after back is pressed but before onDestroy cancels it, this
	 * flag stops MainActivity from opening over whatever the user went back to.
	 */
	@Override
	public void onBackPressed() {
		// set the flag to true so the next activity won't start up
		mIsBackButtonPressed = true;
		super.onBackPressed();
	}
	
	private void animateLogo(){
		FontsManager fm = new FontsManager(this);
		final ImageView Logo = (ImageView) findViewById(R.id.logo);
		final TextView Loading = (TextView) findViewById(R.id.textView_progress);
		Loading.setTypeface(fm.ROBOTO_LIGHT);
		
		// load the fade-in animation
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        
        // The fade-out is started only from the fade-in's end callback, so the two animations run
        // in sequence rather than overlapping.
        myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
 
                public void onAnimationStart(Animation myFadeInAnimation) {
                        // Do nothing
                }
 
                public void onAnimationRepeat(Animation myFadeInAnimation) {
                        // Do nothing
                }
 
                public void onAnimationEnd(Animation myFadeInAnimation) {
                	
                	Animation myFadeOutAnimation = AnimationUtils.loadAnimation(SplashscreenActivity.this, R.anim.fadeout);
                    myFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
     
                            public void onAnimationStart(Animation myFadeOutAnimation) {
                                    // Do nothing
                            }
     
                            public void onAnimationRepeat(Animation myFadeOutAnimation) {
                                    // Do nothing
                            }
     
                            public void onAnimationEnd(Animation myFadeOutAnimation) {
                                    // Hiding the views here keeps them from snapping back to full
                                    // opacity once the fade-out ends, since the animation does not
                                    // leave its end state on the views.
                                    Logo.setVisibility(View.INVISIBLE);	// Invisible
                                    Loading.setVisibility(View.INVISIBLE);
                            }
     
                    });
                    
                    Logo.startAnimation(myFadeOutAnimation);
                    // One Animation instance drives both views, so both share a single timeline
                    // and end callback; the end handler runs only once for the pair.
                    Loading.startAnimation(myFadeOutAnimation);
                        
                }
        });
        // start the animation on the logo & loading text
        Logo.startAnimation(myFadeInAnimation);
        Loading.startAnimation(myFadeInAnimation);
    }
}
