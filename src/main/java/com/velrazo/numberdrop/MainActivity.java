/*
 * Builds the game's main menu and keeps it current. It reads total XP and progress from the
 * "numberdrop" preferences, fills the play, random, weekly and icon buttons, and starts the
 * matching activity when one is clicked. onCreate, onResume and onConnected all rebuild the menu
 * through refreshMenuButtons. onResume also downloads the weekly puzzle file from Firebase
 * Storage, saves it to preferences when its content changed, and then calls refreshWeeklyButton,
 * which activates the grey weekly button through showWeeklyProgress once WeeklyPackLoader yields a
 * pack. When the Play Games client connects, totalXp is submitted to the leaderboard and the menu
 * is rebuilt so the player's name can appear on the leaderboard button.
 */
package com.velrazo.numberdrop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.velrazo.numberdrop.achievements.AchievementManager;
import com.velrazo.numberdrop.achievements.ListSequence;
import com.velrazo.numberdrop.achievements.Sequence;
import com.velrazo.numberdrop.analytics.AnalyticsEvents;
import com.velrazo.numberdrop.instructions.InstructionsActivity;
import com.velrazo.numberdrop.lists.LevelListActivity;
import com.velrazo.numberdrop.settings.SettingsActivity;
import com.velrazo.numberdrop.store.StoreActivity;
import com.velrazo.numberdrop.util.ViewFeedback;
import com.velrazo.numberdrop.storage.WeeklyPackLoader;

import java.text.DecimalFormat;

public class MainActivity extends NumberDropBaseActivity {
    /**
     * Assigned in refreshMenuButtons and read by showWeeklyProgress, so the menu must be built
     * before showWeeklyProgress runs. onResume rebuilds the menu before it starts the download, so
     * the download callbacks always find it set.
     */
    private View weeklyButton;
    /**
     * Read from "total_xp", defaulting to 0, in onCreate and again on every onResume, so XP earned
     * in another activity shows on return. The same value is both the displayed figure and the
     * score submitted in onConnected.
     */
    private long totalXp;
    /**
     * The leaderboard load callback reads this field when it fires, not when the load starts; it
     * is assigned near the end of refreshMenuButtons.
     */
    private TextView leaderboardButton;
    /**
     * Opened in onCreate; every other method here reads it, so none of them may run before
     * onCreate.
     */
    private SharedPreferences prefs;
    private FirebaseStorage storage;


    /**
     * Accepts a result only if it is non-null, its status code is 0 and its score is non-null. The
     * caller reads the score's holder name straight after, so removing a check can throw
     * NullPointerException.
     */
    private boolean isLeaderboardResultValid(Leaderboards.LoadPlayerScoreResult result) {
        return result != null &&
                result.getStatus().getStatusCode() == 0 &&
                result.getScore() != null;
    }

