/*
 * Shows the three-page instruction pager in two modes chosen by the FIRST_LAUNCH intent extra. On
 * first launch it logs tutorial begin and end events, offers continue and skip controls, and swaps
 * them for a blinking play button once the last page is reached. Opened later, those controls stay
 * hidden and the user leaves with back. Every exit goes through finishInstructions. On first
 * launch that method also records that the game has been played before the activity closes.
 */
package com.velrazo.numberdrop.instructions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.analytics.AnalyticsEvents;
import com.velrazo.numberdrop.util.ViewFeedback;

public class InstructionsActivity extends NumberDropBaseActivity {

    private boolean firstLaunch;

    private void buildScreen() {
        // The toolbar layout is used only when the screen is opened again, outside first launch.
        setContentView(firstLaunch ? R.layout.instuctions : R.layout.instuctions_with_toolbar);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        InstructionsPagerAdapter adapter = new InstructionsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        ImageButton continueButton = (ImageButton) findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one page with animation. ViewPager keeps the last page when asked to go
                // past it.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });
        ViewFeedback.addTouchFeedback(continueButton);

        TextView skipButton = (TextView) findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishInstructions(true);
            }
        });
        // Outside first launch both controls stay hidden for the whole visit, because the page
        // listener below only acts when firstLaunch is true.
        if (!firstLaunch) {
            continueButton.setVisibility(View.INVISIBLE);
            skipButton.setVisibility(View.INVISIBLE);
        }
        ViewFeedback.addTouchFeedback(skipButton);

        final LinearLayout playButton = (LinearLayout) findViewById(R.id.play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishInstructions(false);
            }
        });
        ViewFeedback.addTouchFeedback(playButton);
        // Starts hidden and appears only when the last page is reached on first launch.
        playButton.setVisibility(View.INVISIBLE);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabDots);
        // The tab dots follow the adapter, one per page, and track the current page.
        tabLayout.setupWithViewPager(pager, true);

        // With three pages this is 2.
        final int lastIndex = pager.getAdapter().getCount() - 1;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so it equals 2 only once the last page is
                // fully in view. The visibility check stops the swap and blink animation from
                // restarting on every later scroll callback.
                if (position == lastIndex && firstLaunch && playButton.getVisibility() != View.VISIBLE) {
                    continueButton.setVisibility(View.INVISIBLE);
                    skipButton.setVisibility(View.INVISIBLE);
                    tabLayout.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    Animation blinker = AnimationUtils.loadAnimation(getBaseContext(), R.anim.blink);
                    playButton.startAnimation(blinker);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * skipped is true for the skip button and for back, and false for the play button. Outside
     * first launch nothing is logged or stored, and the activity just closes.
     */
    public void finishInstructions(boolean skipped) {

        if (firstLaunch) {
            eventLogger.logTutorialStep(skipped ? AnalyticsEvents.TutorialStep.SKIPPED : AnalyticsEvents.TutorialStep.COMPLETED);
        }

        if (firstLaunch) {
            SharedPreferences settings = getSharedPreferences("numberdrop", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Stored under "played_before" in the "numberdrop" preferences, the same file the menu
            // reads the sound setting from.
            editor.putBoolean("played_before", true);
            editor.apply(); // The modifications are committed in the background
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        finishInstructions(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra counts as a later visit.
        firstLaunch = getIntent().getBooleanExtra("FIRST_LAUNCH", false);

        if (firstLaunch) {
            // Logged before the screen is built, so BEGUN comes before any SKIPPED or COMPLETED
            // event.
            eventLogger.logTutorialStep(AnalyticsEvents.TutorialStep.BEGUN);
        }

        buildScreen();
    }
}
