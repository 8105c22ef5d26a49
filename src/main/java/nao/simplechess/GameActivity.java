package nao.simplechess;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.PieceType;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.move.Move;
import io.github.wolfraam.chessgame.result.ChessGameResult;
import io.github.wolfraam.chessgame.result.ChessGameResultType;

import nao.simplechess.helper.FontsManager;

/**
 * The chess game that Play starts: playmode 1 against the CPU, playmode 2 for two players on one
 * device. The rules are the chessgame package's. When the game ends the statistics counters go up,
 * and the activity finishes with RESULT_OK; back before the end leaves without counting.
 */
public class GameActivity extends Activity {

	/** The difficulties in order of search depth: easy plays at random, expert searches 3 plies. */
	private static final List<String> DIFFICULTIES = Arrays.asList("easy", "medium", "hard", "expert");
	private static final List<String> BACKGROUNDS = Arrays.asList("metalic", "green", "black",
			"stars", "lila", "wood");
	private static final int[] BACKGROUND_DRAWABLES = { R.drawable.bg_metalic, R.drawable.bg_green,
			R.drawable.bg_black, R.drawable.bg_stars, R.drawable.bg_lila, R.drawable.bg_wood };
	/** Being mated is worth less than any material. */
	private static final int MATE = 100000;

	private SharedPreferences settings;
	/**
	 * Package-private because BoardView and the tests read the game directly.
	 */
	final ChessGame game = new ChessGame();
	private final Random random = new Random();
	private String difficulty;
	/** The human's side in playmode 1; null in playmode 2, where both sides move by taps. */
	private Side human;
	/**
	 * Only ever a square holding a piece of the side to move, or null.
	 */
	private Square selected;
	private BoardView board;
	private TextView status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		settings = PreferenceManager.getDefaultSharedPreferences(this);
		difficulty = settings.getString("difficulty", "easy");
		if (getIntent().getIntExtra("playmode", 1) == 1) {
			human = settings.getString("playas", "white").equals("black") ? Side.BLACK : Side.WHITE;
		}

		// indexOf gives -1 for an unknown name, and Math.max turns that into 0, the metalic
		// background.
		int background = BACKGROUNDS.indexOf(settings.getString("selected_background", "metalic"));
		findViewById(R.id.game_layout).setBackgroundResource(
				BACKGROUND_DRAWABLES[Math.max(background, 0)]);
		status = (TextView) findViewById(R.id.status);
		status.setTypeface(new FontsManager(this).RighteousRegular);
		board = (BoardView) findViewById(R.id.board);
		// Must be set before the first draw; onDraw indexes this array for every square.
		board.squareColours = ColorTheme.instance().getSquareColours(settings);

