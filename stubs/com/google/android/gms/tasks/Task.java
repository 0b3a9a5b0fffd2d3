// Stand-in for Play services' task (no Play services here): finishes once, with a result or an
// exception, and tells its listeners on the main thread, whether they were added before or after
// it finished. Stand-ins finish it through TaskCompletionSource.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    // Deliveries waiting for the task to finish.
    private final List<Runnable> waiting = new ArrayList<Runnable>();
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {
    }

    /** Whether the task finished with a result. */
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result; throws when the task has not finished or has failed. */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("task has not finished");
        }
        if (exception != null) {
            // A plain RuntimeException here, where Play services throws RuntimeExecutionException
            // wrapping the failure.
            throw new RuntimeException("task failed", exception);
        }
        return result;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            }
        });
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Exception failure;
                synchronized (Task.this) {
                    failure = exception;
                }
                if (failure != null) {
                    listener.onFailure(failure);
                }
            }
        });
        return this;
    }

    /** Adds a completion listener, dropped if the activity is destroyed by then. */
    public Task<T> addOnCompleteListener(final Activity activity,
            final OnCompleteListener<T> listener) {
        deliver(new Runnable() {
            @Override
            public void run() {
                // Drops the call only once the activity is destroyed; Play services removes an
                // activity-scoped listener when the activity stops.
                if (!activity.isDestroyed()) {
                    listener.onComplete(Task.this);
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
