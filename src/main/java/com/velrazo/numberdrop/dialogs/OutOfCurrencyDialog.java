/*
 * Modal dialog shown when the player runs out of hints or undos; the boolean "undos" argument
 * chooses the icon and the analytics labels. The shop button logs a SELECT_CONTENT event and a
 * store-from-out-of-currency event, then opens StoreActivity without dismissing the dialog. The
 * back button only dismisses. Back-key and outside-touch cancelling are turned off, leaving these
 * two buttons as the user's way out.
 */
package com.velrazo.numberdrop.dialogs;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.analytics.AnalyticsEvents;
import com.velrazo.numberdrop.util.ViewFeedback;
import com.velrazo.numberdrop.store.StoreActivity;

public class OutOfCurrencyDialog extends DialogFragment {
    /**
     * Filled in onCreateView before setupViews reads it; false means hints.
     */
    private boolean isUndos;

    private void setupViews(final View dialogView) {
        ImageButton backButton = (ImageButton) dialogView.findViewById(R.id.back_button);
        ImageButton shopButton = (ImageButton) dialogView.findViewById(R.id.shop_button);
        ImageView symbolView = (ImageView) dialogView.findViewById(R.id.out_of_icon);
        // The layout's own icon serves the hints case, so only the undo case replaces it.
        if (isUndos) {
            symbolView.setImageResource(R.drawable.undo_icon);
        }

        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user selects shop button: go to store screen
                Intent myIntent = new Intent(dialogView.getContext(), StoreActivity.class);

                // The host must be a NumberDropBaseActivity; any other host makes this cast throw
                // ClassCastException on the click.
                NumberDropBaseActivity activity = (NumberDropBaseActivity)getActivity();
                String currencyName;
                if (isUndos) {
                    activity.eventLogger.selectContent(AnalyticsEvents.ContentType.STORE, "store-from-out-of-undos", null);
                    currencyName = "undos";
                } else {
                    activity.eventLogger.selectContent(AnalyticsEvents.ContentType.STORE, "store-from-out-of-hints", null);
                    currencyName = "hints";
                }

                activity.eventLogger.logStoreFromOutOfCurrency(currencyName);
                // The dialog is not dismissed here, so it is still showing behind the store.
                startActivity(myIntent);
            }
        });

        ViewFeedback.addTouchFeedback(shopButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user selects back button; dismiss current dialog
                dismiss();
            }
        });

        ViewFeedback.addTouchFeedback(backButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must not be null. A missing "undos" key reads as false, which gives the
        // hints variant.
        isUndos = getArguments().getBoolean("undos");
        // inflate the dialog layout
        View dialogView = inflater.inflate(R.layout.out_of_hints_dialog, container, false);

        setupViews(dialogView);

        getDialog().setTitle("");
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialogView;
    }
}
