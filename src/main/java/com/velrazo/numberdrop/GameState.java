/*
 * Runs one puzzle: it builds the board from a level token, applies merges with their animations,
 * detects completion, awards experience, and spends hints and undos through the hosting activity.
 * startGame must run first, because board, history and queue stay null until it creates them.
 * tryMove is the path for every move, including hints. It queues animations on the TimedTileQueue,
 * lets tiles fall, checks completion and records the move for undo. Completion adds experience to
 * pendingXp, which takePendingXp hands out, and shows a dialog that a reusable timer later
 * dismisses.
 */
package com.velrazo.numberdrop;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.velrazo.numberdrop.achievements.Sequence;
import com.velrazo.numberdrop.achievements.Token;
import com.velrazo.numberdrop.dialogs.PuzzleCompleteDialog;
import com.velrazo.numberdrop.logic.Board;
import com.velrazo.numberdrop.logic.LevelGenerator;
import com.velrazo.numberdrop.logic.MoveHistory;
import com.velrazo.numberdrop.model.Equation;
import com.velrazo.numberdrop.model.Position;
import com.velrazo.numberdrop.model.TimedTileQueue;
import com.velrazo.numberdrop.model.Tile;

import java.util.Arrays;
import java.util.Stack;

public class GameState {

    public int columns = 2;
    public int rows = 2;

    public Board board = null;
    public long seed;
    public int maxValue;
    public Stack<Equation> undoStack;
    /**
     * Counts restarts of the current puzzle, not merges; each restart cuts the reward in gameXp.
     */
    public int moves;
    public TimedTileQueue queue;

    private final PuzzleCompleteDialog completeDialog;
    private MoveHistory history;
    private Sequence sequence;
    private final GameBoardView boardView;
    private final GameActivity activity;
    private final FragmentManager fragmentManager;
    /**
     * Reused for every completion; cancel then start restarts its five-second countdown, after
     * which it closes the dialog if it is still shown.
     */
    private final CountDownTimer hideTimer;
    private long pendingXp;
    private final Toast toast;


    public GameState(GameBoardView view, Sequence sequence) {

        this.boardView = view;
        this.activity = (GameActivity)boardView.getContext();
        this.fragmentManager = activity.getFragmentManager();
        this.completeDialog = new PuzzleCompleteDialog();
        this.sequence = sequence;
        this.pendingXp = 0;
        this.toast = Toast.makeText(activity, "", Toast.LENGTH_LONG);
        this.undoStack = new Stack<>();

        this.hideTimer = new CountDownTimer(5000, 1000) {
            @Override public void onTick(long l) {}
            @Override public void onFinish() {
                if (completeDialog.isVisible()) completeDialog.dismissAllowingStateLoss();
            }
        };
    }

    private void queueTileRemoval(Tile tile) {
        queue.add(tile.getColumn(), tile.getRow(), -1, 100000000L, 100000000L, null);
    }

    private double baseXp() {

        // With 3 columns and 2 rows, columns > rows gives 2*2+1 = 5; with 2 columns and 5 rows, 5
        // > 4 gives 2*2+1 = 5; with 2 by 2, the result is columns + rows = 4.
        int minSize = columns > rows ? rows * 2 + 1 : rows > columns + 2 ? columns * 2 + 1: columns + rows;

        double exp = minSize / 2.0;
        double intExp = (int)Math.floor(exp);
        double fracExp = exp - intExp;
        // A whole exponent would zero the reward, so it becomes 0.1, making the result exactly a
        // power of ten: exp 2.0 gives 10 * 0.1 * 100 = 100, while exp 2.5 gives 10 * 0.5 * 100 =
        // 500.
        if (fracExp == 0.0) fracExp = 0.1;

        double xp = 10 * fracExp * Math.pow(10.0 , intExp);
        int best = activity
                .getSharedPreferences("numberdrop", Context.MODE_PRIVATE)
                .getInt(sequence.getName(), -1);

        // Sequence id 0 is checked first, so the best-score rule does not apply to it. Other
        // sequences pay nothing once the stored best reaches the highest index, and id -3 derives
        // its exponent from the highest index instead; index 2 gives exp 3.0 and a reward of 1000.
        if (sequence.getSequenceId() == 0) {
            xp /= 10.0;
            if (xp > 1000.0) xp = 1000.0;
        } else if (sequence.getSequenceId() == -1 || (best > -1 && best >= sequence.getHighestIndex())) {
            xp = 0.0;
        } else if (sequence.getSequenceId() == -3) {

            exp = 2.0 + sequence.getHighestIndex() * 0.5;
            intExp = (int) exp;
            fracExp = exp - intExp;

            double fFracExp = fracExp == 0.0 ? 0.1 : fracExp;
            xp = 10.0 * fFracExp * Math.pow(10.0, intExp);

        }

        return xp;
    }

