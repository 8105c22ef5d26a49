/*
 * Static conversions between dp and pixels, based on the system display density.
 */
package nao.simplechess.helper;

import android.content.res.Resources;

public class Utils {

    // Logging
    private static final boolean LOG_ON = false;

    // Constructor
    private Utils(){}


    // Methods
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(int px){
        float density = Resources.getSystem().getDisplayMetrics().density;
        // This truncates rather than rounds, so 5 px at density 1.5 gives 3.33, which becomes 3
        // dp.
        return (int)(px / density);
    }

    public static void Log(String TAG, String msg){
    }
}
