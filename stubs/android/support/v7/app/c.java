// Stand-in for the support library's compat activity: a framework Activity that uses a framework
// Toolbar as its action bar and routes the up arrow to h().
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class c extends Activity {

    /** Uses the toolbar as this activity's action bar. */
    public void a(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            // The theme already supplies a window action bar; g() then wraps that one.
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    h();
                }
            });
        }
    }

    /** The current action bar, wrapped. */
    public a g() {
        return new a(getActionBar());
    }

    /** The fragment manager. */
    public l f() {
        return new l(getFragmentManager());
    }

    /** Called when the up arrow is pressed; subclasses override it. */
    public boolean h() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return h();
    }
}
