package com.velrazo.numberdrop.storage;

import com.velrazo.numberdrop.logic.Board;
import com.velrazo.numberdrop.model.Equation;
import com.velrazo.numberdrop.model.Position;
import com.velrazo.numberdrop.model.Tile;

import java.io.Serializable;
import java.util.Stack;

// Stores data from a specific game instance so it can be reloaded later
public class GameState implements Serializable {
	private int[][] grid; //mirror of the positions matrix, but this just
							//stores the value of each tile (-1 if empty)
	private int moveCount; //move count saved with this state
	private Stack<Equation> history; //stack of equations saved with this state

	/**
	 * Copies tile values into grid[row][column]. Position takes (column, row), so its arguments
	 * are in the reverse order of the loops. The history stack is kept by reference.
	 */
	public GameState(Board board, Stack<Equation> history, int movesRemaining){
		moveCount = movesRemaining;
		this.history = history;
		grid = new int[board.getRows()][board.getColumns()];
		for (int r = 0; r < board.getRows(); r++){
			for (int c = 0; c < board.getColumns(); c++){
				Position nextPos = new Position(c, r);
				Tile nextTile = board.findTile(nextPos);
				if (nextTile == null) grid[r][c] = -1;
				else grid[r][c] = nextTile.getValue();
			}
		}
	}

	public Stack<Equation> getHistory(){ return history; }

	/**
	 * Throws ArrayStoreException when the board size differs from the snapshot. grid[0] needs at
	 * least one stored row. Every cell is written back, -1 included.
	 */
	public void restoreGrid(Board board){
		if (board.getRows() != grid.length || board.getColumns() != grid[0].length)
			throw new ArrayStoreException("Wrong size matrix stored");
		for (int r = 0; r < board.getRows(); r++){
			for (int c = 0; c < board.getColumns(); c++){
				Position nextPos = new Position(c, r);
				board.setTile(nextPos, grid[r][c]);
			}
		}
	}

	public int getMoveCount(){ return moveCount; }
}
