package nao.simplechess.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Helper Class to get the Devices properties for example information like pixels or sizes
 *
 */

public class DeviceSizeHelper {

    static DeviceSizeHelper sInstance;

    /** store if Device is a tablet or a phone */
    boolean isTablet;

    final static Object sLock = new Object();

    /** Private Constructor */
    private DeviceSizeHelper(){
            // Tablet status is fixed once here from the smallest screen side in dp, so it does not
            // change on rotation; for example 1080x1920 px at density 3.0 gives 360 dp, a phone.
            if(getSmallesWidthOfDevice()>530){
                isTablet = true;
            }else {
                isTablet = false;
            }
    }

    /** Get current Instance of Singleton */
    public static DeviceSizeHelper getInstance(){
        // The lock makes concurrent first calls build only one instance.
        synchronized (sLock){
            if (sInstance == null) {
                sInstance = new DeviceSizeHelper();
            }
            return sInstance;
        }
    }

    /* return if Device is Tablet or a Phone */
    public boolean isTablet(){
        return isTablet;
    }

    /**
     * Get minimum size of Device in dp
     */
    private float getSmallesWidthOfDevice(){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        float dpi = metrics.density;
        float widthDp = width / dpi;
        float heightDp = height / dpi;

        // Taking the smaller side makes the result the same in portrait and landscape.
        if(widthDp < heightDp) return widthDp;
        else return heightDp;
    }
}
