// Stand-in for Play services' connection result (no Play services here): just an error code.
package com.google.android.gms.common;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "connection result, error code " + errorCode;
    }
}
