/*
 * Shows the level sequences as a vertical list. loadLevelList builds an AchievementManager over
 * the "numberdrop" preferences and hands its visible achievements to a new LevelListAdapter. It
 * runs in onCreate and again in onResume, so progress made in a game started from the list shows
 * when the user comes back.
 */
package com.velrazo.numberdrop.lists;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.achievements.AchievementManager;

public class LevelListActivity extends NumberDropBaseActivity {

    RecyclerView levelList;

    /**
     * Rebuilds the manager and adapter on every call instead of updating the old adapter, so the
     * rows always come from the stored values read at that moment.
     */
    private void loadLevelList(){
        levelList = (RecyclerView) findViewById(R.id.level_list);
        levelList.setHasFixedSize(true);

        levelList.setLayoutManager(new LinearLayoutManager(this));

        // The same "numberdrop" file the other screens read.
        SharedPreferences prefs = getSharedPreferences("numberdrop", MODE_PRIVATE);

        AchievementManager manager = new AchievementManager(prefs);

        LevelListAdapter adapter = new LevelListAdapter(manager.getVisibleAchievements());
        levelList.setAdapter(adapter);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadLevelList runs, because that method looks up
        // R.id.level_list inside it.
        setContentView(R.layout.game_packs);

        loadLevelList();
    }

    @Override
    protected void onResume(){
        super.onResume();
        loadLevelList();
    }
}
