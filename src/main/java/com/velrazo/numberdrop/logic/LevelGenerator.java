/*
 * Builds a level by playing random merges on a board that fill has already set up. Starting from
 * the start layout, it merges random tiles outside the bottom row into random filled neighbours,
 * with gravity after each try, until only the bottom row holds tiles. Each accepted merge is
 * recorded and the bottom-row values become the result. The run repeats while any bottom value
 * equals its start value or falls outside 0..maxValue, and it draws from the board's Random, so
 * the seed fixes the output.
 */
package com.velrazo.numberdrop.logic;

import com.velrazo.numberdrop.model.Equation;
import com.velrazo.numberdrop.model.Position;

import java.util.Random;

public class LevelGenerator {

    private int maxValue;
    Board board;


    public LevelGenerator(Board board, int maxValue) {
        this.board = board;
        this.maxValue = maxValue;
    }

    public MoveHistory generate(){
        int[] bottomRowValues = new int[board.getColumns()];

        MoveHistory moveHistory = new MoveHistory();
        boolean validAnswers = false;
        Random random = board.getRandom();


        // validAnswers starts false so the body runs at least once.
        while (board.hasBottomMatch() || !validAnswers) {
            board.resetTiles();
            moveHistory.clear();

            while (!board.isClear()) {
                int randomRow = -1;
                int randomColumn = -1;
                // Pick a random filled tile outside the bottom row
                while (!board.isFilled(randomRow, randomColumn) || (randomRow == board.getRows() - 1)) {
                    randomRow = random.nextInt(board.getRows());
                    randomColumn = random.nextInt(board.getColumns());
                }

                // pick a random filled neighbour
                int adjacentRowOffset = 0;
                int adjacentColumnOffset = 0;
                while (adjacentRowOffset == 0 && adjacentColumnOffset == 0 || !board.isFilled(randomRow + adjacentRowOffset, randomColumn + adjacentColumnOffset))
                {
                    adjacentRowOffset = random.nextInt(3) - 1;
                    adjacentColumnOffset = random.nextInt(3) - 1;
                }

                Position from, to;
                from = new Position(randomColumn, randomRow);
                to = new Position(randomColumn + adjacentColumnOffset, randomRow + adjacentRowOffset);

                int randomMoveValue = random.nextInt(4);
                // The equation captures both values before merge changes them.
                Equation move = new Equation(from, to, board.valueAt(from), board.valueAt(to), randomMoveValue);
                boolean valid = board.merge(from, to, randomMoveValue);

                // A rejected merge, such as an inexact division, changes nothing and is not
                // recorded, but gravity still runs.
                board.applyGravity();
                if (valid)
                    moveHistory.addMove(move);
            }

            // validate that our output row works
            bottomRowValues = board.getBottomRowValues();
            validAnswers = true;
            for(int i : bottomRowValues){
                if (i > maxValue || i < 0)
                {
                    validAnswers = false;
                    break;
                }
            }

        }

        moveHistory.setResult(bottomRowValues);
        return moveHistory;
    }


}
