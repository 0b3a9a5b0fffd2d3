// Stand-in for the support library's ActionBar: hands on to the framework android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(show);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(show);
        }
    }
}
