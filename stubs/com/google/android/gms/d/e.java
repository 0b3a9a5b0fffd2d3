// Stand-in for Play services' task completion listener (no Play services here).
package com.google.android.gms.d;

public interface e<T> {
    void a(j<T> task);
}
