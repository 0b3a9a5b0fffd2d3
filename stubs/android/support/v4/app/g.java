// Stand-in for the support library's Fragment: hands on to the framework android.app.Fragment.
package android.support.v4.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends Fragment {

    public g() {
    }

    /** Sets the arguments. */
    public void g(Bundle arguments) {
        setArguments(arguments);
    }

    /** Gets the arguments. */
    public Bundle i() {
        return getArguments();
    }

    /** Create step; subclasses override it and call super. */
    public void a(Bundle savedInstanceState) {
    }

    /** Makes the fragment's view; none by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
}
