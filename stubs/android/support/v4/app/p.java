// Stand-in for the support library's FragmentPagerAdapter: makes the page fragments of a pager and
// adds them through the framework fragment manager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class p {
    private final l fragments;

    public p(l fm) {
        this.fragments = fm;
    }

    /** The fragment for a page. */
    public abstract g a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of a page. */
    public CharSequence c(int position) {
        return null;
    }

    /**
     * Gives the fragment of a page inside the container (which must have an id): the one already
     * added (e.g. restored after a restart) or a new one from a(position), added to the container.
     */
    public Fragment pageFor(ViewGroup container, int position) {
        FragmentManager manager = fragments.getFrameworkManager();
        String tag = "pager:" + container.getId() + ":" + position;
        Fragment page = manager.findFragmentByTag(tag);
        if (page == null) {
            page = a(position);
            manager.beginTransaction()
                    .add(container.getId(), page, tag)
                    .commitAllowingStateLoss();
        }
        return page;
    }
}
