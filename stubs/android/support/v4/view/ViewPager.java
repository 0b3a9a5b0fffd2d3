// Stand-in for the support library's ViewPager: a FrameLayout that hosts the adapter's page
// fragments, shows only the current page's view and moves one page per horizontal swipe.
package android.support.v4.view;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Listener for page moves. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private final float swipeDistance;
    private FragmentPagerAdapter adapter;
    private Fragment[] pages = new Fragment[0];
    private int current;
    private float downX;
    private float downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        swipeDistance = 25 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the adapter and adds its page fragments into this view; page 0 becomes current. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        if (adapter == null) {
            pages = new Fragment[0];
        } else {
            if (getId() == View.NO_ID) {
                setId(View.generateViewId());
            }
            pages = new Fragment[adapter.getCount()];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = adapter.pageFor(this, i);
            }
        }
        showCurrentPage();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Moves to a page (clamped to the pages there are) and tells the listeners. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pages.length == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, pages.length - 1));
        if (target == current) {
            return;
        }
        current = target;
        showCurrentPage();
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
            listener.onPageScrolled(target, 0f, 0);
            listener.onPageSelected(target);
        }
    }

    /** Adds a page listener. */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void showCurrentPage() {
        View currentView = current < pages.length ? pages[current].getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == currentView ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Page views arrive later, when the fragment manager creates them.
        showCurrentPage();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                return dx > touchSlop && dx > dy;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > swipeDistance && Math.abs(dx) > Math.abs(dy)) {
                    setCurrentItem(dx < 0 ? current + 1 : current - 1, true);
                }
                return true;
            default:
                return true;
        }
    }
}
