// Stand-in for the support library's FragmentPagerAdapter: makes the page fragments of a pager and
// adds them through the framework fragment manager.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragments;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragments = fm;
    }

    /** The fragment for a page. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The title of a page. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Gives the fragment of a page inside the container (which must have an id): the one already
     * added (e.g. restored after a restart) or a new one from getItem(position), added to the
     * container.
     */
    public android.app.Fragment pageFor(ViewGroup container, int position) {
        android.app.FragmentManager manager = fragments.getFrameworkManager();
        String tag = "pager:" + container.getId() + ":" + position;
        android.app.Fragment page = manager.findFragmentByTag(tag);
        if (page == null) {
            page = getItem(position);
            manager.beginTransaction()
                    .add(container.getId(), page, tag)
                    .commitAllowingStateLoss();
        }
        return page;
    }
}