    private long gameXp() {
        // Each restart keeps 90% of the reward. Base 500 after 3 restarts gives 500 * 0.729 =
        // 364.5, rounded to 365.
        return Math.round(baseXp() * Math.pow(0.9, moves));
    }

    /**
     * Reward with no restart penalty, passed to the completion dialog alongside the earned amount.
     */
    private long maxGameXp() {
        return Math.round(baseXp());
    }

    /**
     * Queues a removal animation for every cell; startGame calls it only after creating the new
     * queue that queueTileRemoval writes to.
     */
    private void clearAllTiles() {

        activity.playSound(R.raw.reset_sound);
        Tile[][] tiles = board.getTiles();

        for (int r = 0; r < board.getRows(); r++)
            for (int c = 0; c < board.getColumns(); c++)
                queueTileRemoval(tiles[r][c]);

    }

    public void restart() {

        // Each accepted restart raises moves, lowering the reward by 10%, and empties the undo
        // stack, so no merge from before the reset can be undone.
        if (!board.isFull()) {

            moves++;
            board.resetTiles();
            history.reset();
            undoStack.clear();

            activity.playSound(R.raw.reset_sound);
            boardView.invalidate();

        } else {
            activity.playSound(R.raw.cant_move_sound);
        }

    }

    public void startGame(Token token) {

        boolean recalcBoardSize;

        // Both branches take the token's size; they differ only in whether the layout needs
        // recomputing, which happens once the new board exists.
        if (token.getColumn() == columns && token.getRow() == rows) {
            columns = token.getColumn();
            rows = token.getRow();
            recalcBoardSize = false;
        } else {
            columns = token.getColumn();
            rows = token.getRow();
            recalcBoardSize = true;
        }

        maxValue = token.getValue();
        board = new Board(rows, columns);
        seed = token.getSeed();
        board.fill(seed, 9);
        // The seeded fill is followed by LevelGenerator building the move history whose getResult
        // is the target bottom row; resetTiles and history.reset then return both to their
        // starting point.
        history = new LevelGenerator(board, maxValue).generate();
        moves = 0;
        board.resetTiles();
        history.reset();

        if (recalcBoardSize) boardView.refreshLayout();

        queue = new TimedTileQueue(columns, rows);
        clearAllTiles();
        undoStack.clear();
        boardView.animating = true;
        boardView.resetFrameTime();
        boardView.invalidate();

    }

    public boolean tryMove(Tile from, Tile to, int operation) {

        // Discards animations still pending from the previous move so the new ones start clean.
        queue.clear();

        // Copies are taken before merge and moveTo alter from and to, so the undo record keeps
        // their pre-move state.
        Equation nextMove = new Equation(from.copy(), to.copy(), operation);
        long duration = 100000000L;
        int result = board.calculate(from.getValue(), to.getValue(), operation);

        // calculate signals an invalid operation with -1, which is rejected before the board is
        // touched.
        if (result == - 1) {
            activity.playSound(R.raw.cant_move_sound);
            return false;
        }

        int[] fromCoord = new int[]{from.getColumn(), from.getRow()};

        if (!board.merge(from, to, operation)) {
            activity.playSound(R.raw.cant_move_sound);
            return false;
        }

        Tile resultTile = board.findTile(to);
        int resultColumn = resultTile.getColumn();
        int resultRow = resultTile.getRow();

        // When from sat directly below the result tile, the move animation is placed on from's row
        // instead.
        if (from.getColumn() == resultTile.getColumn() && from.getRow() == resultTile.getRow() + 1) {
            resultColumn = resultTile.getColumn();
            resultRow = from.getRow();
        }

        from.moveTo(to);

        //add move tile to queue and then add scale up and down event on merged tile
        queue.add(resultColumn, resultRow, 1, duration, duration, null);
        queue.add(resultTile.getColumn(), resultTile.getRow(), 0, duration, 0, fromCoord);

        //drop columns / complete matrix loop
        Tile[][] tiles = board.getTiles();

        // Settles tiles from the bottom row up: a tile above an empty cell moves down one row, and
        // the cell it leaves is examined next, so a single gap rises through the column. With 3
        // rows and tiles in rows 0 and 1 above an empty row 2, r = 2 moves row 1 down and r = 1
        // moves row 0 down.
        for (int r = board.getRows() - 1; r > 0; r--) {

            for (int c = 0; c < board.getColumns(); c++) {

                if (tiles[r][c] == null && tiles[r-1][c] != null) {
                    tiles[r][c] = new Tile(new Position(c, r), tiles[r-1][c].getValue());
                    tiles[r-1][c] = null;
                    int[] dropCoord = new int[]{c, r - 1, 0};
                    queue.add(c, r, 0, duration, 0, dropCoord);
                }
            }
        }

        activity.playSound(R.raw.combine_sound);
        // Completion is checked after the tiles have fallen, since it compares the settled bottom
        // row.
        checkPuzzleComplete();
        undoStack.push(nextMove);

        boardView.resetFrameTime();
        boardView.invalidate();

        return true;
    }

