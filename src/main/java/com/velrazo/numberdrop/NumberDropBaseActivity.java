/*
 * Base activity for the game's screens. onCreate creates the Play Games client and the analytics
 * logger, onStart connects the client and onStop disconnects it, and the window is kept full
 * screen with the screen held on. A user sign-in request sets signInRequested; a connection
 * failure after that starts a resolution with request code 9001, whose result either reconnects or
 * shows a toast. onActivityResult also handles finished games. A successful pack game unlocks the
 * pack's achievement at once or leaves it pending for onConnected. A successful weekly game
 * unlocks the weekly achievement when connected. Both then log the unlock and show the
 * pack-complete dialog.
 */
package com.velrazo.numberdrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrazo.numberdrop.achievements.AchievementManager;
import com.velrazo.numberdrop.analytics.AnalyticsEvents;
import com.velrazo.numberdrop.dialogs.PackCompleteDialog;

public class NumberDropBaseActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected FirebaseAnalytics analytics;
    public GoogleApiClient apiClient;
    public AnalyticsEvents eventLogger;
    /**
     * Holds the value returned by resolveConnectionFailure; while true, further connection
     * failures are ignored until onActivityResult receives 9001.
     */
    private boolean signInInProgress = false;
    /**
     * Set only by beginUserInitiatedSignIn, so only a failure after an explicit request leads to a
     * resolution attempt.
     */
    private boolean signInRequested = false;
    private boolean signInResolving = false;

    /**
     * String resource id of an achievement waiting to be unlocked, or -1 when none is waiting.
     */
    private int pendingAchievementId;

    /**
     * Pack name and size travel as fragment arguments. The dialog is shown through the platform
     * fragment manager, not the support one.
     */
    private void showPackCompletedDialog(String packName, int packSize) {
        final PackCompleteDialog packCompleteDialog = new PackCompleteDialog();
        Bundle arguments = new Bundle();
        arguments.putString("PACK_NAME", packName);
        arguments.putInt("PACK_SIZE", packSize);
        packCompleteDialog.setArguments(arguments);
        packCompleteDialog.show(getFragmentManager(), "");
    }

    /**
     * Called from onCreate, onResume and every window focus change, because the system can clear
     * system UI visibility flags, for instance when the user reveals the bars. The flags hide the
     * status bar, keep the layout stable and keep the screen on.
     */
    private void setImmersiveMode() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * If a pack achievement is pending, only that one is sent; otherwise AchievementManager goes
     * through all of them. The pending id is cleared once sent, so later connections go through
     * all of them again.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (isApiConnected()) {
            if (pendingAchievementId != -1) {
                Games.Achievements.unlock(apiClient, getString(pendingAchievementId));
                pendingAchievementId = -1;
            } else {
                new AchievementManager(
                        getSharedPreferences("numberdrop", Context.MODE_PRIVATE))
                        .unlockPlayGamesAchievements(isApiConnected(), apiClient, getBaseContext());
            }
        }
    }

    public void beginUserInitiatedSignIn() {
        // Begin sign in flow.
        signInRequested = true;
        // Connect to Google API Client
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (signInInProgress) {
            // We're already in the process of a sign in -- just return as it will be handled
            // once the sign in succeeds or fails.
            return;
        }

        // The flags are cleared before the attempt, so one request leads to at most one
        // resolution.
        if (signInRequested || signInResolving) {
            signInResolving = false;
            signInRequested = false;

            // 9001: sign-in resolution request code
            signInInProgress = BaseGameUtils.resolveConnectionFailure(
                    this, apiClient, result,
                    9001, getString(R.string.signin_other_error));
        }
    }

    public boolean isApiConnected() {
        return this.apiClient != null && this.apiClient.isConnected();
    }

    /**
     * Reconnects at once whatever the cause of the suspension.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        apiClient.connect();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            signInRequested = false;
            signInInProgress = false;
            if (resultCode == RESULT_OK) {
                // If the error resolution was successful we should continue
                // processing errors.
                apiClient.connect();
            } else {
                // show failure

                Toast.makeText(this,
                        getString(R.string.signin_other_error), Toast.LENGTH_SHORT).show();
            }
        }

        // 10001 returned from the leaderboard screen (request code 8964)
        boolean expectedResultCode = resultCode == 10001 &&
                requestCode == 8964;

        if (expectedResultCode) {
            // Sign out of Google Play.
            apiClient.disconnect();
        }

        String gameName;
        int packSize;
        boolean success;

        // A pack game without RESULT_OK, or without a true GAME_ACTIVITY_RESULT, ends here with no
        // logging and no dialog.
        if (requestCode == 8965) {
            if (resultCode != RESULT_OK) {
                return;
            }

            success = data.getBooleanExtra("GAME_ACTIVITY_RESULT", false);
            gameName = data.getStringExtra("PACK_NAME");
            packSize = data.getIntExtra("PACK_SIZE", 0);

            if (!success) {
                return;
            }

            // When not connected, the id stays pending until onConnected runs on the next
            // connection. findResourceId returns -1 when there is no match.
            pendingAchievementId = AchievementManager.findResourceId(gameName);
            if (isApiConnected() && pendingAchievementId != -1) {
                Games.Achievements.unlock(apiClient, getString(pendingAchievementId));
                pendingAchievementId = -1;
            }
        } else {
            // Any request code other than 8965 and 8966, including 9001 and 8964, returns here, so
            // only finished games reach the logging and dialog below.
            if (requestCode != 8966 || resultCode != RESULT_OK) {
                return;
            }

            success = data.getBooleanExtra("GAME_ACTIVITY_RESULT", false);
            gameName = data.getStringExtra("PACK_NAME");
            packSize = data.getIntExtra("PACK_SIZE", 0);

            if (!success) {
                return;
            }

            // Unlike pack achievements, the weekly one is not kept pending; it is lost if the
            // client is not connected now.
            if (isApiConnected()) {
                Games.Achievements.unlock(apiClient, getString(R.string.achievement_completed_puzzles_of_the_week));
            }
        }

        // Logged even when findResourceId found no matching achievement, since gameName is still
        // set.
        eventLogger.logAchievementUnlocked(gameName);
        showPackCompletedDialog(gameName, packSize);
    }

    /**
     * Runs after each setContentView. Layouts that contain a my_toolbar view get it as the action
     * bar, with up navigation and no title; other layouts are left unchanged.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onConnected treats only -1 as none, so this must run before onStart connects the client.
        pendingAchievementId = -1;

        analytics = FirebaseAnalytics.getInstance(this);
        eventLogger = new AnalyticsEvents(analytics);

        // This activity registers as both the connection and the failure listener, so the
        // callbacks above drive sign-in.
        apiClient =
                new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Games.API)
                        .addScope(Games.SCOPE_GAMES)
                        .build();

        setImmersiveMode();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setImmersiveMode();
    }

    @Override
    protected void onStart() {
        super.onStart();

        apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnecting only when connected avoids tearing down a connection that is still being
        // set up.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setImmersiveMode();
    }

    /**
     * Shows a rating Snackbar for 10000 ms on the coordinator view when the layout has one,
     * otherwise on the content root. Its action opens the app's store page through the market
     * scheme and falls back to the web page when no app handles that scheme.
     */
    public void showRatingPrompt() {
        int resId = R.id.coordinator;
        View viewById = findViewById(resId);

        if (viewById == null) {
            resId = android.R.id.content;
        }

        final Snackbar snackbar =
                Snackbar
                        .make(
                                findViewById(resId),
                                R.string.enjoying_numberdrop,
                                10000);

        snackbar
                .setAction("OF COURSE!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        snackbar.dismiss();
                        analytics.logEvent("rating_accepted", null);
                    }
                });
        snackbar.show();

        // "rating_requested" is logged on every prompt, "rating_accepted" only when the action is
        // tapped.
        analytics.logEvent("rating_requested", null);
    }
}
