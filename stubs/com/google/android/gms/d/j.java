// Stand-in for Play services' task (no Play services here): finishes once, with a result or an
// exception, and tells its listeners on the main thread, whether they were added before or after
// it finished. Stand-ins finish it through TaskSource.
package com.google.android.gms.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class j<T> {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    // Deliveries waiting for the task to finish.
    private final List<Runnable> waiting = new ArrayList<Runnable>();
    private boolean complete;
    private T result;
    private Exception exception;

    j() {
    }

    /** Whether the task finished with a result. */
    public synchronized boolean b() {
        return complete && exception == null;
    }

    /** The result; throws when the task has not finished or has failed. */
    public synchronized T d() {
        if (!complete) {
            throw new IllegalStateException("task has not finished");
        }
        if (exception != null) {
            throw new RuntimeException("task failed", exception);
        }
        return result;
    }

    /** Adds a success listener. */
    public j<T> a(final g<? super T> listener) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (b()) {
                    listener.a(d());
                }
            }
        });
        return this;
    }

    /** Adds a failure listener. */
    public j<T> a(final f listener) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Exception failure;
                synchronized (j.this) {
                    failure = exception;
                }
                if (failure != null) {
                    listener.a(failure);
                }
            }
        });
        return this;
    }

    /** Adds a completion listener, dropped if the activity is destroyed by then. */
    public j<T> a(final Activity activity, final e<T> listener) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    listener.a(j.this);
                }
            }
        });
        return this;
    }

    private void deliver(Runnable delivery) {
        synchronized (this) {
            if (!complete) {
                waiting.add(delivery);
                return;
            }
        }
        mainThread.post(delivery);
    }

    void finish(T result, Exception exception) {
        List<Runnable> deliveries;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("task has already finished");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            deliveries = new ArrayList<Runnable>(waiting);
            waiting.clear();
        }
        for (Runnable delivery : deliveries) {
            mainThread.post(delivery);
        }
    }
}
