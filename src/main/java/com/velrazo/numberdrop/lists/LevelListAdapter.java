/*
 * Binds each Sequence to a row that shows its name and its progress as "reached/total", with a
 * play button and a playlist button. Both buttons pass the sequence id in the "GAME_TYPE" extra.
 * The playlist button always opens the level grid. The play button opens the grid once the
 * sequence is finished, and otherwise starts GameActivity for a result.
 */
package com.velrazo.numberdrop.lists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrazo.numberdrop.GameActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.achievements.Sequence;
import com.velrazo.numberdrop.util.ViewFeedback;

import java.util.ArrayList;

public class LevelListAdapter extends RecyclerView.Adapter<LevelListAdapter.LevelViewHolder> {
    /**
     * Held by reference from the constructor; the row count and each bind read it directly.
     */
    private final ArrayList<Sequence> items;

    public LevelListAdapter(ArrayList<Sequence> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     * Touch feedback is also attached here, once per view, rather than on every bind.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView levelName;
        public TextView levelProgress;
        public View playlistButton;
        public View playButton;

        public LevelViewHolder(View itemView) {
                super(itemView);

                levelName = (TextView) itemView.findViewById(R.id.level_name);
                levelProgress = (TextView) itemView.findViewById(R.id.level_progress);
                playlistButton = itemView.findViewById(R.id.playlist_button);
                playButton = itemView.findViewById(R.id.play_button);

                ViewFeedback.addTouchFeedback(playButton);
                ViewFeedback.addTouchFeedback(playlistButton);
        }
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public void bindItem(LevelViewHolder holder, int position) {
        final Sequence item = items.get(position);
        holder.levelName.setText(item.getName());

        // getHighestIndex is 0-based, so adding 1 gives the number shown. For example, highest
        // index 4 in a sequence of 10 shows "5/10", and index -1 shows "0/10".
        int level = item.getHighestIndex();
        level = level + 1; // Convert 0-based to 1-based
        if (level < 0) {
            level = 0;
        }
        holder.levelProgress.setText(Integer.toString(level) + "/" + Integer.toString(item.count()));

        // Listeners are set again on every bind because holders are recycled. The final item lets
        // each click act on the sequence that was bound when the listener was set.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // A sequence counts as finished once its highest index reaches the last index,
                // count() - 1. With 10 levels, index 9 opens the grid for replay, while index 8
                // starts a game.
                if (item.getHighestIndex() >= item.count() - 1) {
                    Intent gameIntent = new Intent(context, LevelSubListActivity.class);
                    gameIntent.putExtra("GAME_TYPE", item.getSequenceId());
                    context.startActivity(gameIntent);
                }
                else {

                    // Uses request code 8965, the same one the level grid uses. The cast needs the
                    // view's context to be an Activity.
                    Intent gameIntent = new Intent(context, GameActivity.class);
                    gameIntent.putExtra("GAME_TYPE", item.getSequenceId());
                    ((Activity)context).startActivityForResult(gameIntent, 8965);
                }
            }
        });

        holder.playlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent gameIntent = new Intent(context, LevelSubListActivity.class);
                gameIntent.putExtra("GAME_TYPE", item.getSequenceId());
                context.startActivity(gameIntent);
            }
        });
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself. The view type i
     * is not used, since every row uses the same layout.
     */
    public LevelViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.level_list_item, viewGroup, false);
        return new LevelViewHolder(view);
    }

}
