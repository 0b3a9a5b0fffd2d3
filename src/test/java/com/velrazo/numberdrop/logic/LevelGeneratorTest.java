/*
 * Checks that LevelGenerator builds a reproducible puzzle whose recorded moves solve it. generate
 * fills a board from a seed, records a solution with values up to 99, and resets both the board
 * and the history to the start. The test replays every move the history offers against the board
 * and checks the end state against the recorded result.
 */
package com.velrazo.numberdrop.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrazo.numberdrop.model.Equation;

import org.junit.Test;

public class LevelGeneratorTest {
    private static MoveHistory generate(Board board, long seed) {
        board.fill(seed, 9);
        // Generating changes the board, so resetTiles and history.reset restore the start before
        // the moves are replayed.
        MoveHistory history = new LevelGenerator(board, 99).generate();
        board.resetTiles();
        history.reset();
        return history;
    }

    @Test
    public void oneSeedGivesOnePuzzleWhoseMovesReachItsTargetRow() {
        Board board = new Board(4, 3);
        MoveHistory history = generate(board, 424242L);
        // A fresh board with the same seed must yield the same target row.
        assertArrayEquals(history.getResult(), generate(new Board(4, 3), 424242L).getResult());

        Equation move;
        // takeMatch returns the next move that applies to the board's current state, and null once
        // none is left.
        while ((move = history.takeMatch(board)) != null) {
            assertTrue(board.merge(move.getFrom(), move.getTo(), move.getOperation()));
            // Each merge is followed by gravity, the same order play uses, so the remaining moves
            // find their tiles in place.
            board.applyGravity();
        }

        assertTrue(board.isClear());
        assertArrayEquals(history.getResult(), board.getBottomRowValues());
        for (int value : history.getResult()) {
            assertTrue(value > 0 && value <= 99);
        }
        // No bottom tile keeps its starting value.
        assertFalse(board.hasBottomMatch());
    }
}