		// The CPU moves first when the human plays black.
		playCpuMoveAndUpdate();
	}

	/**
	 * A tap on a piece of the side to move selects it, a tap on one of its legal targets plays the
	 * move (a pawn that reaches the last rank becomes a queen), any other tap clears the selection.
	 */
	void onSquareTapped(Square square) {
		if (selected != null) {
			for (Move move : game.getLegalMoves(selected)) {
				// A pawn reaching the last rank has one legal move per promotion piece; only the
				// queen one matches, so under-promotion is never played by tap.
				if (move.to == square && (move.promotion == null || move.promotion == PieceType.QUEEN)) {
					// Cleared before the move so the redraw shows no highlight on the old square.
					selected = null;
					game.playMove(move);
					playCpuMoveAndUpdate();
					return;
				}
			}
		}
		Piece piece = game.getPiece(square);
		// A tap on another piece of the side to move reselects it; an empty square or an
		// opponent's piece clears the selection.
		selected = piece != null && piece.side == game.getSideToMove() ? square : null;
		board.invalidate();
	}

	private void playCpuMoveAndUpdate() {
		// human is null in playmode 2, so the CPU never moves there; the result check keeps it
		// from moving in a finished game.
		if (human != null && game.getSideToMove() != human && game.getGameResult() == null) {
			game.playMove(cpuMove(game, difficulty, random));
		}
		board.invalidate();
		ChessGameResult result = game.getGameResult();
		if (result == null) {
			status.setText(game.getSideToMove() == Side.WHITE ? R.string.white_to_move : R.string.black_to_move);
			return;
		}
		int text = result.chessGameResultType == ChessGameResultType.WHITE_WINS ? R.string.white_wins
				: result.chessGameResultType == ChessGameResultType.BLACK_WINS ? R.string.black_wins
				: R.string.draw;
		status.setText(text);
		// Counted only here, once per finished game; leaving before a result never reaches this
		// line.
		countResult(result.chessGameResultType);
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		// PreferencesActivity closes itself on RESULT_OK, so the player lands on the home screen.
		setResult(RESULT_OK);
		finish();
	}

	/** Adds the result to the counters that StatisticsActivity shows, and commits at once. */
	private void countResult(ChessGameResultType type) {
		SharedPreferences.Editor editor = settings.edit();
		if (human != null) {
			// fromWinningSide(human) is the human's win, so the keys read like "hard_win" or
			// "easy_loss".
			String outcome = type == ChessGameResultType.DRAW ? "_draw"
					: type == ChessGameResultType.fromWinningSide(human) ? "_win" : "_loss";
			increment(editor, difficulty + outcome);
		} else if (type == ChessGameResultType.DRAW) {
			increment(editor, "white_draw");
			increment(editor, "black_draw");
		} else {
			boolean whiteWins = type == ChessGameResultType.WHITE_WINS;
			increment(editor, whiteWins ? "white_win" : "black_win");
			increment(editor, whiteWins ? "black_loss" : "white_loss");
		}
		// commit writes at once, before the activity finishes.
		editor.commit();
	}

	private void increment(SharedPreferences.Editor editor, String key) {
		// Reads the committed value, so two increments of one key in the same editor would add
		// only 1; the callers always pass distinct keys.
		editor.putInt(key, settings.getInt(key, 0) + 1);
	}

	/**
	 * The CPU's move for the side to move. Easy plays a random legal move; medium, hard and expert
	 * search 1, 2 and 3 plies deep. Ties are broken at random.
	 */
	static Move cpuMove(ChessGame game, String difficulty, Random random) {
		List<Move> moves = new ArrayList<>(game.getLegalMoves());
		// "easy" is 0 and an unknown name is -1; both take the random move below.
		int depth = DIFFICULTIES.indexOf(difficulty);
		if (depth <= 0) {
			// Needs at least one legal move; the caller only asks while the game has no result.
			return moves.get(random.nextInt(moves.size()));
		}
		List<Move> best = new ArrayList<>();
		// The first move always beats MIN_VALUE, so best is never empty.
		int bestValue = Integer.MIN_VALUE;
		for (Move move : moves) {
			ChessGame next = game.clone();
			next.playMove(move);
			// search scores from the view of the opponent, who moves next, so the value is
			// negated.
			int value = -search(next, depth - 1);
			if (value > bestValue) {
				bestValue = value;
				best.clear();
			}
			if (value == bestValue) {
				best.add(move);
			}
		}
		return best.get(random.nextInt(best.size()));
	}

	/**
	 * Negamax on material from the view of the side to move. Being mated scores below any material,
	 * and the sooner the lower, so a mate in one is preferred to a longer one.
	 */
	private static int search(ChessGame game, int depth) {
		ChessGameResult result = game.getGameResult();
		if (result != null) {
			// A draw scores 0 whatever the material. The remaining depth makes an early mate worse
			// for the mated side: at expert, mating at once scores MATE + 2 at the root, mating
			// two plies later only MATE.
			return result.chessGameResultType == ChessGameResultType.DRAW ? 0 : -MATE - depth;
		}
		if (depth == 0) {
			// Negated for black so the value is always from the side to move.
			return game.getSideToMove() == Side.WHITE ? game.getScore() : -game.getScore();
		}
		int best = Integer.MIN_VALUE;
		for (Move move : game.getLegalMoves()) {
			ChessGame next = game.clone();
			next.playMove(move);
			best = Math.max(best, -search(next, depth - 1));
		}
		return best;
	}

	/** The 8x8 board, white at the bottom, in the theme's colours; taps go to the activity. */
	public static class BoardView extends View {
		/** The pieces by Piece order: white pawn to king, then black pawn to king. */
		private static final String PIECES = "\u2659\u2658\u2657\u2656\u2655\u2654\u265F\u265E\u265D\u265C\u265B\u265A";
		/**
		 * Replaces the square's colour on the selected square.
		 */
		private static final int SELECTED_COLOUR = 0xFF64B5F6;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int[] squareColours;

		public BoardView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The board is square, the smaller of the offered width and height.
			int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			setMeasuredDimension(size, size);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The view only works inside a GameActivity; any other context makes this cast throw.
			GameActivity activity = (GameActivity) getContext();
			// An 800 px view gives 100 px cells.
			float cell = getWidth() / 8f;
			paint.setTextSize(cell * 0.8f);
			for (Square square : Square.values()) {
				float left = square.x * cell;
				// Rank 1 (y 0) is drawn in the bottom row, at top = 7 cells.
				float top = (7 - square.y) * cell;
				paint.setColor(square == activity.selected ? SELECTED_COLOUR
						: squareColours[(square.x + square.y + 1) % 2]);
				canvas.drawRect(left, top, left + cell, top + cell, paint);
				Piece piece = activity.game.getPiece(square);
				if (piece != null) {
					paint.setColor(0xFF000000);
					// Draws the one character at the piece's ordinal, so PIECES must follow
					// Piece's declaration order; the baseline sits at 0.8 of the cell.
					canvas.drawText(PIECES, piece.ordinal(), piece.ordinal() + 1, left + cell / 2,
							top + cell * 0.8f, paint);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap on the right or bottom edge gives 8, which is clamped to 7; 7 - y below
				// turns the screen row back into a rank.
				int x = Math.min(7, (int) (event.getX() * 8 / getWidth()));
				int y = Math.min(7, (int) (event.getY() * 8 / getHeight()));
				((GameActivity) getContext()).onSquareTapped(Square.fromCoordinates(x, 7 - y));
			}
			// Consuming ACTION_DOWN is what makes the view receive the ACTION_UP that plays the
			// tap.
			return true;
		}
	}
}
