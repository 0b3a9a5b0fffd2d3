// Stand-in for the support library's LinearLayoutManager: asks RecyclerView for a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    int columns() {
        return 0;
    }
}
