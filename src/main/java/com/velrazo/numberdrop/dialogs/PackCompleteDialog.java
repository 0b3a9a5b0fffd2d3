package com.velrazo.numberdrop.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.achievements.AchievementManager;
import com.velrazo.numberdrop.util.ViewFeedback;

/**
 * Shows a finished level pack: its name from the arguments and a count of the pack size over
 * itself. Continue just dismisses. Share logs the share, sends an ACTION_SEND chooser with a
 * prepared text, and then dismisses. Every dismissal asks the host for a rating prompt, except for
 * the pack whose name equals the first entry of AchievementManager.ACHIEVEMENT_NAMES.
 */
public class PackCompleteDialog extends DialogFragment {
    /**
     * Set in onCreateView and read in onDismiss to skip the rating prompt for that first pack.
     */
    private boolean isFirstPack;

    private void setupViews(final String packName, int packSize, View dialogView) {
        TextView titleView = (TextView) dialogView.findViewById(R.id.pack_name);
        TextView numCompletedView = (TextView) dialogView.findViewById(R.id.pack_completion);

        titleView.setText(packName);
        String sizeString = Integer.toString(packSize);
        // A completed pack always shows its size twice, so a size of 12 displays "12/12". A
        // missing PACK_SIZE reads as 0 and shows "0/0".
        numCompletedView.setText(sizeString + "/" + sizeString);

        ImageButton continueButton = (ImageButton) dialogView.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ImageButton shareButton = (ImageButton) dialogView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof guard lets sharing work under any host activity; only the
                // analytics call is skipped.
                if (getActivity() instanceof NumberDropBaseActivity) {
                    ((NumberDropBaseActivity)getActivity()).eventLogger.logShare("id-game-pack-completion");
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, packName + " completed!");
                shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder()
                        .append("I just completed level pack ")
                        .append(packName)
                        .append(" in NumberDrop! Get it on Android and iOS: http://get.app.example #numberdrop")
                        .toString());
                startActivity(Intent.createChooser(shareIntent, "Share pack completion!"));
                // startActivity may let the host save its instance state before the dismissal
                // commits. A plain dismiss() would then throw IllegalStateException, while this
                // call tolerates losing that state.
                dismissAllowingStateLoss();
            }
        });

        ViewFeedback.addTouchFeedback(continueButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        String packName = getArguments().getString("PACK_NAME");
        int packSize = getArguments().getInt("PACK_SIZE");

        // PACK_NAME must be present, since a null name throws NullPointerException here.
        isFirstPack = packName.equals(AchievementManager.ACHIEVEMENT_NAMES[0]);

        View dialogView = inflater.inflate(R.layout.pack_complete_dialog, container, false);

        setupViews(packName, packSize, dialogView);

        getDialog().setTitle("");
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs after either button dismisses the dialog, so every pack except the first is
        // followed by a rating prompt on a NumberDropBaseActivity host.
        if (!isFirstPack && getActivity() instanceof NumberDropBaseActivity) {
            ((NumberDropBaseActivity)getActivity()).showRatingPrompt();
        }
    }
}
