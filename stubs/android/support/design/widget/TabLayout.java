// Stand-in for the support library's TabLayout as a page indicator: a row of dots, one per pager
// page, with the current page's dot filled.
package android.support.design.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout {
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener follower = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            markDots();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows one dot per page of the pager and follows it as it moves. */
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        pager = viewPager;
        removeAllViews();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(follower);
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(8 * density);
        int margin = Math.round(4 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            final int page = i;
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page, true);
                }
            });
            addView(dot, params);
        }
        markDots();
    }

    private void markDots() {
        int currentPage = pager == null ? -1 : pager.getCurrentItem();
        int stroke = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentPage;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(selected ? 0xFFFFFFFF : 0x33FFFFFF);
            shape.setStroke(stroke, 0xFF9E9E9E);
            View dot = getChildAt(i);
            dot.setBackground(shape);
            dot.setSelected(selected);
        }
    }
}
