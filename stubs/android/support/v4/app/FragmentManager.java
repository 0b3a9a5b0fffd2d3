// Stand-in for the support library's FragmentManager: wraps the framework android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The framework fragment manager behind this one. */
    public android.app.FragmentManager getFrameworkManager() {
        return manager;
    }
}
