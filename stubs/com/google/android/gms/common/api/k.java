// Stand-in for Play services' result callback (no Play services here).
package com.google.android.gms.common.api;

public interface k<R> {
    void a(R result);
}
