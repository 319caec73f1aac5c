/*
 * Drives the main screen under Robolectric and checks what it does through its visible effects:
 * folders and a database upgrade at start, the category prompt, the start button's sound and trial
 * check, releasing the player, screen routing and the unlock flags. Every test opens the screen
 * through launch, which idles the main looper so that work posted during start-up has run before
 * any assertion. Tests idle the looper again after each click or call whose posted effects they
 * check.
 */
package com.norritec.price_tracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norritec.Activity_database.Activity_database;
import com.norritec.act_about.Activity_about;
import com.norritec.act_preferences.Activity_preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import app.database.BuildMarker;
import app.database.TableUtils;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    /**
     * The running application cast to Myapp, read for its folder paths and unlock flags.
     */
    private final Myapp app = (Myapp) RuntimeEnvironment.getApplication();

    @Before
    public void inlineTasks() {
        // Makes AsyncTask work run inline on the calling thread, so the upgrade task has finished
        // and only its posted results remain for launch to idle through.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Opens the main screen and lets the database upgrade task and its handler finish. */
    private Activity_main launch() {
        Activity_main a = Robolectric.buildActivity(Activity_main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private int categories() {
        // Counts the rows of the category table in price_tracker.db, so a test can tell whether
        // answering the prompt filled it.
        return TableUtils.countRowsWithClause(app, "price_tracker.db", "category", "");
    }

    @Test
    public void startMakesFoldersUpgradesDbAndOffersCategories() {
        Activity_main a = launch();
        assertTrue(new File(app.getShareTempDir()).isDirectory());
        assertTrue(new File(app.getTempDir()).isDirectory());
        // The upgrade must have added the note column to the item table and stored MARKED_BUILD as
        // the database's build number.
        assertTrue(TableUtils.getColumnNames(app, "item").contains("note"));
        assertEquals(BuildMarker.MARKED_BUILD, BuildMarker.getBuildNum(app, "price_tracker.db"));
        // A shown start button and a hidden progress bar mean the upgrade's handler has run.
        assertEquals(View.VISIBLE, a.startButton.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());

        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must be the category prompt; its positive button should insert one row
        // per CATEGORY_ARRAY entry.
        assertEquals(a.getString(R.string.ask_create_category), shadowOf(dlg).getMessage().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getResources().getStringArray(R.array.CATEGORY_ARRAY).length, categories());

        // categories exist now: a new start asks nothing
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void categoriesPromptNoLeavesTableEmpty() {
        launch();
        // Answering No must insert nothing, which leaves the count at 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, categories());
    }

    @Test
    public void startButtonPlaysCoinThenRunsTrialCheck() {
        // Every media source reports a length of 300 ms and no preparation delay, so the sound
        // ends well inside the 2 seconds idled below, and its completion can start the trial
        // check.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Activity_main a = launch();
        ShadowAlertDialog.reset();
        a.startButton.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.player).getState());
        assertNull(a.resultData);

        // the sound ends and the check runs to whatever it decides, without a crash
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(a.resultData);
    }

    @Test
    public void soundPlayerReleasedWhenScreenCloses() {
        ActivityController<Activity_main> c = Robolectric.buildActivity(Activity_main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the screen through pause, stop and destroy must release the player, which leaves
        // ShadowMediaPlayer in END.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(c.get().player).getState());
    }

    @Test
    public void eachTrialOutcomeRunsWithoutCrash() {
        Activity_main a = launch();
        // Started by hand because the outcome handlers are called directly below, each with a
        // Message whose obj is the resultData from launch.
        a.startMessageLoop();
        Message m = new Message();
        m.obj = a.resultData;

        a.showPurchaseDialog(m);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // The purchase dialog's negative button must read CANCEL; after the click, one second of
        // looper time lets its posted effects run before the next handler is called.
        assertEquals(a.getString(R.string.CANCEL), dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        a.showConfirmMessage(m);
        dlg = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm message must offer only a positive button.
        assertEquals(View.GONE, dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Both calls must run without a crash, and exitApp must leave the screen finishing.
        a.launchActivityByName(m);
        a.exitApp(m);
        assertTrue(a.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Activity_main a = launch();
        a.prefButton.performClick();
        // getNextStartedActivity also removes the intent it returns, so each later check sees the
        // intent started by the click just before it.
        Intent prefs = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_preferences.class.getName(), prefs.getComponent().getClassName());
        a.infoButton.performClick();
        assertEquals(Activity_about.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.dbButton.performClick();
        assertEquals(Activity_database.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // back from preferences: the main screen restarts itself
        shadowOf(a).receiveResult(prefs, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity_main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Activity_about about = Robolectric.buildActivity(Activity_about.class).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void unlockFlagsFollowPurchasesAndStayLockedUnpaid() {
        Activity_main a = launch();
        // One more second of looper time lets any posted billing work finish and fill demoList
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, a.demoList.size());
        // The store holds no purchases, so neither product is marked bought and both unlock flags
        // stay false.
        assertFalse(a.demoList.get(0).iapData.buy || a.demoList.get(1).iapData.buy);
        assertFalse(app.isItemUnlocked());
        assertFalse(app.isHistoryUnlocked());

        // a bought second product unlocks the history only
        a.demoList.get(1).iapData.buy = true;
        // onUpdateListView(null) carries the changed buy flag into the app's unlock flags.
        a.onUpdateListView(null);
        assertTrue(app.isHistoryUnlocked());
        assertFalse(app.isItemUnlocked());
    }
}
