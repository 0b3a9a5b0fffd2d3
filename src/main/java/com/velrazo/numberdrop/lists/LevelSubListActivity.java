/*
 * Shows the levels of one sequence as a three-column grid. The sequence id comes from the
 * "GAME_TYPE" extra, or 0 when the extra is absent. loadLevelGrid builds the grid from the
 * "numberdrop" preferences, and it runs again in onResume so that levels unlocked during a game
 * appear on return.
 */
package com.velrazo.numberdrop.lists;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.achievements.AchievementManager;

public class LevelSubListActivity extends NumberDropBaseActivity {

    RecyclerView levelList;
    private int gameType;

    private void loadLevelGrid() {
        levelList = (RecyclerView) findViewById(R.id.level_list);

        SharedPreferences sharedPreferences = getSharedPreferences("numberdrop", MODE_PRIVATE);
        levelList.setHasFixedSize(true);
        levelList.setLayoutManager(new GridLayoutManager(this, 3));

        AchievementManager manager = new AchievementManager(sharedPreferences);


        LevelSubListAdapter adapter = new LevelSubListAdapter(manager.getAchievement(gameType));
        levelList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be read before loadLevelGrid, which passes gameType to getAchievement.
        gameType = getIntent().getIntExtra("GAME_TYPE", 0);

        setContentView(R.layout.pack_levels);

        loadLevelGrid();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLevelGrid();
    }
}
