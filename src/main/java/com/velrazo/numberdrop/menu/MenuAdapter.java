/*
 * Builds the in-game menu list with one row per MenuAction, where a row's position is the
 * constant's ordinal. Each row gets its label, icon and a click handler that calls the matching
 * MenuListener method. The sound row reads the "sound" preference each time it is bound, so it
 * shows the stored state only after a rebind such as MenuDialog.refreshSoundItem. The adapter
 * never changes the preference itself.
 */
package com.velrazo.numberdrop.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.util.ViewFeedback;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuItemHolder> {

    final MenuListener listener;

    public MenuAdapter(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public MenuAdapter.MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MenuItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per MenuAction constant, so adding a constant adds a row that bindItem must also
        // handle.
        return MenuAction.values().length;
    }

    public void bindItem(MenuAdapter.MenuItemHolder holder, int position) {

        // The position is turned into the constant with the same ordinal. For example, position 2
        // is SOUND.
        switch (MenuAction.values()[position]) {
            case RETURN_TO_GAME:
                holder.label.setText(R.string.return_to_game);
                holder.icon.setImageResource(R.drawable.icon_play);
                // The click listener is set again on every bind because holders are recycled
                // between positions.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.returnToGame();
                    }
                });
                break;
            case HELP:
                holder.label.setText(R.string.help);
                holder.icon.setImageResource(R.drawable.help_icon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showHelp();
                    }
                });
                break;
            case SOUND:
                Context context = holder.itemView.getContext();
                SharedPreferences settings = context.getSharedPreferences("numberdrop", Context.MODE_PRIVATE);
                // A missing "sound" setting counts as on.
                boolean isSoundOn = settings.getBoolean("sound", true);
                String status = isSoundOn ? "On" : "Off";

                // The label is the sound string followed by ": On" or ": Off".
                String soundLabel = context.getString(R.string.sound) + ": " + status;

                holder.label.setText(soundLabel);
                holder.icon.setImageResource(isSoundOn ? R.drawable.sound_icon : R.drawable.mute_icon);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is not redrawn here, so the new state appears only when this
                        // position is rebound.
                        listener.toggleSound();

                    }
                });
                break;
            case EXIT:
                holder.label.setText(R.string.exit);
                holder.icon.setImageResource(R.drawable.ic_exit);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.exit();
                    }
                });
                break;
        }
    }

    public MenuAdapter.MenuItemHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated without attaching, because RecyclerView adds the item view itself.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
        return new MenuItemHolder(itemView);
    }

    public static class MenuItemHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView icon;

        /**
         * Looks up the label and icon views once per holder and adds touch feedback once, so binds
         * only set content.
         */
        public MenuItemHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.menu_item_text);
            icon = (ImageView) itemView.findViewById(R.id.menu_item_image);

            ViewFeedback.addTouchFeedback(itemView);
        }
    }

}
