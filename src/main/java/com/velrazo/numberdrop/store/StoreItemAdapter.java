/*
 * Shows store products as rows with an icon, title and price. A tap on an unpurchased row is
 * forwarded to the PurchaseListener with that product's SKU. A purchased row shows the purchased
 * text, an empty price and a dark background, and returns before a click listener is set.
 */
package com.velrazo.numberdrop.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.util.ViewFeedback;

import java.util.List;

public class StoreItemAdapter extends RecyclerView.Adapter<StoreItemAdapter.StoreItemViewHolder> {
    /**
     * Set only in the constructor and held by reference; the row count and each bind read it.
     */
    private List<ProductInfo> items;
    private final PurchaseListener listener;

    public static class StoreItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView price;
        public ImageView image;

        public StoreItemViewHolder(View view) {
            super(view);
            title = (TextView)view.findViewById(R.id.store_item_title);
            price = (TextView)view.findViewById(R.id.store_item_price);
            image = (ImageView)view.findViewById(R.id.store_item_image);

            ViewFeedback.addTouchFeedback(view);
        }
    }

    public StoreItemAdapter(PurchaseListener listener, List<ProductInfo> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public StoreItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final StoreItemViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(StoreItemViewHolder holder, int position) {
        // The icon is set before the purchased check, so both kinds of row show it.
        holder.image.setImageResource(items.get(position).getIconRes());
        if (items.get(position).isPurchased()) {
            holder.title.setText(holder.itemView.getContext().getString(R.string.purchased));
            holder.price.setText("");
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.nd_super_dark_blue));
            return;
        }
        else {
            holder.title.setText(items.get(position).getTitle());
            holder.price.setText(items.get(position).getPrice());
        }
        // The listener and the SKU are captured as finals at bind time, so a click sends this
        // row's SKU without looking up a position later.
        final PurchaseListener purchaseListener = this.listener;
        final String sku = items.get(position).getSku();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseListener.onPurchaseRequested(sku);
            }
        });
    }

    /**
     * The view type i is not used. attachToRoot is false because RecyclerView adds the row itself.
     */
    public StoreItemViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.store_list_item, viewGroup, false);
        return new StoreItemViewHolder(view);
    }
}
