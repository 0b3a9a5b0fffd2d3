// Stand-in for Play services' task failure listener (no Play services here).
package com.google.android.gms.d;

public interface f {
    void a(Exception e);
}
