/*
 * Tracks timed tiles per grid slot, indexed [column][row], plus a floating list for tiles added at
 * (-1, -1). update advances every tile and removes the expired ones. count follows how many
 * remain, so isBusy can answer without scanning the lists.
 */
package com.velrazo.numberdrop.model;

import java.util.ArrayList;

public class TimedTileQueue {
    private int count = 0;
    private boolean stillBusy = false;
    private final ArrayList<TimedTile>[][] tiles; // list for each slot to support multiple tiles stacked in one slots
    public final ArrayList<TimedTile> floating;

    public TimedTileQueue(int columns, int rows) {

        floating = new ArrayList<>();
        tiles = new ArrayList[columns][rows];

        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                tiles[i][j] = new ArrayList<>();
            }
        }
    }

    /**
     * The tile's own coordinates pick the list it lives in, matching where add put it.
     */
    private void remove(TimedTile timedTile)
    {
        if(timedTile.getColumn() == -1 && timedTile.getRow() == -1)
            floating.remove(timedTile);
        else
            tiles[timedTile.getColumn()][timedTile.getRow()].remove(timedTile);
    }

    public ArrayList<TimedTile> getSlot(int column, int row){
        return tiles[column][row];
    }

    public void add(int column, int row, int value, long duration, long delay, int[] origin)
    {
        TimedTile timedTile = new TimedTile(column, row, value, duration, delay, origin);

        // position (-1, -1) adds a floating tile
        if(column == -1 && row == -1){
            floating.add(timedTile);
        }
        else {
            tiles[column][row].add(timedTile);
        }

        count++;
    }

    public void update(long dt)
    {
        // Expired tiles are gathered first and removed after the loops, since removing from a list
        // during its for-each would throw ConcurrentModificationException.
        ArrayList<TimedTile> removals = new ArrayList<>();

        for (TimedTile tile: floating) {
            tile.advance(dt);
            if(tile.isExpired())
            {
                removals.add(tile);
                count--;

            }
        }

        for (ArrayList<TimedTile>[] tile: tiles) {
            for (ArrayList<TimedTile> timedTileList: tile) {
                for(TimedTile timedTile: timedTileList)
                {
                    timedTile.advance(dt);
                    if(timedTile.isExpired())
                    {
                        removals.add(timedTile);
                        count--;

                    }
                }
            }

        }

        // process removals
        for (TimedTile t: removals) {
            remove(t);
        }
    }

    public boolean isBusy(){
        // After count reaches zero, the first call still returns true and clears stillBusy, and
        // only the next call returns false.
        if(count == 0){
            // stay busy for one more frame so animations can finish
            if(stillBusy) {
                stillBusy = false;
                return true;
            }
            else
                return false;
        }
        else {
            stillBusy = true;
            return true;
        }
    }

    /**
     * stillBusy is left as it is, so isBusy may report busy once more after a clear.
     */
    public void clear()
    {
        for (ArrayList<TimedTile>[] arrayList: tiles) {
            for (ArrayList<TimedTile> a: arrayList)
                a.clear();
        }

        floating.clear();
        count = 0;
    }

}
