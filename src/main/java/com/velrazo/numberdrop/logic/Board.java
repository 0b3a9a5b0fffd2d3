/*
 * Keeps a grid of numbered tiles and the values it was first filled with, and applies the game's
 * rules to it. fill seeds the shared Random and lays down values. merge combines a tile into an
 * adjacent one through calculate and empties the source, and applyGravity then drops tiles into
 * the gaps. resetTiles rebuilds the grid from the recorded start values so a layout can be
 * replayed.
 */
package com.velrazo.numberdrop.logic;

import com.velrazo.numberdrop.model.Equation;
import com.velrazo.numberdrop.model.Position;
import com.velrazo.numberdrop.model.Tile;

import java.util.Random;

public class Board {
    /**
     * Indexed [row][column], and a null entry is an empty cell; each Tile also carries its own
     * column and row, which the moving methods keep in step.
     */
    final private Tile[][] tiles;
    private int[][] startValues;
    private int rows, columns;

    Random random;


    public Board(int rows, int cols) {
        this.rows = rows;
        this.columns = cols;
        tiles = new Tile[rows][cols];
        startValues = new int[rows][cols];
        random = new Random();
    }

    /**
     * Operation codes are 0 add, 1 subtract, 2 multiply, 3 divide, and -1 marks a result the game
     * does not allow: a difference of zero or less, or a division that is not exact. For example 7
     * - 7 gives -1, 7 / 2 gives -1 and 8 / 2 gives 4.
     */
    public int calculate(int a, int b, int operation) {
        int value;
        switch (operation) {
            case 0:
                return a + b;
            case 1:
                value = a - b;
                if(value <= 0)
                    value = -1;
                return value;
            case 2:
                return a * b;
            case 3:
                if(b > 0 && a % b == 0)
                    value = a / b;
                else
                    value = -1;
                return value;
            default:
                throw new IllegalStateException("Unexpected operation");
        }
    }

    public int valueAt(Position p){
        if(isOnBoard(p))
            return tiles[p.getRow()][p.getColumn()].getValue();
        return -1;
    }

    public Random getRandom(){
        return random;
    }

