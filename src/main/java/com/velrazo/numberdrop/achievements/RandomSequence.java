/*
 * Produces an endless run of tokens that all share one row, column and value, each with a new
 * random long seed. The seed constructor only fixes the first token's seed. Every later seed comes
 * from an unseeded Random, so runs cannot be repeated. The position and progress methods return
 * fixed values, so this sequence never reaches a final step or completes.
 */
package com.velrazo.numberdrop.achievements;

import java.util.Random;

public class RandomSequence implements Sequence {

    private Random random;
    private long seed;
    private int column;
    private int row;
    private int value;

    public RandomSequence(int row, int column, int value) {
        this.row = row;
        this.column = column;
        this.value = value;
        random = new Random();
        seed = random.nextLong();
    }

    public RandomSequence(int row, int column, int value, long seed) {
        this.row = row;
        this.column = column;
        this.value = value;
        random = new Random();
        this.seed = seed;
    }

    @Override
    public Token next() {
        Token nextToken = new Token(row, column, seed, value);
        // The token just built keeps the old seed, and a fresh seed is drawn for the following
        // call.
        seed = random.nextLong();
        return nextToken;
    }

    @Override
    public void setIndex(int newIndex) {

    }

    @Override
    public boolean hasNext() {
        return true;
    }

    @Override
    public int getSequenceId() {
        return 0;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getLabel() {
        return "Random";
    }

    @Override
    public int getHighestIndex() {
        // -1 means no step has been reached, which keeps isFinalStep and isComplete false.
        return -1;
    }

    @Override
    public boolean isFinalStep() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return false;
    }
}
