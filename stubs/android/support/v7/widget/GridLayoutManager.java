// Stand-in for the support library's GridLayoutManager: asks RecyclerView for a grid with the
// given number of columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int columns;

    public GridLayoutManager(Context context, int columns) {
        super(context);
        this.columns = Math.max(1, columns);
    }

    @Override
    int columns() {
        return columns;
    }
}
