/*
 * Drives a GameBoardView the way a finger would: board positions become pixel centres taken from
 * the view's laid-out grid, operator row and button row, and each gesture is dispatched through
 * the view itself. move always picks the operator before dragging, because the drag alone carries
 * no operator. solve replays the puzzle's generated moves against the live board until none fits.
 * values and idle are static helpers for snapshotting cells and advancing the main looper.
 */
package com.velrazo.numberdrop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velrazo.numberdrop.logic.Board;
import com.velrazo.numberdrop.logic.LevelGenerator;
import com.velrazo.numberdrop.logic.MoveHistory;
import com.velrazo.numberdrop.model.Equation;
import com.velrazo.numberdrop.model.Position;

import java.time.Duration;

/** Plays the board view with real touch events at the positions that the view lays out. */
class BoardDriver {
    final GameBoardView view;

    BoardDriver(GameBoardView view) {
        this.view = view;
    }

    /**
     * Down time and event time share one timestamp, and the event is recycled once dispatched
     * because obtain takes it from a shared pool.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    float cellX(int column) {
        // Column centre, for example gridLeft 0, gridRight 200 and 2 columns: column 1 lands at
        // 200 × 1.5 / 2 = 150.
        return view.gridLeft + (view.gridRight - view.gridLeft) * (column + 0.5f) / view.game.columns;
    }

    float cellY(int row) {
        return view.gridTop + (view.gridBottom - view.gridTop) * (row + 0.5f) / view.game.rows;
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps operator 0..3 (+ − × ÷) in the row under the grid. */
    void chooseOperator(int operator) {
        // The row starts two paddings in, and each button steps by padding plus its size; for
        // buttonSize 70, padding is 10 and operator 2 lands at 20 + 80 × 2 + 35 = 215.
        int padding = (int) Math.floor(view.buttonSize / 7.0);
        float x = padding * 2 + (padding + view.buttonSize) * operator + view.buttonSize / 2f;
        tap(x, (view.operatorTop + view.operatorBottom) / 2f);
    }

    /** Touches the first tile and slides to the second. */
    void drag(Position from, Position to) {
        touch(MotionEvent.ACTION_DOWN, cellX(from.getColumn()), cellY(from.getRow()));
        touch(MotionEvent.ACTION_MOVE, cellX(to.getColumn()), cellY(to.getRow()));
        touch(MotionEvent.ACTION_UP, cellX(to.getColumn()), cellY(to.getRow()));
    }

    void move(Position from, Position to, int operator) {
        chooseOperator(operator);
        drag(from, to);
    }

    /** Taps one of the buttons above the grid at its x position. */
    void tapButton(int buttonX) {
        tap(buttonX + view.buttonSize / 2f, view.buttonTop + view.buttonSize / 2f);
    }

    /** The puzzle's own recorded moves, rebuilt from its seed as the game builds them. */
    MoveHistory solution() {
        Board replica = new Board(view.game.rows, view.game.columns);
        // Fill and generator take the game's own seed, sizes and maxValue, so the replica's moves
        // fit only while these match how the game builds its board.
        replica.fill(view.game.seed, 9);
        MoveHistory history = new LevelGenerator(replica, view.game.maxValue).generate();
        history.reset();
        return history;
    }

    /** Plays the recorded moves by touch until the board is solved. */
    void solve() {
        MoveHistory history = solution();
        Equation next;
        // Each move changes the live board, so takeMatch is asked again every round; the loop
        // stops when no recorded move fits and it returns null.
        while ((next = history.takeMatch(view.game.board)) != null) {
            move(next.getFrom(), next.getTo(), next.getOperation());
        }
    }

    /** The board's values by [row][column], -1 where a cell is empty. */
    static int[][] values(GameState game) {
        int[][] values = new int[game.rows][game.columns];
        for (int r = 0; r < game.rows; r++) {
            for (int c = 0; c < game.columns; c++) {
                // Position takes the column first, then the row, while the array is indexed row
                // first.
                values[r][c] = game.board.valueAt(new Position(c, r));
            }
        }
        return values;
    }

    static void idle(long millis) {
        // Runs main-looper tasks that fall due within the given time, so delayed work such as
        // dialogs can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
