// Stand-in for the support library's RecyclerView: hands on to a framework ListView (linear layout
// manager) or GridView (grid layout manager), bridged to the adapter with a BaseAdapter.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends android.widget.FrameLayout {

    /** Makes and binds the rows. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> hosts = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView host : new ArrayList<RecyclerView>(hosts)) {
                host.refresh(-1);
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView host : new ArrayList<RecyclerView>(hosts)) {
                host.refresh(position);
            }
        }
    }

    /** Holds a row view; one is made per row view and kept as the view's tag. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The position this holder was last bound at, or -1. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Says how the rows are laid out. */
    public abstract static class LayoutManager {
        /** Number of grid columns, or 0 for a plain list. */
        abstract int columns();
    }

    private LayoutManager layout;
    private Adapter adapter;
    private AbsListView list;
    private final Bridge bridge = new Bridge();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing here. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        int columns = layout == null ? 0 : layout.columns();
        boolean reuse = layout != null
                && (columns > 0 ? list instanceof GridView : list instanceof ListView);
        if (reuse) {
            if (columns > 0) {
                ((GridView) list).setNumColumns(columns);
            }
            return;
        }
        if (list != null) {
            list.setAdapter(null);
            removeView(list);
            list = null;
        }
        if (layout == null) {
            return;
        }
        if (columns > 0) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(columns);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            list = grid;
        } else {
            ListView listView = new ListView(getContext());
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setItemsCanFocus(true);
            list = listView;
        }
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        list.setCacheColorHint(Color.TRANSPARENT);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setAdapter(bridge);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.hosts.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.hosts.add(this);
        }
        bridge.notifyDataSetChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Rebinds the shown row at the position (all shown rows for -1), then refreshes the list. */
    @SuppressWarnings("unchecked")
    private void refresh(int position) {
        if (list != null && adapter != null) {
            int count = adapter.getItemCount();
            int first = list.getFirstVisiblePosition();
            for (int i = 0; i < list.getChildCount(); i++) {
                int rowPosition = first + i;
                Object tag = list.getChildAt(i).getTag();
                if ((position < 0 || rowPosition == position) && rowPosition < count
                        && tag instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    holder.position = rowPosition;
                    adapter.onBindViewHolder(holder, rowPosition);
                }
            }
        }
        if (position < 0) {
            bridge.notifyDataSetChanged();
        }
    }

    /** Hands the adapter's rows to the framework list, reusing each row view's holder. */
    private class Bridge extends BaseAdapter {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
