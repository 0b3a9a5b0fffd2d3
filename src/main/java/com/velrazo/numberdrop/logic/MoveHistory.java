/*
 * Holds the moves a level was built from and its target bottom row, and hands matching moves out
 * one at a time. addMove fills only allMoves; availableMoves stays empty until reset copies
 * allMoves into it, so reset must run before takeMatch can return anything.
 */
package com.velrazo.numberdrop.logic;

import com.velrazo.numberdrop.model.Equation;

import java.util.ArrayList;

public class MoveHistory {
    private ArrayList<Equation> allMoves;
    private ArrayList<Equation> availableMoves;
    private int[] result;
    private Equation current = null;

    public MoveHistory() {
        allMoves = new ArrayList<>();
        availableMoves = new ArrayList<>();
    }

    public Equation takeMatch(Board board) {
        for (int i = 0; i < allMoves.size(); i++) {
            Equation temp = allMoves.get(i);
            // contains and remove use Equation's inherited identity equality; the first recorded
            // move whose cells still show its values is taken and kept as current.
            if (board.hasValue(temp.getFrom(), temp.getFirstValue()) && board.hasValue(temp.getTo(), temp.getSecondValue()) && availableMoves.contains(temp)) {
                availableMoves.remove(temp);
                current = temp;
                return temp;
            }
        }

        return null;
    }

    public void returnCurrent(){
        if(current != null) {
            availableMoves.add(current);
            current = null;
        }
    }

    public void addMove(Equation a) {
        allMoves.add(a);
    }

    public void setResult(int[] result) {
        this.result = result;
    }

    public void reset() {
        availableMoves.clear();
        availableMoves = new ArrayList<Equation>(allMoves);
    }

    public void clear() {
        allMoves.clear();
        availableMoves.clear();
        result = null;
    }

    public int[] getResult() {
        return result;
    }
}
