/*
 * A value tied to a cell that waits delay time units and then runs for duration, driven by
 * advance. With delay 100 and duration 200, elapsed 200 gives progress 0.5, and the tile expires
 * only once elapsed passes 300.
 */
package com.velrazo.numberdrop.model;

public class TimedTile extends Position {
    private final int value;
    private final long duration, delay;
    private long elapsed;
    public final int[] origin;

    public TimedTile(int i, int j, int value, long duration, long delay, int[] origin) {
        super(i, j);
        this.value = value;
        this.duration = duration;
        this.delay = delay;
        this.origin = origin;
    }

    public int getValue() {
        return value;
    }

    public void advance(long dt)
    {
        elapsed += dt;
    }

    public boolean isExpired(){
        return duration + delay < elapsed;
    }

    public double getProgress(){
        return Math.max(0, (elapsed - delay)*1.0/duration);
    }

    public boolean hasStarted()
    {
        return elapsed >= delay;
    }
}
