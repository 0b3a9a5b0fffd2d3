// Stand-in helper for the task stand-in (no Play services here): lets the other stand-ins make a
// task and finish it with a result or an exception.
package com.google.android.gms.d;

public final class TaskSource<T> {
    private final j<T> task = new j<T>();

    public j<T> task() {
        return task;
    }

    public void succeed(T result) {
        task.finish(result, null);
    }

    public void fail(Exception exception) {
        if (exception == null) {
            throw new IllegalArgumentException("a failed task needs an exception");
        }
        task.finish(null, exception);
    }
}
