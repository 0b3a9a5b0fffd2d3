/*
 * Contract for token sources that hand out tokens in turn and report their progress through the
 * steps.
 */
package com.velrazo.numberdrop.achievements;

public interface Sequence {
    Token next();
    void setIndex(int newIndex);
    boolean hasNext();
    int getSequenceId();
    int count();
    String getName();
    String getLabel();
    int getHighestIndex();
    boolean isFinalStep();
    boolean isComplete();
}
