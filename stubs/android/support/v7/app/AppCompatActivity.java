// Stand-in for the support library's compat activity: a framework Activity that uses a framework
// Toolbar as its action bar and routes the up arrow to onSupportNavigateUp().
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class AppCompatActivity extends Activity {

    /** Uses the toolbar as this activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            // The theme already supplies a window action bar; getSupportActionBar() then wraps
            // that one.
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSupportNavigateUp();
                }
            });
        }
    }

    /** The current action bar, wrapped. */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** Called when the up arrow is pressed; subclasses override it. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
