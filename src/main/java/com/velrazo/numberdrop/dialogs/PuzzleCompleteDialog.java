package com.velrazo.numberdrop.dialogs;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrazo.numberdrop.GameActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.util.ViewFeedback;

import java.text.DecimalFormat;

/**
 * Reward screen shown after a puzzle. From its arguments it takes the XP earned, the maximum XP
 * possible and the previous total. It shows zero to three stars, prints the XP gained, and
 * animates the running total from the old value to the new one over one second. Share asks the
 * hosting GameActivity to share the puzzle and then dismisses, and Continue only dismisses. On
 * dismissal the event is passed on to the host activity when it implements
 * DialogInterface.OnDismissListener.
 */
public class PuzzleCompleteDialog extends DialogFragment {
    /**
     * All three stay 0 until onCreateView reads them from the arguments, which happens before
     * setupViews uses them.
     */
    private long gameXp = 0;
    private long maxGameXp = 0;
    private long totalXp = 0;

    private void setupViews(final View dialogView) {
        ImageButton shareButton = (ImageButton) dialogView
                .findViewById(R.id.share_button);
        ImageButton continueButton = (ImageButton) dialogView
                .findViewById(R.id.continue_button);
        TextView xpScoreView = (TextView) dialogView.findViewById(R.id.xpScore);
        TextView xpAdditionView = (TextView) dialogView.findViewById(R.id.xpAddition);
        ImageView firstStarView = (ImageView) dialogView.findViewById(R.id.star1);
        ImageView secondStarView = (ImageView) dialogView.findViewById(R.id.star2);
        ImageView thirdStarView = (ImageView) dialogView.findViewById(R.id.star3);

        // The third star needs gameXp of at least maxGameXp, and the second needs at least 60
        // percent of it. With a maximum of 500: 500 shows three stars, 300 shows two (300 is not
        // below 300.0), and 299 shows one.
        if (gameXp < maxGameXp) {
            thirdStarView.setVisibility(View.GONE);
        }
        if (gameXp < maxGameXp * 0.6) {
            secondStarView.setVisibility(View.GONE);
        }
        // Overrides the checks above. With gameXp 5 and maxGameXp 0, neither earlier test hides
        // anything, so this block is what removes all three stars.
        if (gameXp == 0 || maxGameXp == 0) {
            thirdStarView.setVisibility(View.GONE);
            secondStarView.setVisibility(View.GONE);
            firstStarView.setVisibility(View.GONE);
        }

        // "#,###" groups thousands with the default locale's separator, so 12345 reads "+ 12,345
        // XP".
        xpAdditionView.setText(new StringBuilder()
                .append("+ ")
                .append(new DecimalFormat("#,###")
                        .format(gameXp))
                .append(" XP")
                .toString());

        // The update listener below rewrites the total on each frame, ending on totalXp + gameXp.
        ValueAnimator animator = ValueAnimator.ofInt((int) totalXp, (int) (totalXp + gameXp));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Formats the current animated int the same way as the gained-XP line, prefixed
                // with "= ".
                DecimalFormat decimalFormat = new DecimalFormat("#,###");
                xpScoreView.setText(new StringBuilder()
                        .append("= ")
                        .append(decimalFormat.format((int) valueAnimator.getAnimatedValue()))
                        .append(" XP")
                        .toString());
            }
        });
        animator.start();

        // The host must be a GameActivity. It is captured once here, so the share click uses this
        // same instance.
        final GameActivity activity = (GameActivity) getActivity();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.sharePuzzle();

                dismiss();
            }
        });

        ViewFeedback.addTouchFeedback(shareButton);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ViewFeedback.addTouchFeedback(continueButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        gameXp = getArguments().getLong("GAME_XP");
        maxGameXp = getArguments().getLong("MAX_GAME_XP");
        totalXp = getArguments().getLong("TOTAL_XP");

        // inflate the dialog layout
        View view = inflater.inflate(R.layout.puzzle_complete_dialog, container, false);

        setupViews(view);

        getDialog().setTitle("");
        // Uses DialogFragment.setCancelable, which the fragment also applies to its dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Activity activity = getActivity();
        // Passes on the same DialogInterface, so the host learns when the player has left the
        // reward screen by either button.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener)activity).onDismiss(dialogInterface);
        }
    }
}
