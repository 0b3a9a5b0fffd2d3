/*
 * Turns touches on the game board into button presses and tile selections. It keeps its own
 * per-gesture state here and all shared state on the board view. A press records the start point,
 * highlights the button under it and selects a first tile. Moving drops the highlight once the
 * finger strays, selects each tile passed over and applies the selection on leaving the board.
 * Release applies the selection and runs the action of the button under the release point, and
 * every change is followed by invalidate so the view redraws.
 */
package com.velrazo.numberdrop;

import android.view.MotionEvent;
import android.view.View;

import com.velrazo.numberdrop.model.Tile;

// pressedButton codes: 0 menu, 1 undo, 2 restart, 3 hint, -1 none
class BoardTouchListener implements View.OnTouchListener {

    private final GameBoardView boardView;

    /**
     * Current finger position, refreshed on every event before the hit tests, because inButton and
     * squaredDistance read these fields rather than the event.
     */
    private float x;
    private float y;
    private float startX;
    private float startY;

    private boolean moved = false;

    public BoardTouchListener(GameBoardView boardView) {
        this.boardView = boardView;
    }

    private float squaredDistance() {
        return (x - startX) * (x - startX) +
                (y - startY) * (y - startY);
    }

    private boolean inRange(float xMin, float xValue, float xMax) {
        return xMin <= xValue && xValue <= xMax;
    }

    /**
     * Compares squared lengths to avoid a square root, so radius scales the squared button size:
     * with buttonSize 100 and radius 1, a drag of (60, 80) gives 3600 + 6400 = 10000 and still
     * counts.
     */
    private boolean within(int radius) {
        return squaredDistance() <=
                boardView.buttonSize * boardView.buttonSize * radius;
    }

    /**
     * A touch counts as on a button only if the finger is inside the button's square and has
     * travelled no more than one button size from where it went down, so a long drag that ends on
     * a button does not press it.
     */
    private boolean inButton(int buttonX, int buttonY) {
        return within(1) && inRange(buttonX, x, buttonX + boardView.buttonSize)
                && inRange(buttonY, y, buttonY + boardView.buttonSize);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        Tile tappedTile;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = motionEvent.getX();
                y = motionEvent.getY();
                startX = x;
                startY = y;
                moved = false;

                if (boardView.hitOperator(startX, startY))
                    boardView.invalidate();

                if (inButton(boardView.restartX, boardView.buttonTop)) {

                    boardView.pressedButton = 2;
                    boardView.invalidate();

                } else if (inButton(boardView.undoX, boardView.buttonTop)) {

                    boardView.pressedButton = 1;
                    boardView.invalidate();

                } else if (inButton(boardView.menuX, boardView.buttonTop)) {

                    boardView.pressedButton = 0;
                    boardView.invalidate();

                } else if (inButton(boardView.hintX, boardView.buttonTop)) {

                    boardView.pressedButton = 3;
                    boardView.invalidate();
                }

                tappedTile = boardView.tileAt(x, y);

                if (tappedTile != null) {

                    // A tile is selected on press only while nothing is selected yet; later tiles
                    // are added during ACTION_MOVE.
                    if (boardView.selectedCount == 0) {
                        boardView.selectTile(tappedTile);
                        boardView.invalidate();
                    }

                }

                return true;

            case MotionEvent.ACTION_MOVE:
                x = motionEvent.getX();
                y = motionEvent.getY();
                tappedTile = boardView.tileAt(x, y);

                // Clears the highlight as soon as the finger leaves the pressed button or drifts
                // too far, so lifting elsewhere shows no pressed state.
                if (boardView.pressedButton != -1) {

                    if ((boardView.pressedButton == 2 && !inButton(boardView.restartX, boardView.buttonTop)) ||
                            (boardView.pressedButton == 1 && !inButton(boardView.undoX, boardView.buttonTop)) ||
                            (boardView.pressedButton == 0 && !inButton(boardView.menuX, boardView.buttonTop)) ||
                            (boardView.pressedButton == 3 && !inButton(boardView.hintX, boardView.buttonTop))) {
                        boardView.pressedButton = -1;
                        boardView.invalidate();
                    }
                }

                // Leaving the board finishes the selection early rather than waiting for release.
                if (!boardView.containsPoint(x, y)) {
                    boardView.applySelection();
                    boardView.invalidate();
                }

                if (tappedTile != null) {
                    boardView.selectTile(tappedTile);
                    boardView.invalidate();
                }

                return true;

            case MotionEvent.ACTION_UP:

                boardView.pressedButton = -1;
                x = motionEvent.getX();
                y = motionEvent.getY();
                boardView.applySelection();
                boardView.invalidate();
                if (!moved) {

                    // The first button containing the release point wins, checked in the order
                    // restart, undo, menu, hint; a release on no button only applies the selection
                    // above.
                    if (inButton(boardView.restartX, boardView.buttonTop))
                        boardView.game.restart();
                    else if (inButton(boardView.undoX, boardView.buttonTop))
                        boardView.game.undo();
                    else if (inButton(boardView.menuX, boardView.buttonTop))
                        boardView.goBack();
                    else if (inButton(boardView.hintX, boardView.buttonTop)) {
                        boardView.game.hint();
                    }
                }

                return true;
        }

        return true;
    }

}
