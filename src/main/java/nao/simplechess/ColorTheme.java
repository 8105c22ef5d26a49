package nao.simplechess;

import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * The board colour themes. setTheme stores the name of the chosen theme under "boardcolour", and
 * the game board reads the light and dark square colours of the stored theme, the same two that
 * its preview on the preferences screen shows.
 */
public class ColorTheme {

	private static ColorTheme sInstance;

	/** Theme names by index: yellow 0, xboard 1, original 2, grey 3, scid 4 to 6. */
	private static final String[] NAMES = { "Yellow", "Xboard", "Original", "Grey",
			"scid_default", "scid_brown", "scid_green" };

	/** Light and dark square colours by the same index. */
	private static final int[][] SQUARE_COLOURS = { { 0xFFFFF3A8, 0xFFD4A017 },
			{ 0xFFC8C365, 0xFF77A26D }, { 0xFFF0D9B5, 0xFFB58863 }, { 0xFFDDDDDD, 0xFF8A8A8A },
			{ 0xFFE0E8F0, 0xFF6A8CAF }, { 0xFFEBD5A8, 0xFF8B5A2B }, { 0xFFE6F0D8, 0xFF5C8A4A } };

	private ColorTheme() {
	}

	/**
	 * Created on first use; it holds no state of its own, so all callers share the one instance.
	 */
	public static ColorTheme instance() {
		if (sInstance == null) {
			sInstance = new ColorTheme();
		}
		return sInstance;
	}

	/** Stores the name of theme index and commits at once. */
	public void setTheme(SharedPreferences settings, int index) {
		// index must be 0 to 6; any other value throws before anything is stored.
		settings.edit().putString("boardcolour", NAMES[index]).commit();
	}

	/** The light and dark square colours of the stored theme; "Original" when none is stored. */
	public int[] getSquareColours(SharedPreferences settings) {
		// An unknown stored name gives -1 here and falls back to index 2, "Original", so a stale
		// or foreign value never throws.
		int index = Arrays.asList(NAMES).indexOf(settings.getString("boardcolour", "Original"));
		return SQUARE_COLOURS[index < 0 ? 2 : index];
	}
}
