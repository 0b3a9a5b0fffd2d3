/*
 * Holds a grid cell as a column and row, column first in the constructor; the setters are
 * package-private, so only model classes such as Tile can move a position.
 */
package com.velrazo.numberdrop.model;

import java.io.Serializable;

public class Position implements Serializable {
    private int column, row;
    private boolean selected;


    public Position(int column, int row) {
        this.column = column;
        this.row = row;
    }

    void setColumn(int column) {
        this.column = column;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
