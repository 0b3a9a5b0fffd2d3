// Stand-in for Play services' task success listener (no Play services here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
