/*
 * Runs the database management screen against the app's live price_tracker.db and files in its
 * share folder. makeDb builds the live database with a chosen number of items. backupOf leaves a
 * copy with n items beside a live database holding one, so every count seen after an import shows
 * which file it came from. Import flows go through pick, which answers the screen's content picker
 * with a file URI. Restore copies the picked file into the share folder, reports its item count,
 * and only replaces the live database once the confirm dialog is accepted.
 */
package com.norritec.Activity_database;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import app.database.DatabaseSetup;
import app.database.ItemTable;

@RunWith(RobolectricTestRunner.class)
public class Activity_databaseTest {
    private final Myapp app = (Myapp) RuntimeEnvironment.getApplication();

    private File liveDb() {
        return app.getDatabasePath("price_tracker.db");
    }

    /** Creates the live database holding n items. */
    private void makeDb(int n) {
        DatabaseSetup.initDatabase(app);
        // Writes rows with plain SQL into the file initDatabase created; only desc is set, so the
        // other item columns keep their defaults.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(liveDb().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (int i = 0; i < n; i++) {
            db.execSQL("insert into item (desc) values ('item" + i + "')");
        }
        db.close();
    }

    private Activity_database launch() {
        return Robolectric.buildActivity(Activity_database.class).setup().get();
    }

    private String info(Activity_database a) {
        return ((TextView) a.findViewById(R.id.tv_info)).getText().toString();
    }

    private int liveItems() {
        // Reads the item count of the live file by name on each call.
        return ItemTable.loadDatabaseInfo(app, "price_tracker.db").itemCount;
    }

    private String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the file with the picker the button opens. */
    private void pick(Activity_database a, int button, File file) {
        a.findViewById(button).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers the picker with RESULT_OK and the file's URI, then drains the looper so the
        // screen has handled it before the caller asserts.
        shadowOf(a).receiveResult(picker, Activity_database.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** A copy of a live database holding n items, then the live one emptied. */
    private File backupOf(int n) throws Exception {
        makeDb(n);
        File copy = new File(app.getCacheDir(), "old.db");
        Files.copy(liveDb().toPath(), copy.toPath());
        // Deleting and remaking gives a live database with one item, so a count of 1 means
        // untouched and n means restored.
        liveDb().delete();
        makeDb(1);
        return copy;
    }

    @Test
    public void showsItemCount() {
        makeDb(3);
        assertEquals(app.getString(R.string.db_item_count, 3), info(launch()));
    }

    /** Backs up under the given name with the screen's backup dialog; returns that dialog. */
    private AlertDialog backupAs(String name) {
        launch().findViewById(R.id.btn_backup).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void backupWrittenToShareFolder() {
        makeDb(2);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backupAs("prices");
        // The backup goes to the share base folder under the typed name plus .db, with the same
        // length as the live file.
        File saved = new File(app.getShareBaseDir() + "/prices.db");
        assertEquals(liveDb().length(), saved.length());
        assertTrue(lastMessage().contains(saved.getPath()));
    }

    @Test
    public void backupRefusedWithoutSdCard() {
        makeDb(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AlertDialog dialog = backupAs("nocard");
        // With storage removed, only a toast is shown and nothing is written.
        assertEquals(app.getString(R.string.SDCardNotFound), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getShareBaseDir() + "/nocard.db").exists());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());     // no saved message
    }

    @Test
    public void restoresPickedBackupAfterCheck() throws Exception {
        File backup = backupOf(4);
        // Runs AsyncTask work at once on the calling thread, so the check of the picked file
        // finishes inside pick.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity_database a = launch();
        pick(a, R.id.btn_restore, backup);
        // The picked file is staged in the share folder under its own name before anything touches
        // the live database.
        assertTrue(new File(app.getShareBaseDir() + "/old.db").exists());
        assertTrue(lastMessage().contains(app.getString(R.string.db_item_count, 4)));
        // Until confirmed, the live database still holds its one item.
        assertEquals(1, liveItems());
        // Kept so it can still be accepted after the failing restoreDb call shows a newer dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // a staged copy that can't be read leaves the live database as it was
        a.restoreDb(new File(app.getCacheDir(), "gone.db").getPath());
        assertEquals(app.getString(R.string.DB_RESTORE_FAIL), lastMessage());
        assertEquals(1, liveItems());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.DB_RESTORE_COMPLETE), lastMessage());
        // Once confirmed, the live database holds the backup's four items and the info line shows
        // that count.
        assertEquals(app.getString(R.string.db_item_count, 4), info(a));
    }

    @Test
    public void restoreRefusesOtherFiles() throws Exception {
        makeDb(2);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity_database a = launch();
        // Posts the file-ready message by hand with a .txt path, so only the extension check is
        // reached, without a picker.
        Message msg = a.handler.obtainMessage();
        msg.arg1 = Activity_database.MSG_FILE_READY;
        msg.obj = "/sdcard/notes.txt";
        a.handler.sendMessage(msg);
        idle();
        assertEquals(app.getString(R.string.DB_EXTENSION), lastMessage());

        File text = new File(app.getCacheDir(), "notes.txt");
        try (FileWriter w = new FileWriter(text)) {
            w.write("not a database");
        }
        // A picked file with text content fails the compatibility check, and the live database
        // keeps its two items.
        pick(a, R.id.btn_restore, text);
        assertEquals(app.getString(R.string.DB_NOT_COMPATIBLE), lastMessage());
        assertEquals(2, liveItems());
    }

    @Test
    public void inspectsImportedFile() throws Exception {
        File backup = backupOf(5);
        Activity_database a = launch();
        pick(a, R.id.btn_info, backup);
        String shown = lastMessage();
        // Inspecting also stages the file in the share folder and names that path, yet leaves the
        // live database alone.
        assertTrue(shown.contains(app.getShareBaseDir() + "/old.db"));
        assertTrue(shown.contains(app.getString(R.string.db_item_count, 5)));
        assertEquals(1, liveItems());
    }

    @Test
    public void deletedDatabaseIsCreatedEmpty() {
        makeDb(3);
        Activity_database a = launch();
        shadowOf(a).clickMenuItem(R.id.menu_del_db);
        assertEquals(app.getString(R.string.DELETE_DB_PROMPT), lastMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.DELETE_HISTORY_COMPLETE), lastMessage());
        assertEquals(app.getString(R.string.db_item_count, 0), info(a));
        // After deletion, the database is recreated with the expected schema and no items.
        assertTrue(DatabaseSetup.checkSchema(app, "price_tracker.db"));
    }
}
