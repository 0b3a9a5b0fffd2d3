// Stand-in for the support library's app delegate switches: the framework draws vector
// drawables itself, so the switch has nothing to do.
package android.support.v7.app;

public class AppCompatDelegate {

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        // Nothing to do: the framework handles vector drawables.
    }
}
