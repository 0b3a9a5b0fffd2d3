/*
 * Immutable data holder for a row, column, long seed and value. The seed can be given directly or
 * as a string that is decoded into the long.
 */
package com.velrazo.numberdrop.achievements;

import com.velrazo.numberdrop.storage.ValueScrambler;

public class Token {
    private int row;
    private int column;
    private long seed;
    private int value;

    public Token(int row, int column, long seed, int value) {
        this.row = row;
        this.column = column;
        this.seed = seed;
        this.value = value;
    }

    public Token(int row, int column, String seed, int value) {
        this.row = row;
        this.column = column;
        // Turns the string form into the long seed through ValueScrambler.decodeLong.
        this.seed = new ValueScrambler().decodeLong(seed);
        this.value = value;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public long getSeed() {
        return seed;
    }

    public int getValue() {
        return value;
    }
}
