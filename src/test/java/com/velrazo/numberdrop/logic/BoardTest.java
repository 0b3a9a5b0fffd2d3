/*
 * Checks Board's arithmetic and merge rules on small boards built row by row. The board helper
 * first fills the board from seed 1 with 9 as its limit, then overwrites every tile, so only the
 * given values matter. The tests run calculate's four operations, then merges followed by
 * applyGravity, then an undo with applyMove.
 */
package com.velrazo.numberdrop.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrazo.numberdrop.model.Equation;
import com.velrazo.numberdrop.model.Position;

import org.junit.Test;

public class BoardTest {
    /** A board holding the given rows, top first. */
    private static Board board(int[]... rows) {
        // Board takes rows first and columns second, so rows.length comes before the row width.
        Board board = new Board(rows.length, rows[0].length);
        board.fill(1L, 9);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                board.setTile(new Position(c, r), rows[r][c]);
            }
        }
        return board;
    }

    @Test
    public void calculateAllowsOnlyPositiveWholeResults() {
        Board board = new Board(2, 2);
        // Operation 0 adds, 1 subtracts, 2 multiplies and 3 divides. A result of -1 means the move
        // is refused.
        assertEquals(9, board.calculate(4, 5, 0));
        assertEquals(2, board.calculate(5, 3, 1));
        // Subtraction must stay positive: 5 - 5 = 0 and 3 - 5 are refused.
        assertEquals(-1, board.calculate(5, 5, 1));
        assertEquals(-1, board.calculate(3, 5, 1));
        assertEquals(12, board.calculate(4, 3, 2));
        assertEquals(3, board.calculate(6, 2, 3));
        // Division must be exact and by a nonzero number: 7 / 2 and 7 / 0 are refused.
        assertEquals(-1, board.calculate(7, 2, 3));
        assertEquals(-1, board.calculate(7, 0, 3));
    }

    @Test
    public void mergeTakesNeighboursOnlyAndABottomTileOnlyWithATileAbove() {
        Board board = board(new int[]{2, 3}, new int[]{4, 5}, new int[]{6, 7});
        // Two rows apart: no neighbours.
        assertFalse(board.merge(new Position(0, 0), new Position(0, 2), 0));
        // A bottom tile with a tile above it may merge sideways; its slot empties.
        assertTrue(board.merge(new Position(0, 2), new Position(1, 2), 0));
        // 6 + 7 = 13 is written to the target tile, and the source's slot becomes empty.
        assertEquals(13, board.valueAt(new Position(1, 2)));
        assertNull(board.getTile(new Position(0, 2)));
        board.applyGravity();
        // Gravity drops the 4 from row 1 into the emptied bottom slot, and the 2 moves down to row
        // 1.
        assertEquals(4, board.valueAt(new Position(0, 2)));
        // A refused result changes nothing; diagonals count.
        assertFalse(board.merge(new Position(0, 1), new Position(1, 2), 1));
        assertEquals(2, board.valueAt(new Position(0, 1)));
        // (0,1) and (1,2) are diagonal neighbours, and 2 × 13 = 26 replaces the 13.
        assertTrue(board.merge(new Position(0, 1), new Position(1, 2), 2));
        assertEquals(26, board.valueAt(new Position(1, 2)));
        // A bottom tile with nothing above it can't be the source.
        Board low = board(new int[]{2, 3}, new int[]{4, 5});
        // Per the comment above, setting (0,0) to -1 leaves the bottom tile at (0,1) with nothing
        // above it, so it cannot merge.
        low.setTile(new Position(0, 0), -1);
        assertFalse(low.merge(new Position(0, 1), new Position(1, 1), 0));
    }

    @Test
    public void applyMoveUndoesAMergeAndItsDrop() {
        Board board = board(new int[]{2, 3}, new int[]{4, 5}, new int[]{6, 7});
        // The Equation records both operand values, 4 and 6, so undoing can restore them after the
        // merge has overwritten them.
        Equation move = new Equation(new Position(0, 1), new Position(0, 2), 4, 6, 0);
        // 4 + 6 = 10 lands at (0,2). Gravity then moves the 2 down into (0,1).
        assertTrue(board.merge(new Position(0, 1), new Position(0, 2), 0));
        board.applyGravity();

        board.applyMove(move);

        // Column 0 is back to 2, 4, 6 from top to bottom, and the bottom row again reads 6, 7.
        assertEquals(2, board.valueAt(new Position(0, 0)));
        assertEquals(4, board.valueAt(new Position(0, 1)));
        assertEquals(6, board.valueAt(new Position(0, 2)));
        assertArrayEquals(new int[]{6, 7}, board.getBottomRowValues());
    }
}
