/*
 * Loads four font files from the app assets once, at construction, and keeps them in public fields
 * so callers can share the same Typeface objects.
 */
package nao.simplechess.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontsManager {

    public Typeface ROBOTO_LIGHT;
    public Typeface ROBOTO_REGULAR;
    public Typeface ROBOTO_LIGHT_ITALIC;
    public Typeface RighteousRegular;

    /**
     * The context is used only to reach its assets and is not stored.
     */
    public FontsManager(Context ctx) {
        ROBOTO_LIGHT = Typeface.createFromAsset(ctx.getAssets(), "Roboto-Light.ttf");
        ROBOTO_REGULAR = Typeface.createFromAsset(ctx.getAssets(), "Roboto-Regular.ttf");
        ROBOTO_LIGHT_ITALIC = Typeface.createFromAsset(ctx.getAssets(), "Roboto-LightItalic.ttf");
        RighteousRegular = Typeface.createFromAsset(ctx.getAssets(), "Righteous-Regular.ttf");
    }

}
