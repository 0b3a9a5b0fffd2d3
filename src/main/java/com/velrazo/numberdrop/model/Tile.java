/*
 * A Position carrying a number that Board moves with moveTo and rewrites with setValue. The
 * setSelected override writes selected2, which isSelected reads. copy makes a new tile at the same
 * cell with the same value.
 */
package com.velrazo.numberdrop.model;

public class Tile extends Position {
    private int value;
    private boolean selected2;

    public Tile(int column, int row, int value) {
        super(column, row);
        this.value = value;
    }

    public Tile(Position p, int value) {
        super(p.getColumn(), p.getRow());
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void moveTo(Position other) {
        setColumn(other.getColumn());
        setRow(other.getRow());
    }

    @Override
    public void setSelected(boolean selected){
        this.selected2 = selected;
    }

    public boolean isSelected()
    {
        return selected2;
    }

    public Tile copy(){
        return new Tile(this, value);
    }

    public void setValue(int value){
        this.value = value;
    }


}
