// Stand-in for the support library's Fragment: the framework android.app.Fragment under this name.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
