/*
 * Switches a view between alpha 0.6 while pressed and 1 on release, and passes every other event
 * through untouched.
 */
package com.velrazo.numberdrop.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback for buttons: the view dims while a finger is on it. The listener returns false,
 * so the view's own press handling and its click still go through.
 */
public class ViewFeedback {
    public static void addTouchFeedback(View view) {
        // This replaces any touch listener the view already had, so call it once per view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL restores full alpha too, so a gesture taken over by a parent does not
                    // leave the button dimmed.
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }
}