    /**
     * Setting the seed makes the layout repeatable, and each value falls in 1..maxValue, so
     * maxValue must be positive.
     */
    public void fill(long seed, int maxValue)
    {
        random.setSeed(seed);

        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                int randomDigit = random.nextInt(maxValue) + 1;
                tiles[y][x] = new Tile(x, y, randomDigit);
                startValues[y][x] = randomDigit;
            }
        }

    }

    public void setTile(Position p, int value)
    {
        if (isOnBoard(p)) {
            tiles[p.getRow()][p.getColumn()] = null;
            if (value > -1)
                tiles[p.getRow()][p.getColumn()] = new Tile(p, value);

        }
    }


    /**
     * Puts a recorded move back in three steps. Tiles in rows 1 through the source row of the
     * source column shift up one row. A new tile with the move's first value fills the source
     * cell. The target tile gets back the second value, so the target cell must hold a tile.
     */
    public void applyMove(Equation a) {
        int aRow, aColumn, bRow, bColumn;

        aRow = a.getFrom().getRow();
        aColumn = a.getFrom().getColumn();

        for (int i = 0; i < aRow; i++) {
            tiles[i][aColumn] = tiles[i + 1][aColumn];
            tiles[i + 1][aColumn] = null;
            if (tiles[i][aColumn] != null)
                tiles[i][aColumn].moveTo(new Position(aColumn, i));

        }

        tiles[aRow][aColumn] = null;
        tiles[aRow][aColumn] = new Tile(aColumn, aRow, a.getFirstValue());


        bRow = a.getTo().getRow();
        bColumn = a.getTo().getColumn();
        tiles[bRow][bColumn].setValue(a.getSecondValue());
        tiles[bRow][bColumn].moveTo(new Position(bColumn, bRow));

    }


    /**
     * Bounds are tested before the array access, so out-of-range coordinates such as -1 give false
     * instead of throwing.
     */
    public boolean isFilled(int row, int column) {
        return (row < rows && column < columns && row >= 0 && column >= 0 && tiles[row][column] != null);
    }

    /**
     * Diagonal neighbours count and a cell is not adjacent to itself: (1,1) and (2,2) are
     * adjacent, (1,1) and (1,3) are not.
     */
    public boolean isAdjacent(Position a, Position b) {
        return (
                a.getRow() < rows &&
                        b.getRow() < rows &&
                        a.getColumn() < columns &&
                        b.getColumn() < columns &&
                        (a.getColumn() != b.getColumn() || a.getRow() != b.getRow()) &&
                        (Math.abs(a.getColumn() - b.getColumn()) <= 1 && Math.abs(a.getRow() - b.getRow()) <= 1)
        );
    }

    public boolean merge(Position a, Position b, int operation) {

        if (!isOnBoard(a) || !isOnBoard(b) || !isAdjacent(a, b))
            return false;

        int aRow, aColumn, bRow, bColumn, value;
        aRow = a.getRow();
        aColumn = a.getColumn();
        bRow = b.getRow();
        bColumn = b.getColumn();

        // A source tile in the bottom row may only be merged while a tile sits directly above it.
        if (aRow == rows - 1 && !hasTileAbove(aRow, aColumn))
            return false;

        // The source is the first operand and the result lands in the target: source 6, target 2
        // and division leave 3 in the target cell and an empty source cell.
        value = calculate(tiles[aRow][aColumn].getValue(), tiles[bRow][bColumn].getValue(), operation);
        // do not allow invalid or negative values
        if(value == -1)
            return false;


        tiles[bRow][bColumn].setValue(value);
        tiles[aRow][aColumn] = null;

        return true;
    }

    public int getRows() {
        return rows;
    }

    public Tile getTile(Position p) {
        if(isOnBoard(p))
            return tiles[p.getRow()][p.getColumn()];
        return null;
    }

    public boolean hasTileAbove(int row, int column) {
        return (row != 0 && tiles[row - 1][column] != null);
    }

    public boolean hasValue(Position p, int value){
        return (isOnBoard(p) && tiles[p.getRow()][p.getColumn()].getValue() == value);
    }

    public boolean samePosition(Position a, Position b) {
        return (a.getColumn() == b.getColumn() && a.getRow() == b.getRow());
    }

    public int getColumns() {
        return columns;
    }

    public boolean isOnBoard(Position p) {
        return (p != null && isFilled(p.getRow(), p.getColumn()));
    }

    public Tile findTile(Position a) {
        if(isOnBoard(a))
            return tiles[a.getRow()][a.getColumn()];
        return null;
    }

    public Tile[][] getTiles() {
        return tiles;
    }

    /**
     * Scanning from the bottom up moves each tile down at most one row per call. In a three-row
     * column with only row 0 filled, the tile reaches row 1 and needs a second call for row 2.
     */
    public void applyGravity()
    {
        for (int i = rows - 1; i > 0; i--) {
            for (int j = 0; j < columns; j++) {
                if (tiles[i][j] == null && tiles[i - 1][j] != null) {
                    tiles[i][j] = tiles[i - 1][j];
                    tiles[i - 1][j] = null;
                    tiles[i][j].moveTo(new Position(j, i));
                }
            }
        }
    }

    /**
     * The bottom row is left out, so the board counts as clear once only bottom-row tiles remain.
     */
    public boolean isClear()
    {
        for (int i = 0; i < rows - 1; i++) {
            for (int j = 0; j < columns; j++) {
                if (tiles[i][j] != null)
                    return false;
            }
        }
        return true;
    }

    public void resetTiles()
    {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                tiles[i][j] = new Tile(new Position(j,i), startValues[i][j]);
            }
        }

    }

    /**
     * Needs every bottom cell to hold a tile; true as soon as any column's bottom value equals the
     * value fill put there.
     */
    public boolean hasBottomMatch() {
        for (int i = 0; i < columns; i++) {
            if (tiles[rows - 1][i].getValue() == startValues[rows - 1][i])
                return true;
        }
        return false;
    }

    public int[] getBottomRowValues()
    {
        int[] values = new int[getColumns()];
        for (int i = 0; i < values.length; i++) {
            values[i] = tiles[getRows()-1][i].getValue();
        }
        return values;
    }

    public boolean isFull(){
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if(tiles[i][j] == null)
                    return false;
            }
        }
        return true;
    }
}
