/*
 * Runs one NumberDrop puzzle screen: it builds the puzzle from intent extras or from a shared deep
 * link, clamps the sizes, creates the level sequence and board view, and sets up interstitial ads
 * and the purchase client. Hint and undo counts live in the "numberdrop" preferences; they are
 * reloaded on create and resume and written on every spend and on stop. Board progress is
 * Java-serialized and Base64-encoded into instance state, or into the "savedgame" or "saved_pow"
 * preference slot chosen in onCreate; onResume restores that slot and onStop writes it back unless
 * the game was won. When the dialog is dismissed, onDismiss logs completion, may show an ad, adds
 * XP and updates the pack high score. It also clears the saved slot and, when the sequence cannot
 * advance, grants rewards, sets the result and finishes.
 */
package com.velrazo.numberdrop;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.widget.Toast;

import com.b.a.a.a.c;
import com.b.a.a.a.i;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.velrazo.numberdrop.analytics.AnalyticsEvents;
import com.velrazo.numberdrop.achievements.AchievementManager;
import com.velrazo.numberdrop.achievements.Sequence;
import com.velrazo.numberdrop.dialogs.OutOfCurrencyDialog;
import com.velrazo.numberdrop.menu.MenuDialog;
import com.velrazo.numberdrop.menu.MenuListener;
import com.velrazo.numberdrop.util.SoundPlayer;
import com.velrazo.numberdrop.util.TextProvider;
import com.velrazo.numberdrop.instructions.InstructionsActivity;
import com.velrazo.numberdrop.storage.GameState;
import com.velrazo.numberdrop.storage.HintStorage;
import com.velrazo.numberdrop.storage.ValueScrambler;
import com.velrazo.numberdrop.storage.WeeklyPackLoader;
import com.velrazo.numberdrop.store.ProductType;
import com.velrazo.numberdrop.store.StoreProduct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameActivity extends NumberDropBaseActivity
        implements DialogInterface.OnDismissListener, c.b, MenuListener {
    /**
     * Created last in onCreate with this activity as listener and released in onDestroy;
     * onActivityResult lets it handle each result before the base class does.
     */
    private c billing;
    /**
     * Holds sound, premium, hint and undo counts, total_xp, each pack's best index under the pack
     * name, and the two saved-game slots.
     */
    private SharedPreferences prefs;
    InterstitialAd interstitialAd;
    private GameBoardView boardView;
    /**
     * Built in onCreate and replaced by the weekly pack when gameType is -3; analytics labels,
     * pack names and high-score keys all come from it.
     */
    private Sequence game;
    private MenuDialog menuDialog;
    private SoundPlayer soundPlayer;

    /**
     * True only when a numbered pack opens at its highest reached level and that pack is
     * incomplete; it selects the "savedgame" slot in onResume, onStop and onDismiss.
     */
    private boolean hasSavedGame;
    /**
     * Selects the "saved_pow" slot instead; set when the weekly pack is not on its final step.
     * Every method checks hasSavedGame first, so that slot wins if both are set.
     */
    private boolean hasSavedPowGame; // weekly puzzle game
    /**
     * Set when onDismiss grants the pack reward, so onStop does not write progress back into the
     * slot onDismiss just cleared.
     */
    private boolean gameWon;

    /**
     * Loaded from preferences and written back after each spend, after a pack reward and in
     * onStop.
     */
    private int hintsLeft;
    private int undosLeft;

    /**
     * Every ad load, including the reload after an ad closes, goes through here, so all requests
     * have the same form.
     */
    private void createAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("23F4A0A2868CC308").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Returns the serialized state as Base64 text, or an empty string if writing fails. Closing
     * the Base64 stream emits its final block, so base64Bytes is read only after that close.
     */
    private String serializeGame(GameState gameState) {
        ByteArrayOutputStream objectBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream base64Bytes = new ByteArrayOutputStream();

        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(objectBytes);
            objectOutputStream.writeObject(gameState);
            byte[] bytes = objectBytes.toByteArray();
            objectOutputStream.close();
            objectBytes.close();
            // restoreGame decodes with the same flag.
            Base64OutputStream base64OutputStream = new Base64OutputStream(base64Bytes, Base64.DEFAULT);
            base64OutputStream.write(bytes);
            base64OutputStream.close();
            base64Bytes.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return new String(base64Bytes.toByteArray());
    }

    /**
     * Decodes text made by serializeGame and, if a GameState comes out, copies history, move count
     * and grid into the board's game. Empty input returns at once. If the stream fails to open,
     * objectInputStream stays null, and the NullPointerException from readObject is caught with
     * the other read errors, so the board is left unchanged.
     */
    private void restoreGame(byte[] data) {
        if (data.length == 0) {
            return;
        }

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        Base64InputStream base64InputStream = new Base64InputStream(byteArrayInputStream, Base64.DEFAULT);
        ObjectInputStream objectInputStream = null;

        try {
            objectInputStream = new ObjectInputStream(base64InputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        GameState gameState = null;
        try {
            gameState = (GameState) objectInputStream.readObject();
        } catch (ClassNotFoundException ignored) {
        } catch (IOException ignored) {
        } catch (NullPointerException ignored) {
        }

        if (gameState != null) {
            try {
                boardView.game.undoStack = gameState.getHistory();
                boardView.game.moves = gameState.getMoveCount();
                gameState.restoreGrid(boardView.game.board);
                // The refresh runs only after the undo stack, move count and grid have all been
                // replaced.
                boardView.game.refresh();
            } catch (Exception e) {
                // A saved state that cannot be applied to the board is ignored.
            }
        }
    }

    /**
     * Each of these helpers keeps one count in step with preferences through HintStorage, with a
     * new editor on each write.
     */
    private void saveHints() {
        HintStorage.writeHints(prefs.edit(), hintsLeft);
    }

    private void loadHints() {
        hintsLeft = HintStorage.readHints(prefs);
    }

    private void saveUndos() {
        HintStorage.writeUndos(prefs.edit(), undosLeft);
    }

    private void loadUndos() {
        undosLeft = HintStorage.readUndos(prefs);
    }

    // Billing callbacks.
    @Override
    public void A_() {
        // Only a stored false is overwritten here: once premium is true it stays true, even if the
        // product check later returns false.
        billing.e();
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.getBoolean("premium", false)) {
            editor.putBoolean("premium", billing.a(StoreProduct.skuFor(ProductType.REMOVE_ADS)));
            editor.apply();
        }
    }

    @Override
    public void a(int i, Throwable throwable) {
        // The error code is shown as a long toast; nothing is retried.
        Toast.makeText(this, "Billing Error: " + Integer.toString(i), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(String s, i skuDetails) {
        // Not implemented
    }

    public void playSound(int resId) {
        // Sound counts as on when the preference was never set.
        if (prefs.getBoolean("sound", true)) {
            soundPlayer.play(resId);
        }
    }

    @Override
    public void finish() {
        boolean isPremium = prefs.getBoolean("premium", false);
        // An ad shows only if one is already loaded and premium is false; finishing goes ahead
        // either way.
        if (interstitialAd.isLoaded() && !isPremium) {
            interstitialAd.show();
        }
        super.finish();
    }

    /**
     * Encodes rows, columns, maximum value and scrambled seed as r, c, ma and se, the names
     * onCreate reads from a deep link. The long dynamic link is built synchronously first, then a
     * short one is requested. The chooser opens only when that task completes, using the short
     * link on success and the long one otherwise.
     */
    public void sharePuzzle() {
        eventLogger.logShare("id-puzzle");

        // Define the base intent
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Create the link
        Uri.Builder builder = new Uri.Builder();

        builder.scheme("http");
        builder.authority("www.studio.example");
        builder.appendPath("numberdrop");
        builder.appendPath("puzzle");
        builder.appendQueryParameter("r", Integer.toString(boardView.game.rows));
        builder.appendQueryParameter("c", Integer.toString(boardView.game.columns));
        builder.appendQueryParameter("ma", Integer.toString(boardView.game.maxValue));
        // onCreate's decodeLong fallback reads this encodeLong form back into the same seed.
        builder.appendQueryParameter("se", new ValueScrambler().encodeLong(boardView.game.seed));

        // The long link is used when no short link can be made.
        final Uri shareLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(builder.build())
                .setDynamicLinkDomain("puzzle-links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.velrazo.numberdrop").build())
                .buildDynamicLink()
                .getUri();

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(builder.build())
                .setDynamicLinkDomain("puzzle-links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.velrazo.numberdrop").build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        Uri link;
                        if (task.isSuccessful()) {
                            link = task.getResult().getShortLink();
                        } else {
                            link = shareLink;
                        }
                        String url = link.toString();
                        // Add extras to the base intent
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this NumberDrop puzzle!");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this NumberDrop puzzle: " + url + " #numberdrop");

                        // Start that activity
                        startActivity(Intent.createChooser(shareIntent, "Share NumberDrop puzzle"));
                    }
                });
    }

    /**
     * With hints left, spends one, saves at once and logs the change; reaching zero also logs an
     * out-of-currency event (1 left becomes 0, so both events are logged). With none left, shows
     * the dialog with "undos" false and returns false, so callers must not apply the hint.
     */
    public boolean useHint() {
        if (hintsLeft > 0) {
            hintsLeft--;
            saveHints();
            eventLogger.logVirtualCurrencyChange("hints", -1L, game.getLabel());
            if (hintsLeft == 0) {
                eventLogger.logOutOfCurrency("hints", game.getLabel());
            }
            return true;
        } else {
            OutOfCurrencyDialog dlg = new OutOfCurrencyDialog();
            Bundle args = new Bundle();
            args.putBoolean("undos", false);
            dlg.setArguments(args);
            dlg.show(getFragmentManager(), "");
            return false;
        }
    }

    /**
     * Works like useHint for undos; the dialog gets "undos" true so it can tell which count ran
     * out.
     */
    public boolean useUndo() {
        if (undosLeft > 0) {
            undosLeft--;
            saveUndos();
            eventLogger.logVirtualCurrencyChange("undos", -1L, game.getLabel());
            if (undosLeft == 0) {
                eventLogger.logOutOfCurrency("undos", game.getLabel());
            }
            return true;
        } else {
            OutOfCurrencyDialog dlg = new OutOfCurrencyDialog();
            Bundle args = new Bundle();
            args.putBoolean("undos", true);
            dlg.setArguments(args);
            dlg.show(getFragmentManager(), "");
            return false;
        }
    }

    public int getHintsLeft() {
        return hintsLeft;
    }

    public int getUndosLeft() {
        return undosLeft;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the purchase client does not claim are passed on to the base class.
        if (!billing.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press creates and attaches the menu; every press shows it when it is not
        // already visible.
        if (menuDialog == null) {
            menuDialog = new MenuDialog();
            menuDialog.setListener(this);
        }
        if (!menuDialog.isVisible()) {
            menuDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize AdMob.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        gameWon = false;
        hasSavedPowGame = false;

        soundPlayer = new SoundPlayer(this.getApplicationContext());
        prefs = getSharedPreferences("numberdrop", MODE_PRIVATE);
        loadHints();
        loadUndos();

        int rows, columns, maxValue, gameType;
        long seed;

        Uri deepLink = getIntent().getData();
        ValueScrambler scrambler = new ValueScrambler();
        if (deepLink == null) {
            rows = getIntent().getIntExtra("NUMBER_OF_ROWS", 3);
            columns = getIntent().getIntExtra("NUMBER_OF_COLUMNS", 3);
            maxValue = getIntent().getIntExtra("MAXIMUM_VALUE", 9999);
            seed = getIntent().getLongExtra("SEED", Long.MAX_VALUE);
            gameType = getIntent().getIntExtra("GAME_TYPE", 0);
        } else {
            // The link provides the following elements: r, c, ma, se.
            gameType = -1;
            // Each link parameter is parsed as a decimal integer.
            rows = Integer.parseInt(deepLink.getQueryParameter("r"));
            columns = Integer.parseInt(deepLink.getQueryParameter("c"));
            maxValue = Integer.parseInt(deepLink.getQueryParameter("ma"));
            // Links built by sharePuzzle carry the seed in ValueScrambler.encodeLong form; a plain
            // decimal seed is tried first and the scrambled form is the fallback.
            try {
                seed = Long.parseLong(deepLink.getQueryParameter("se"));
            } catch (NumberFormatException ignored) {
                seed = scrambler.decodeLong(deepLink.getQueryParameter("se"));
            }
        }

        if (savedInstanceState != null) {
            seed = savedInstanceState.getLong("SEED", Long.MAX_VALUE);
        }

        // Rows end up in 2..10 and columns in 1..10, with maxValue at least 9; for example r=15,
        // c=0, ma=5 becomes 10 rows, 1 column, max 9.
        if (rows > 10) { rows = 10; }
        if (columns > 10) { columns = 10; }
        if (rows < 2) { rows = 2; }
        if (columns < 1) { columns = 1; }
        if (maxValue < 9) { maxValue = 9; }

        // For puzzles with more than 4 columns, max value must be two digits or more.
        // For puzzles with more than 7 columns, max value must be three digits or more.
        if (columns > 4 && maxValue < 99) { maxValue = 99; }
        if (columns > 7 && maxValue < 999) { maxValue = 999; }

        hasSavedGame = false;

        // Built from the clamped values. A positive gameType is a levelled pack and -3 is the
        // weekly pack; other values, such as 0 or -1 from a link, use no saved slot.
        game = new AchievementManager(prefs).createAchievement(
                rows, columns, seed, maxValue, gameType);

        if (gameType > 0) {
            // Without a LEVEL extra the highest reached level opens, and only that level resumes
            // from "savedgame", and only while the pack is incomplete.
            int level = getIntent().getIntExtra("LEVEL", game.getHighestIndex());
            game.setIndex(level);
            if (level == game.getHighestIndex() && !game.isComplete()) {
                hasSavedGame = true;
            }
        } else if (gameType == -3) {
            // Weekly puzzle: load its sequence from the preferences.
            game = WeeklyPackLoader.loadWeeklyPack(prefs);
            hasSavedGame = false;
            // Weekly progress is resumed unless the pack is already on its final step.
            hasSavedPowGame = !game.isFinalStep();
        }

        // The board is built after the weekly swap, so it receives whichever sequence was finally
        // chosen.
        boardView = new GameBoardView(this, game);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstial_id));
        // Reloading when an ad closes keeps one ready for the next finish or onDismiss.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next ad.
                createAdRequest();
            }
        });
        createAdRequest();

        this.setContentView(boardView);

        // The tutorial opens over the game, which is already set as the content view.
        if (getIntent().getBooleanExtra("SHOW_INSTRUCTIONS", false)) {
            Intent showTutorial = new Intent(getBaseContext(), InstructionsActivity.class);
            showTutorial.putExtra("FIRST_LAUNCH", true);
            this.startActivity(showTutorial);
        }

        // Start up the billing service.
        billing = new c(this,
                TextProvider.getText(),
                scrambler.unscrambleBase64("GYTYYLpLGLVOLLVY0LO0"),
                this);
    }

    @Override
    public void onDestroy() {
        // Dispose of the billing connection.
        if (billing != null) {
            // Billing is assigned last in onCreate, so an earlier failure leaves it null.
            billing.c();
        }

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // Log puzzle completion.
        eventLogger.logPuzzleCompleted(game.getLabel());

        // Show an ad.
        boolean isPremium = prefs.getBoolean("premium", false);
        // Loading is asynchronous, so this request is unlikely to be ready for the check below; it
        // mainly serves later calls.
        if (!interstitialAd.isLoaded()) {
            this.createAdRequest();
        }

        // If the interstitial ad is loaded and the user hasn't paid to remove ads...
        if (interstitialAd.isLoaded() && !isPremium && game.getSequenceId() != 1) {
            interstitialAd.show();
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Total experience points, dear boy
        long xp = prefs.getLong("total_xp", 0) + boardView.game.takePendingXp();
        editor.putLong("total_xp", xp);
        if (isApiConnected()) {
            Games.Leaderboards.submitScore(apiClient,
                    getString(R.string.leaderboard_total_xp), xp);
        }

        // If the current puzzle sequence name is not empty, update the high score for this sequence.
        if (game.getName().length() > 0) {
            // The pack name is the preference key, and the -1 default means any reached index,
            // even 0, is stored the first time; a stored 4 with highest 6 becomes 6, while highest
            // 3 leaves 4.
            int savedHighScore = prefs.getInt(game.getName(), -1);
            if (game.getHighestIndex() > savedHighScore) {
                editor.putInt(game.getName(), game.getHighestIndex());
            }
        }

        // Remove the saved game if this was the saved game.
        if (hasSavedGame) {
            // "{}" overwrites the slot, so the next resume reads this placeholder instead of the
            // old progress.
            editor.putString("savedgame", "{}");
        } else if (hasSavedPowGame) {
            editor.putString("saved_pow", "{}");
        }

        // Close the game, rewarding a completed pack.
        if (!boardView.game.advanceSequence()) {
            if (game.isFinalStep() && !game.isComplete() && game.getSequenceId() > 0) {
                hintsLeft += 2;
                undosLeft += 2;
                eventLogger.logVirtualCurrencyChange("hints", 2L, game.getLabel());
                eventLogger.logVirtualCurrencyChange("undos", 2L, game.getLabel());
                saveHints();
                saveUndos();
                gameWon = true;
                Intent result = new Intent();
                result.putExtra("GAME_ACTIVITY_RESULT", true);
                result.putExtra("PACK_NAME", game.getName());
                result.putExtra("PACK_SIZE", game.count());
                // The caller receives the pack name and size along with RESULT_OK.
                setResult(RESULT_OK, result);
            } else if (game.isFinalStep() && !game.isComplete() && game.getSequenceId() == -3) {
                hintsLeft += 2;
                undosLeft += 2;
                gameWon = true;
                Intent result = new Intent();
                result.putExtra("GAME_ACTIVITY_RESULT", true);
                result.putExtra("PACK_NAME", "Weekly " + game.getName());
                result.putExtra("PACK_SIZE", game.count());
                setResult(RESULT_OK, result);
            }
            finish();
        }

        // Applied after finish, so XP, the high score and the slot clearing are still committed
        // while the activity closes.
        editor.apply();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // "{}" is used when no "save" key exists.
        String save = state.getString("save", "{}");
        restoreGame(save.getBytes());
    }

    @Override
    protected void onResume() {
        // Counts are reread on every resume. The chosen preference slot is applied after any
        // instance-state restore, so its progress wins.
        super.onResume();
        loadHints();
        loadUndos();
        if (hasSavedGame) {
            String save = prefs.getString("savedgame", "{}");
            restoreGame(save.getBytes());
        } else if (hasSavedPowGame) {
            String save = prefs.getString("saved_pow", "{}");
            restoreGame(save.getBytes());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // The seed is stored next to the progress so onCreate can rebuild the same puzzle before
        // the progress is reapplied.
        GameState gameState = new GameState(boardView.game.board, boardView.game.undoStack, boardView.game.moves);
        String save = serializeGame(gameState);
        state.putString("save", save);
        state.putLong("SEED", boardView.game.seed);
        super.onSaveInstanceState(state);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counts are always written. Progress goes to the slot chosen in onCreate, except after a
        // win, when onDismiss has just cleared that slot.
        saveHints();
        saveUndos();
        if ((hasSavedGame || hasSavedPowGame) && !gameWon) {
            GameState gameState = new GameState(boardView.game.board, boardView.game.undoStack, boardView.game.moves);
            String save = serializeGame(gameState);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(hasSavedGame ? "savedgame" : "saved_pow", save);
            editor.apply();
        }
    }

    @Override
    public void returnToGame() {
        // The menu only appears after onBackPressed has created it, so menuDialog is set when this
        // runs.
        menuDialog.dismiss();
    }

    @Override
    public void toggleSound() {
        eventLogger.selectContent(AnalyticsEvents.ContentType.OTHER,
                "sound-from-game-menu", game.getLabel());
        // Flips the stored flag, which defaults to on, then refreshes the menu item so it matches.
        boolean sound = prefs.getBoolean("sound", true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound", !sound);
        editor.apply();
        menuDialog.refreshSoundItem();
    }

    @Override
    public void showHelp() {
        eventLogger.selectContent(AnalyticsEvents.ContentType.INSTRUCTIONS,
                "instructions-from-game-menu", game.getLabel());
        Intent showHelp = new Intent(getBaseContext(), InstructionsActivity.class);
        startActivity(showHelp);
    }

    @Override
    public void exit() {
        eventLogger.selectContent(AnalyticsEvents.ContentType.OTHER,
                "exit-from-game", game.getLabel());
        // Exiting goes through finish, so the ad check there applies.
        this.finish();
    }

    @Override
    public void z_() {
        // Unlike A_, the flag is written both ways here, so a false result clears a stored
        // premium.
        boolean premium = billing.a(StoreProduct.skuFor(ProductType.REMOVE_ADS));

        // Save the current purchase status to preferences.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("premium", premium);
        editor.apply();
    }
}
