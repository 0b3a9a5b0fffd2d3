// Stand-in for Play services' task failure listener (no Play services here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