    public void clearBottomRowWithAnimation() {

        Tile[][] tiles = board.getTiles();

        for (int c = 0; c < board.getColumns(); c++) {

            Tile tile = tiles[board.getRows() - 1][c];
            queue.add(tile.getColumn(), tile.getRow(), -1, 500000000L, 100000000L, null);

            boardView.resetFrameTime();
            boardView.invalidate();
        }
    }

    public void checkPuzzleComplete() {

        // The visibility check keeps a completion from being awarded twice while the dialog is
        // already up.
        if (!board.isClear() || !Arrays.equals(board.getBottomRowValues(), history.getResult()) || completeDialog.isVisible())
            return;

        activity.playSound(R.raw.complete_sound);
        clearBottomRowWithAnimation();

        long xp = gameXp();
        pendingXp += xp;

        Bundle args = new Bundle();
        args.putLong("GAME_XP", xp);
        args.putLong("MAX_GAME_XP", maxGameXp());
        args.putLong("TOTAL_XP",
                activity
                        .getSharedPreferences("numberdrop", Context.MODE_PRIVATE)
                        .getLong("total_xp", 0L));

        completeDialog.setArguments(args);

        // The dialog appears two seconds later; any exception from show is logged, so the timer
        // callback cannot crash the app.
        new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                try {
                    completeDialog.show(fragmentManager, "");

                    if (pendingXp > 0) {
                        activity.playSound(R.raw.xp_increase);
                    }

                    hideTimer.cancel();
                    hideTimer.start();

                } catch(Exception ex) {
                    Log.e("onFinish", ex.toString());
                }
            }
        }.start();

    }

    public boolean advanceSequence() {

        boolean next = sequence.hasNext();

        if (next) {
            startGame(sequence.next());
            boardView.resetFrameTime();
            boardView.invalidate();
        }

        return next;
    }

    public int getUndosLeft() {
        return activity.getUndosLeft();
    }

    public int getHintsLeft() {
        return activity.getHintsLeft();
    }

    public void hint() {

        if (getHintsLeft() == 0 && !isHintMode()) {
            activity.useHint();
            activity.playSound(R.raw.cant_move_sound);
            return;
        }

        // The match is looked up before a hint is spent, so a board with no matching move costs
        // nothing; in hint mode hints are free and are only logged.
        Equation equation = history.takeMatch(board);

        if (equation == null) {
            activity.playSound(R.raw.cant_move_sound);
            return;
        }

        if (!isHintMode()) {
            if (!activity.useHint()) {
                activity.playSound(R.raw.cant_move_sound);
                return;
            }
        } else {
            activity.eventLogger.logUnlimitedCurrencyUse("hints", sequence.getLabel());
        }

        Position fromPos = equation.getFrom();
        Position toPos = equation.getTo();
        int operation = equation.getOperation();

        // Sets the view's operator to the hint's operation, then performs the move through the
        // normal tryMove path.
        boardView.operatorIndex = operation;

        tryMove(board.getTile(fromPos), board.getTile(toPos), operation);
        String message = equation.describe();

        toast.setText(message);
        toast.show();

    }

    public void undo() {

        // Undo is refused on a full board or when nothing is recorded; in hint mode it is free,
        // and otherwise a failed useUndo also refuses it.
        if (board.isFull() || undoStack.isEmpty()) {
            activity.playSound(R.raw.cant_move_sound);
            return;
        }

        if (!isHintMode()) {
            if (!activity.useUndo()) {
                activity.playSound(R.raw.cant_move_sound);
                return;
            }
        }

        activity.playSound(R.raw.undo_sound);
        // Reverses the last recorded equation on the board, then updates the history with
        // returnCurrent.
        board.applyMove(undoStack.pop());
        history.returnCurrent();
    }

    public int[] getResult() {
        return history.getResult();
    }

    public long takePendingXp() {
        // Returns the collected amount and zeroes it, so each award is handed out once.
        long xpValue = pendingXp;
        pendingXp = 0L;
        return xpValue;
    }

    public void refresh() {
        boardView.invalidate();
    }

    public boolean isHintMode() {
        // Sequence id 1 is the mode in which hints and undos are not spent.
        return sequence.getSequenceId() == 1;
    }
}
