/*
 * Turns game actions into Firebase Analytics events through the FirebaseAnalytics handle passed to
 * the constructor. Each public method builds a fresh Bundle of parameters and logs at most one
 * event. Firebase's predefined event and parameter names are used where they exist, and plain
 * string event names are used otherwise. The handle is the only state, so the methods can be
 * called in any order.
 */
package com.velrazo.numberdrop.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvents {

    /**
     * Kinds of selected content; contentTypeName turns each one into the CONTENT_TYPE string.
     */
    public enum ContentType {
        GAME_MODE,
        INSTRUCTIONS,
        STORE,
        OTHER
    }

    /**
     * Tutorial progress markers; logTutorialStep maps each one to its own event name.
     */
    public enum TutorialStep {
        BEGUN,
        SKIPPED,
        COMPLETED
    }

    private FirebaseAnalytics analytics;

    public AnalyticsEvents(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Every constant has a case, so the null default is reached only by a constant with no case
     * here. A null argument throws NullPointerException at the switch.
     */
    private String contentTypeName(ContentType contentType) {
        switch (contentType) {
            case GAME_MODE:
                return "content-game-mode";
            case INSTRUCTIONS:
                return "content-instructions";
            case STORE:
                return "content-store";
            case OTHER:
                return "content-other";
            default:
                return null;
        }
    }

    /**
     * Sends the itemId with an "id-" prefix, so "store-from-out-of-undos" is logged as
     * "id-store-from-out-of-undos". LEVEL_NAME is left out entirely when levelName is null.
     */
    public void selectContent(ContentType type, String itemId, String levelName) {
        Bundle eventValue = new Bundle();
        eventValue.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentTypeName(type));
        // String.format turns a null itemId into "id-null" rather than failing.
        eventValue.putString(FirebaseAnalytics.Param.ITEM_ID, String.format("id-%s", itemId));
        if (levelName != null) {
            eventValue.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
        }

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventValue);
    }

    /**
     * BEGUN and COMPLETED use Firebase's predefined tutorial events, while SKIPPED uses a custom
     * name. All three send an empty bundle.
     */
    public void logTutorialStep(TutorialStep step) {
        Bundle eventValue = new Bundle();
        switch (step) {
            case BEGUN:
                analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, eventValue);
                break;
            case SKIPPED:
                analytics.logEvent("tutorial_skipped", eventValue);
                break;
            case COMPLETED:
                analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, eventValue);
                break;
            default:
                // default; do nothing
                break;
        }
    }

    /**
     * The argument goes out as ITEM_ID unchanged, without the "id-" prefix that selectContent
     * adds. PackCompleteDialog therefore passes an id that already carries it.
     */
    public void logShare(String contentType) {
        Bundle eventBundle = new Bundle();
        eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, eventBundle);
    }

    /**
     * The sign of delta picks the event, and VALUE always carries the magnitude. For example,
     * delta 5 logs EARN with 5, delta -3 logs SPEND with 3, and delta 0 falls to the else branch
     * as a spend of 0.
     */
    public void logVirtualCurrencyChange(String currencyName, long delta, String levelName) {
        Bundle currencyBundle = new Bundle();
        if (levelName != null) {
            currencyBundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
        }
        currencyBundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currencyName);
        if (delta > 0) {
            currencyBundle.putLong(FirebaseAnalytics.Param.VALUE, delta);
            analytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, currencyBundle);
        } else {
            currencyBundle.putLong(FirebaseAnalytics.Param.VALUE, -delta);
            analytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, currencyBundle);
        }
    }

    /**
     * Unlike logVirtualCurrencyChange, LEVEL_NAME is put even when levelName is null.
     */
    public void logOutOfCurrency(String currencyName, String levelName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currencyName);
        analytics.logEvent("out_of_currency", bundle);
    }

    /**
     * Prefixes the id with "id-" in the same way selectContent does.
     */
    public void logAchievementUnlocked(String achievementId) {
        Bundle eventParams = new Bundle();
        eventParams.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, String.format("id-%s", achievementId));
        analytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, eventParams);
    }

    public void logUnlimitedCurrencyUse(String currencyName, String levelName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currencyName);
        analytics.logEvent("use_unlimited_currency", bundle);
    }

    public void logStoreFromOutOfCurrency(String currencyName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currencyName);
        analytics.logEvent("store_from_out_of_currency", bundle);
    }

    public void logPuzzleCompleted(String levelName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
        analytics.logEvent("puzzle_completed", bundle);
    }
}