    /**
     * Formats totalXp with grouping separators, e.g. 1234567 becomes "1,234,567 XP" in a locale
     * that uses commas. Only when signed in does it then ask Play Games for the player's own entry
     * on the total-XP leaderboard, to get a display name for the leaderboard button.
     */
    private void refreshXpDisplay() {
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        TextView xpScore = (TextView) findViewById(R.id.xpScore);
        xpScore.setText(myFormatter.format(totalXp) + " XP");

        if (isApiConnected()) {
            // The result arrives later through the callback, so the button text changes after this
            // method has returned.
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                    apiClient,
                    getString(R.string.leaderboard_total_xp),
                    2,
                    0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                    if (isLeaderboardResultValid(result)) {
                        String playerDisplayName = result.getScore().getScoreHolderDisplayName();
                        // An empty name, or "unknown" in any letter case, leaves the button text
                        // as it was. Any other name becomes the text, followed by a space and the
                        // escaped symbol.
                        if (playerDisplayName.length() > 0 &&
                                !playerDisplayName.equalsIgnoreCase("unknown")) {
                            leaderboardButton.setText(String.format("%s \ud83c\udfc6", playerDisplayName));
                        }
                    }

                }
            });
        }
    }

    /**
     * Resets every menu button from the current state. It runs from onCreate, onResume and
     * onConnected, so each call overwrites text, visibility and click listeners.
     * setOnClickListener replaces the previous listener.
     */
    private void refreshMenuButtons() {
        refreshXpDisplay();

        // Built again from prefs on every call; it supplies the completion percentage and the next
        // unfinished sequence.
        final AchievementManager achievementManager = new AchievementManager(prefs);

        // region Main button
        final View playButton = findViewById(R.id.play_button);
        playButton.findViewById(R.id.customButtonTopRightText).setVisibility(View.INVISIBLE);
        ((TextView) playButton.findViewById(R.id.customButtonMainText)).setText(R.string.play_levels);

        OnClickListener playOnClickListener;

        // A null result means no incomplete achievement is left. The play button then opens the
        // level list instead of starting a game.
        final Sequence sequence = achievementManager.getFirstIncompleteAchievement();
        final TextView customButtonSubText = (TextView) playButton.findViewById(R.id.customButtonSubText);
        final TextView customButtonProgressText = (TextView) playButton.findViewById(R.id.customButtonProgressText);
        final ProgressBar customButtonProgressBar = (ProgressBar) playButton.findViewById(R.id.customButtonProgressBar);
        // The same percentage feeds the label and the bar, e.g. 42 shows "42%" and sets progress
        // 42 after the cast to int.
        customButtonProgressText.setText(String.format("%s%%", Long.toString(achievementManager.getCompletionPercent())));
        customButtonProgressBar.setProgress((int) achievementManager.getCompletionPercent());

        if (sequence == null) {
            customButtonSubText.setVisibility(View.INVISIBLE);

            playOnClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventLogger.selectContent(AnalyticsEvents.ContentType.GAME_MODE, "normal", null);
                    Intent myIntent = new Intent(getBaseContext(), LevelListActivity.class);
                    startActivity(myIntent);
                }
            };
        } else {
            // showWeeklyProgress counts highest index plus one as the number of levels done, so
            // the next level is at index+1, which is index+2 when counted from 1. A highest index
            // of 4 gives "<name> level 6".
            customButtonSubText.setText(String.format("%s level %s", sequence.getName(), Integer.toString(sequence.getHighestIndex()+2)));
            customButtonSubText.setVisibility(View.VISIBLE);

            playOnClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventLogger.selectContent(AnalyticsEvents.ContentType.GAME_MODE, "normal", null);
                    Intent myIntent = new Intent(getBaseContext(), GameActivity.class);
                    // The result returns to the base class's onActivityResult, which unlocks the
                    // pack achievement and shows the completion dialog.
                    myIntent.putExtra("GAME_TYPE", sequence.getSequenceId()); //key

                    // 8965: game request code
                    startActivityForResult(myIntent, 8965);
                }
            };
        }

        playButton.setOnClickListener(playOnClickListener);

        ViewFeedback.addTouchFeedback(playButton);
        // endregion

        // region Random button
        final View randomButton = findViewById(R.id.random_button);
        // Only the shuffle image and the sub text remain visible on the random button.
        randomButton.findViewById(R.id.customButtonMainText).setVisibility(View.INVISIBLE);
        randomButton.findViewById(R.id.customButtonTopRightText).setVisibility(View.INVISIBLE);
        randomButton.findViewById(R.id.customButtonProgressBar).setVisibility(View.INVISIBLE);
        randomButton.findViewById(R.id.customButtonProgressText).setVisibility(View.INVISIBLE);

        ((ImageView) randomButton.findViewById(R.id.customButtonImageView)).setImageResource(R.drawable.new_shuffle_icon);
        ((TextView) randomButton.findViewById(R.id.customButtonSubText)).setText(R.string.play_random);
        // endregion

        // region Weekly button
        weeklyButton = findViewById(R.id.weekly_button);
        // Only the calendar image and the sub text are shown until showWeeklyProgress reveals the
        // pack name and progress.
        weeklyButton.findViewById(R.id.customButtonMainText).setVisibility(View.INVISIBLE);
        ((ImageView) weeklyButton.findViewById(R.id.customButtonImageView)).setImageResource(R.drawable.calendar_icon);
        ((TextView) weeklyButton.findViewById(R.id.customButtonSubText)).setText(R.string.play_weekly);
        weeklyButton.findViewById(R.id.customButtonTopRightText).setVisibility(View.INVISIBLE);
        weeklyButton.findViewById(R.id.customButtonProgressBar).setVisibility(View.INVISIBLE);
        weeklyButton.findViewById(R.id.customButtonProgressText).setVisibility(View.INVISIBLE);
        weeklyButton.findViewById(R.id.customButtonImageView).setPadding(5, 5, 5, 5);

        // This is the GREY background with no graphics
        weeklyButton.setBackgroundColor(getResources().getColor(R.color.nd_grey));
        weeklyButton.setOnTouchListener(null);
        weeklyButton.setClickable(false);

        // A null pack leaves the button grey until refreshWeeklyButton tries again once the
        // download finishes or fails.
        ListSequence weeklyCategory = WeeklyPackLoader.loadWeeklyPack(prefs);
        if (weeklyCategory != null) {
            showWeeklyProgress(weeklyCategory);
        }
        // endregion

        final ImageButton shopButton = (ImageButton) findViewById(R.id.shop_button);
        final ImageButton shareButton = (ImageButton) findViewById(R.id.share_button);
        final ImageButton helpButton = (ImageButton) findViewById(R.id.help_button);
        final ImageButton settingsButton = (ImageButton) findViewById(R.id.settings_button);
        final ImageButton playlistButton = (ImageButton) findViewById(R.id.playlist_button);

        // Opens the same level list that the play button opens once no incomplete achievement
        // remains, but logs it as OTHER "playlist".
        playlistButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLogger.selectContent(AnalyticsEvents.ContentType.OTHER, "playlist", null);
                Intent myIntent = new Intent(getBaseContext(), LevelListActivity.class);
                startActivity(myIntent);
            }
        });
        ViewFeedback.addTouchFeedback(playlistButton);


        // Started without a request code, so a random game sends no result back to
        // onActivityResult.
        randomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLogger.selectContent(AnalyticsEvents.ContentType.GAME_MODE, "random", null);
                Intent myIntent = new Intent(getBaseContext(), RandomActivity.class);
                startActivity(myIntent);
            }
        });
        ViewFeedback.addTouchFeedback(randomButton);

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGame();
            }
        });
        ViewFeedback.addTouchFeedback(shareButton);

        shopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLogger.selectContent(AnalyticsEvents.ContentType.STORE, "store-from-main-menu", null);
                Intent myIntent = new Intent(getBaseContext(), StoreActivity.class);
                startActivity(myIntent);
            }
        });
        ViewFeedback.addTouchFeedback(shopButton);

        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLogger.selectContent(AnalyticsEvents.ContentType.INSTRUCTIONS, "instructions-from-main-menu", null);
                Intent myIntent = new Intent(getBaseContext(), InstructionsActivity.class);
                startActivity(myIntent);
            }
        });
        ViewFeedback.addTouchFeedback(helpButton);

        settingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLogger.selectContent(AnalyticsEvents.ContentType.OTHER, "settings", null);
                Intent myIntent = new Intent(getBaseContext(), SettingsActivity.class);
                startActivity(myIntent);
            }
        });
        ViewFeedback.addTouchFeedback(settingsButton);

        leaderboardButton = (TextView) findViewById(R.id.leaderboardButton);
        // When signed in, opens the total-XP leaderboard screen. The base class disconnects the
        // client if that screen returns 10001. When signed out, a click starts sign-in instead,
        // and a successful connection goes through onConnected, which submits XP and rebuilds the
        // menu.
        leaderboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLogger.selectContent(AnalyticsEvents.ContentType.OTHER, "leaderboard", null);
                if (isApiConnected()) {
                    Intent intent = Games.Leaderboards.getLeaderboardIntent(
                            apiClient,
                            getString(R.string.leaderboard_total_xp),
                            2);

                    // 8964: leaderboard request code
                    startActivityForResult(intent, 8964);
                } else {
                    // Setting signInRequested there is what lets onConnectionFailed start the
                    // resolution flow for this click.
                    beginUserInitiatedSignIn();
                }
            }
        });
        ViewFeedback.addTouchFeedback(leaderboardButton);
    }

    /**
     * Downloads the weekly puzzle file as bytes. Success and failure both end in
     * refreshWeeklyButton, so the button is re-read from prefs whether or not the download worked.
     */
    private void fetchPuzzlesOfTheWeek() {
        /////////////////////////////////////////////////////
        // NOTE: This currently points to firebase storage  //
        //////////////////////////////////////////////////////
        final OnSuccessListener<byte[]> downloadTaskOnSuccessListener =
                new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        String json = new String(bytes);
                        // An empty body writes nothing and keeps the copy already saved.
                        if (json.length() > 0) {
                            // Whitespace is stripped from both sides before comparing, so a file
                            // that differs only in spacing causes no write. The file is stored as
                            // downloaded.
                            String compactJson = json.replaceAll("\\s+", "");
                            String storedValue = prefs.getString(
                                    "stored_json",
                                    "").replaceAll("\\s+", "");

                            // apply writes to disk in the background but updates the in-memory
                            // preferences at once, so the refreshWeeklyButton call below already
                            // sees the new value.
                            if (!compactJson.equals(storedValue)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("stored_json", json);
                                editor.apply();
                            }
                        }

                        refreshWeeklyButton();
                    }
                };
        final OnFailureListener downloadTaskOnFailureListener =
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        refreshWeeklyButton();
                    }
                };

        String rootUrl = "gs://YOUR_PROJECT_ID.appspot.com/";
        final String folderName = "puzzles-of-the-week";
        String fileName = "puzzles.json";
        // 1024 * 1024 = 1,048,576 bytes; getBytes fails, reaching the failure listener, when the
        // file is larger.
        final long mega = 1024 * 1024;
        storage.getReferenceFromUrl(rootUrl + folderName + "/" + fileName).getBytes(mega)
                .addOnSuccessListener(downloadTaskOnSuccessListener)
                .addOnFailureListener(downloadTaskOnFailureListener);
    }

    /**
     * Only ever enables the weekly button and never greys it again. A null pack leaves the state
     * that refreshMenuButtons set.
     */
    private void refreshWeeklyButton() {
        ListSequence weeklyCategory = WeeklyPackLoader.loadWeeklyPack(prefs);
        if (weeklyCategory != null) {
            showWeeklyProgress(weeklyCategory);
        }
    }

    /**
     * Connection callback. super.onConnected runs the achievement handling first. totalXp is then passed
     * with the total-XP leaderboard id. The menu is rebuilt so refreshXpDisplay runs its connected
     * branch.
     */
    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);

        if (isApiConnected()) {
            Games.Leaderboards.submitScore(
                    apiClient,
                    getString(R.string.leaderboard_total_xp),
                    totalXp);

            refreshMenuButtons();
        }
    }

    /**
     * Turns the weekly button into an active button for the given pack. The percentage treats
     * highest index plus one as puzzles done: index 4 of 10 gives (4+1)*100/10 = 50, shown "50%".
     * Index 0 of 3 gives 33.33, which Math.round makes 33.
     */
    public void showWeeklyProgress(final ListSequence weeklyPack) {
        TextView customButtonTopRightText = (TextView) weeklyButton.findViewById(R.id.customButtonTopRightText);
        ProgressBar customButtonProgressBar = (ProgressBar) weeklyButton.findViewById(R.id.customButtonProgressBar);
        TextView customButtonProgressText = (TextView) weeklyButton.findViewById(R.id.customButtonProgressText);
        long percent = Math.round((weeklyPack.getHighestIndex() + 1) * 100.0 / weeklyPack.count());
        customButtonProgressText.setText(String.format("%s%%", Long.toString(percent)));

        // The animated setProgress overload exists only from API 24 (Android N); older devices set
        // the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            customButtonProgressBar.setProgress((int) percent, true);
        } else {
            customButtonProgressBar.setProgress((int) percent);
        }

        customButtonTopRightText.setText(weeklyPack.getName());
        customButtonTopRightText.setVisibility(View.VISIBLE);
        customButtonProgressBar.setVisibility(View.VISIBLE);
        customButtonProgressText.setVisibility(View.VISIBLE);

        // Restores the normal button background and clickability that refreshMenuButtons removed.
        weeklyButton.setBackground(getResources().getDrawable(R.drawable.button));
        weeklyButton.setClickable(true);
        ViewFeedback.addTouchFeedback(weeklyButton);
        // The request code lets the base class's onActivityResult unlock the weekly achievement
        // when connected and show the completion dialog.
        weeklyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLogger.selectContent(AnalyticsEvents.ContentType.GAME_MODE, "weekly", null);
                Intent myIntent = new Intent(getBaseContext(), GameActivity.class);
                myIntent.putExtra("GAME_TYPE", weeklyPack.getSequenceId()); //key

                // 8966: weekly game request code
                startActivityForResult(myIntent, 8966);
            }
        });
    }

    /**
     * Logs the share, then sends a plain-text subject and message through the system chooser.
     * createChooser shows the picker even when a default handler exists.
     */
    public void shareGame(){
        eventLogger.logShare("id-game-from-main-menu");
        final String shareUrl = "http://get.app.example";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this Math Puzzle Game!");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "NumberDrop is a uniquely challenging math puzzle game. Get it on Android and iOS: " + shareUrl + " #numberdrop");
        startActivity(Intent.createChooser(sendIntent,"Share NumberDrop!"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        storage = FirebaseStorage.getInstance();
        prefs = getSharedPreferences("numberdrop", Context.MODE_PRIVATE);
        // Analytics collection follows the "pref_key_analytics" setting and is on when the key is
        // absent.
        analytics.setAnalyticsCollectionEnabled(prefs.getBoolean("pref_key_analytics", true));

        totalXp = prefs.getLong("total_xp", 0);

        //region Check number of games played
        boolean alreadyPlayed = prefs.getBoolean("played_before", false);

        // On a first launch ("played_before" absent or false) the Play Games client is
        // disconnected, and the first game starts with GAME_TYPE 1 and instructions.
        if (!alreadyPlayed) {
            apiClient.disconnect();
        }

        if (!alreadyPlayed) {
            Intent myIntent = new Intent(getBaseContext(), GameActivity.class);
            myIntent.putExtra("GAME_TYPE", 1); //key
            myIntent.putExtra("SHOW_INSTRUCTIONS", true); //key
            // Uses the normal game request code, so finishing this first game goes through the
            // same achievement handling as the play button.
            startActivityForResult(myIntent, 8965);
        } //endregion

        // setContentView must come before refreshMenuButtons, whose findViewById calls need the
        // inflated layout.
        setContentView(R.layout.main_menu);
        refreshMenuButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reading before the rebuild lets XP earned in a game that just finished show at once;
        // the weekly download is started after the menu exists.
        totalXp = prefs.getLong("total_xp", 0);

        refreshMenuButtons();
        fetchPuzzlesOfTheWeek();
    }
}
