// Stand-in for Play services' task success listener (no Play services here).
package com.google.android.gms.d;

public interface g<T> {
    void a(T result);
}
