// Stand-in for the support library's ActionBar: hands on to the framework android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the home icon. */
    public void a(boolean show) {
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(show);
        }
    }

    /** Shows the home button as an up arrow. */
    public void b(boolean homeAsUp) {
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }

    /** Shows or hides the title. */
    public void c(boolean show) {
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(show);
        }
    }
}
