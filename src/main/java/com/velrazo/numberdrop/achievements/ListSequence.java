/*
 * Keeps an ordered list of tokens that next() walks through and then wraps back to the start,
 * tracking how far the walk has ever got. The index starts at the constructor value, and -1 makes
 * the first next() return item 0. highestIndex only changes when the walk wraps, while
 * getHighestIndex also counts the current position. isFinalStep and isComplete compare those two
 * values against the last position.
 */
package com.velrazo.numberdrop.achievements;

import java.util.ArrayList;

public class ListSequence implements Sequence {

    private int highestIndex;
    private int index;
    private int sequenceId;
    private String name;

    private ArrayList<Token> items = new ArrayList<>();

    public ListSequence(int sequenceId, String name, int index) {
        this.highestIndex = index;
        this.index = index;
        this.sequenceId = sequenceId;
        this.name = name;
    }

    @Override
    public Token next() {
        // A 3-item walk at index 2 satisfies 2 >= 2, so highestIndex becomes 2 and index wraps to
        // 0. getHighestIndex is then max(2, 0) = 2 and isComplete is true. An index below -1 also
        // wraps to 0.
        if (index < -1 || index >= items.size() - 1) {
            highestIndex = index;
            index = 0;
        } else {
            ++index;
        }

        return items.get(index);
    }

    @Override
    public void setIndex(int newIndex) {
        index = newIndex;
    }

    public void addItem(Token token) {
        items.add(token);
    }

    @Override
    public boolean hasNext() {
        return index < items.size() - 1;
    }

    @Override
    public int getSequenceId() {
        return sequenceId;
    }

    @Override
    public int count() {
        return items.size();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLabel() {
        return String.format("%s-%s", name, index + 1);
    }

    @Override
    public int getHighestIndex() {
        return Math.max(highestIndex, index);
    }

    @Override
    public boolean isFinalStep() {
        // Unlike isComplete, this also counts the current index, so it is true as soon as the last
        // item has been returned.
        return getHighestIndex() == count() - 1;
    }

    @Override
    public boolean isComplete() {
        return highestIndex == count() - 1;
    }
}
