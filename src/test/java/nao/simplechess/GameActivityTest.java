/*
 * Runs GameActivity under Robolectric with the same default preferences the app uses. Games are
 * driven by synthetic taps on the board view, or by calling cpuMove directly on positions given as
 * FEN strings. The tests check what a finished game adds to the statistics counters and that the
 * CPU opens for a human playing black. They also check that the search wins a loose queen and
 * finds a mate in one, that stray taps play nothing, and that the stored theme and background are
 * what gets drawn.
 */
package nao.simplechess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.move.Move;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

	/**
	 * setup() creates, resumes and shows the activity, so the board has been measured before any
	 * tap. The playmode extra picks play against the CPU (1) or two players (2).
	 */
	private GameActivity open(int playmode) {
		Intent intent = new Intent(context, GameActivity.class).putExtra("playmode", playmode);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	/** Taps the middle of a square on the board view. */
	private static void tap(GameActivity game, Square... squares) {
		View board = game.findViewById(R.id.board);
		float cell = board.getWidth() / 8f;
		for (Square square : squares) {
			// Centre of the square. square.y counts ranks from the bottom while view y grows
			// downward, so a square with y 0 lands 7.5 cells from the top. For example, on an 800
			// px board f3 (x 5, y 2) is tapped at (550, 550).
			float x = (square.x + 0.5f) * cell;
			float y = (7.5f - square.y) * cell;
			// BoardView acts only on ACTION_UP; the down makes the pair a full tap.
			board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	@Test
	public void foolsMateByTapsCountsABlackWin() {
		GameActivity game = open(2);
		// Fool's mate in four tap pairs. After Qh4 white is mated, so the game ends on black's
		// move.
		tap(game, Square.F2, Square.F3, Square.E7, Square.E5, Square.G2, Square.G4, Square.D8, Square.H4);
		assertEquals(1, settings.getInt("black_win", 0));
		assertEquals(1, settings.getInt("white_loss", 0));
		// Two-player results never touch the difficulty counters, so easy_loss stays zero along
		// with the other colour counters.
		for (String key : new String[] { "white_win", "white_draw", "black_draw", "black_loss", "easy_loss" }) {
			assertEquals(key, 0, settings.getInt(key, 0));
		}
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
	}

	@Test
	public void theCpuOpensWhenTheHumanPlaysBlack() {
		// On easy the CPU plays a random legal move, so the test checks only that one move was
		// made before the human's turn.
		settings.edit().putString("playas", "black").putString("difficulty", "easy").commit();
		GameActivity game = open(1);
		assertEquals(1, game.game.getMoves().size());
		assertEquals(Side.BLACK, game.game.getSideToMove());
		assertEquals("Black to move", ((TextView) game.findViewById(R.id.status)).getText().toString());
	}

	@Test
	public void theCpuTakesAHangingQueenAndPlaysAMateInOne() {
		// The white rook on d2 can take the undefended black queen on d5, and a one-ply search
		// already sees the material gain.
		ChessGame hangingQueen = new ChessGame("4k3/8/8/3q4/8/8/3R4/4K3 w - - 0 1");
		assertEquals(new Move(Square.D2, Square.D5), GameActivity.cpuMove(hangingQueen, "medium", new Random()));
		for (String difficulty : new String[] { "medium", "hard", "expert" }) {
			// Back-rank mate: Ra8 mates a king boxed in by its own f7, g7 and h7 pawns. Nxd4 would
			// win the knight, but the mate score outranks any material at every depth.
			ChessGame mateInOne = new ChessGame("6k1/5ppp/8/8/3n4/5N2/8/R5K1 w - - 0 1");
			assertEquals(difficulty, new Move(Square.A1, Square.A8),
					GameActivity.cpuMove(mateInOne, difficulty, new Random()));
		}
	}

	@Test
	public void aTapOnAnEmptySquareOrAnIllegalTargetChangesNothing() {
		GameActivity game = open(2);
		// e7 is black's, e5 no target of e2: each tap clears the selection, so e4 plays nothing
		tap(game, Square.E4, Square.E7, Square.E5, Square.E2, Square.E5, Square.E4);
		assertTrue(game.game.getMoves().isEmpty());
		// Selecting e2 directly and then tapping e4 plays the move, which shows the earlier taps
		// had left the game untouched.
		tap(game, Square.E2, Square.E4);
		assertEquals(1, game.game.getMoves().size());
	}

	/**
	 * NATIVE graphics mode makes the canvas really paint, so getPixel returns the drawn colours.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theBoardAndBackgroundAreTheStoredOnes() {
		// Index 5 stores "scid_brown", whose dark and light colours the pixel checks below expect.
		ColorTheme.instance().setTheme(settings, 5);
		settings.edit().putString("selected_background", "wood").commit();
		GameActivity game = open(2);
		View board = game.findViewById(R.id.board);
		Bitmap drawn = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(drawn));
		// a3 has x 0 and y 2, so it is drawn at row 7 - 2 = 5 from the top; e4 has x 4 and y 3, so
		// it is at row 4. In BoardView a3 gives (0 + 2 + 1) % 2 = 1, the dark colour, and e4 gives
		// (4 + 3 + 1) % 2 = 0, the light one.
		int cell = board.getWidth() / 8;
		// a3 is a dark square, e4 a light one, both empty at the start
		assertEquals(0xFF8B5A2B, drawn.getPixel(cell / 2, 5 * cell + cell / 2));
		assertEquals(0xFFEBD5A8, drawn.getPixel(4 * cell + cell / 2, 4 * cell + cell / 2));
		assertEquals(R.drawable.bg_wood,
				shadowOf(game.findViewById(R.id.game_layout).getBackground()).getCreatedFromResId());
		// Opening the game with these settings starts no other screen.
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
