/*
 * Binds one Sequence to a grid with one cell per level. Playable cells show the 1-based level
 * number and the others show a lock icon. A level is playable up to one past the highest index
 * reached. Tapping a playable cell starts GameActivity for a result, with the sequence id and a
 * "LEVEL" extra.
 */
package com.velrazo.numberdrop.lists;

import android.app.Activity;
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

public class LevelSubListAdapter extends RecyclerView.Adapter {
    /**
     * Its count() sets the number of cells. getHighestIndex is read again on every bind and every
     * click, so the unlock state is never cached here.
     */
    private final Sequence levelSource;

    public LevelSubListAdapter(Sequence levelSource) { this.levelSource = levelSource; }

    @Override
    public int getItemCount() { return levelSource.count(); }

    public static class SubLevelViewHolder extends RecyclerView.ViewHolder {
        public View lockIcon;
        public TextView levelNumber;

        public SubLevelViewHolder(View itemView) {
            super(itemView);

            levelNumber = (TextView)itemView.findViewById(R.id.level_name);
            lockIcon = itemView.findViewById(R.id.lock_icon);

            ViewFeedback.addTouchFeedback(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindLevel((SubLevelViewHolder)viewHolder, position);
    }

    public void bindLevel(final SubLevelViewHolder holder, final int position){
        // A cell is locked when its position is greater than highest index + 1. With highest index
        // 2, positions 0 to 3 show 1 to 4 and position 4 onward show the lock. Both branches set
        // both visibilities because a recycled holder keeps the state of its last bind.
        if(position>levelSource.getHighestIndex()+1) {
            holder.levelNumber.setVisibility(View.INVISIBLE);
            holder.lockIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.lockIcon.setVisibility(View.INVISIBLE);
            holder.levelNumber.setVisibility(View.VISIBLE);

            holder.levelNumber.setText(Integer.toString(position+1));
        }

        // The click handler reads the holder's position when tapped rather than the bound
        // position, so the unlock check matches the row the holder shows at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() <= levelSource.getHighestIndex() + 1) {
                    Intent gameIntent = new Intent(v.getContext(), GameActivity.class);
                    gameIntent.putExtra("GAME_TYPE", levelSource.getSequenceId());
                    gameIntent.putExtra("LEVEL", holder.getAdapterPosition() - 1);
                    ((Activity) v.getContext()).startActivityForResult(gameIntent, 8965);
                }
            }
        });
    }

    /**
     * The view type i is not used; every cell inflates the same layout.
     */
    public SubLevelViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.level_list_subitem, viewGroup, false);

        return new SubLevelViewHolder(view);
    }
}
