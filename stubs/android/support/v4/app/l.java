// Stand-in for the support library's FragmentManager: wraps the framework android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class l {
    private final FragmentManager manager;

    public l(FragmentManager manager) {
        this.manager = manager;
    }

    /** The framework fragment manager behind this one. */
    public FragmentManager getFrameworkManager() {
        return manager;
    }
}
