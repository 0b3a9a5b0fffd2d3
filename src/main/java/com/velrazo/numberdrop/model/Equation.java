/*
 * Records one merge: source and target positions, the two operand values and an operation code
 * from 0 to 3 for add, subtract, multiply and divide. describe turns it into readable text. The
 * operand values are stored as ints at construction, so later board changes do not alter them.
 */
package com.velrazo.numberdrop.model;

import java.io.Serializable;

public class Equation implements Serializable {
    private Position from, to;
    private int firstValue, secondValue, operation;

    public Equation(Position from, Position to, int a, int b, int operation) {
        this.from = from;
        this.to = to;
        this.firstValue = a;
        this.secondValue = b;
        this.operation = operation;
    }


    /**
     * Tiles serve as the positions, so the equation holds the Tile objects themselves and sees any
     * later moveTo on them.
     */
    public Equation(Tile a, Tile b, int operation) {
        this.from = a;
        this.to = b;
        this.firstValue = a.getValue();
        this.secondValue = b.getValue();
        this.operation = operation;
    }

    /**
     * Plain integer arithmetic without Board.calculate's checks: 7 / 2 gives 3 and subtraction can
     * go negative.
     */
    private int compute() {
        switch (operation) {
            case 0:
                return firstValue + secondValue;
            case 1:
                return  firstValue - secondValue;
            case 2:
                return  firstValue * secondValue;
            case 3:
                return  firstValue / secondValue;
            default:
                throw new IllegalStateException("Unexpected operation");
        }
    }

    private String getOperatorSymbol(){
        switch (operation) {
            case 0:
                return " + ";
            case 1:
                return  " - ";
            case 2:
                return  " \u00d7 ";
            case 3:
                return  " \u00f7 ";

            default:
                throw new IllegalStateException("Unexpected operation");
        }
    }

    public Position getFrom() {
        return from;
    }

    public Position getTo() {
        return to;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getOperation() {
        return operation;
    }

    /**
     * For firstValue 6, secondValue 2 and operation 3 this gives "6 ÷ 2 = 3".
     */
    public String describe(){
        return Integer.toString(firstValue) + getOperatorSymbol() + Integer.toString(secondValue) + " = " + Integer.toString(compute());
    }
}
