/*
 * Manages the app's price_tracker.db from one screen: it shows a summary of the live database,
 * writes backups to the shared base folder, restores from a picked file, and can delete and
 * re-create the database. A restore goes picker, stageBackupFile, CopyFileTask with this
 * activity's handler, then handleMessage on a MSG_FILE_READY message carrying a path. That handler
 * copies the file to temp.db beside the live database and calls askRestoreConfirm, whose Yes leads
 * to restoreDb. The info button goes picker, stageImportFile, validateAndShowInfo, which also uses
 * temp.db, only to read and report the picked file. temp.db is the shared staging file, so either
 * flow overwrites whatever the other left there.
 */
package com.norritec.Activity_database;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.util.ArrayUtils;
import app.util.DeviceUtil;
import app.util.DialogUtil;
import app.util.UriUtil;

import app.dialogs.DialogResultListener;
import app.dialogs.IconMessageDialog;

import app.database.DatabaseSetup;
import app.database.DbBackup;
import app.database.ItemTable;

import backup.BackupDialog;
import backup.CopyFileTask;
import app.info.DatabaseInfo;

import java.io.File;

public class Activity_database extends MyLangCompat implements View.OnClickListener {
    /**
     * Log tag used by the log calls here; restoreDb writes the same text as a literal.
     */
    public static String logTag = "EECAL";
    TextView infoView;
    Button infoButton, backupButton, restoreButton;
    ProgressDialog progressDialog;
    Myapp app;
    Context context = this;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell a restore pick
     * from an info pick.
     */
    final int REQUEST_PICK_RESTORE = 2000;
    final int REQUEST_PICK_IMPORT = 2001;
    /**
     * Compared against msg.arg1, not msg.what, in the handler, so a sender must put the kind of
     * message in arg1.
     */
    public static int MSG_FILE_READY = 1000;
    public static int MSG_SHOW_ERROR = 1001;

    /**
     * Created in onCreate and handed to CopyFileTask in stageBackupFile.
     */
    Handler handler = null;

    final int KITKAT_API = 19;
    final int LOLLIPOP_API = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database);

        // Below Android 7.0 the screen is locked to portrait; from 7.0 on the orientation is left
        // free.
        double ver = DeviceUtil.getAndroidVersion(this);
        if (!(ver >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//lock portrait
        // Runs after setContentView, because the views it looks up only exist once the layout is
        // set.
        bindViews();

        app = (Myapp) this.getApplication();

        setTitle(getString(R.string.DATABASE));

        // Both checks below are separate ifs on arg1, so a message with any other arg1 is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == MSG_SHOW_ERROR) {
                    String err = (String) msg.obj;
                    if (err != null) {
                        DialogUtil.showMessage(context, getString(R.string.MESSAGE), err);
                    }
                }

                if (msg.arg1 == MSG_FILE_READY) {

                    // obj must be the staged file's path as a String; a null path ends the restore
                    // without a message.
                    String src = (String) msg.obj;
                    if (src == null)
                        return;
                    String ext = ArrayUtils.getExtension(src);
                    // Compared ignoring case, so a file ending .DB is accepted; any other
                    // extension stops the restore with a message.
                    if (ext.compareToIgnoreCase("db") != 0) {
                        DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.DB_EXTENSION));
                        return;
                    }
                    // The staged copy goes to temp.db next to price_tracker.db; later steps refer
                    // to it only by the name temp.db.
                    String dstFolder = ArrayUtils.getDirectory(getDatabasePath("price_tracker.db").getAbsolutePath());
                    String dst = dstFolder + "/temp.db";
                    File x = new File(src);
                    File y = new File(dst);
                    // A nonzero copy result means failure, and the restore stops before any schema
                    // check.
                    if (ArrayUtils.copyFile(x, y) != 0) {
                        DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.err_in_loading_db));
                        return;
                    }
                    Log.v(logTag, "src=" + src);
                    Log.v(logTag, "dst=" + dst);

                    // dst, not the picked src, is passed on, so restoreDb copies from the staged
                    // temp.db.
                    askRestoreConfirm(dst);

                }
            }
        };

        // Created once here and shared with CopyFileTask; onDestroy closes it through
        // dismissProgress if it is still showing.
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_database, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_del_db:
                OnBtn_clear_Click(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The summary is rebuilt each time the screen comes back.
        refreshInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a null data is screened out; the picked content URI string then goes to the
        // matching staging method.
        switch (requestCode) {
            case REQUEST_PICK_RESTORE:
                if (data == null) {
                    return;
                }
                String s = data.getDataString();
                Log.v(logTag, "path=" + s);
                stageBackupFile(s);
                break;

            case REQUEST_PICK_IMPORT:
                if (data == null) {
                    return;
                }
                String path = data.getDataString();
                Log.v(logTag, "path=" + path);
                stageImportFile(path);
                break;
            default:
                break;
        }
    }

    //<editor-fold desc="Backup">
    public void OnBtn_backup_Click(View v) {
        BackupDialog backupDialog = new BackupDialog();
        // price.db is the name the dialog starts with; the edited name is read back in the
        // callback.
        backupDialog.setup(context, this, getString(R.string.DATABASE_BACKUP), "price.db");
        backupDialog.show();
        backupDialog.setCallback(new DialogResultListener() {
            @Override
            public void onResult(String tag, int result_code) {
                if (result_code == BackupDialog.positiveCode) {
                    String new_fname = backupDialog.getFileName();
                    // An empty name cancels the backup; a name without .db gets it appended, so
                    // weekly becomes weekly.db.
                    if (new_fname.length() == 0)
                        return;
                    if (new_fname.endsWith(".db") == false) {
                        new_fname = new_fname + ".db";
                    }
                    String backup_folder = app.getShareBaseDir();
                    String newpath = backup_folder + "/" + new_fname;

                    // The target is the shared base folder plus the name, and only a return of 0
                    // shows the saved message.
                    int ret = DbBackup.backupDatabase(context, newpath, true);
                    Log.d(logTag, "onDialogOK: done backup db");
                    if (ret == 0)
                        ArrayUtils.showSavedMessage(context, newpath);
                }
            }
        });
    }

    public void stageBackupFile(String src) {
        if (src.length() == 0)
            return;
        Uri src_uri = Uri.parse(src);
        // getName drops any folder part of the display name and .db is appended if absent, so a
        // display name of prices is staged as prices.db in the shared base folder.
        String fname = new File(UriUtil.getDisplayName(context, src_uri)).getName();
        if (!fname.endsWith(".db"))
            fname = fname + ".db";
        String backup_folder = app.getShareBaseDir();
        String dst = backup_folder + "/" + fname;
        CopyFileTask copyFileTask = new CopyFileTask(context, this, progressDialog, handler, src_uri, dst);
        copyFileTask.execute("");
    }

    /**
     * dbpath is the staged copy, but the schema check looks at temp.db by name, so callers must
     * have staged dbpath as temp.db first.
     */
    public void restoreDb(String dbpath) {
        Log.v("EECAL", "about :: import_db_handler() " + dbpath);

        if (DatabaseSetup.checkSchema(context, "temp.db") == false) {
            Toast.makeText(context, getString(R.string.DB_NOT_COMPATIBLE), Toast.LENGTH_LONG).show();
            return;
        }
        File x = new File(dbpath);
        File y = context.getDatabasePath("price_tracker.db");
        File old = new File(y.getPath() + ".old");

        // The live file is moved aside first so the copy writes a fresh file, and is put back if
        // the copy fails. A copy result of 0 means success.
        y.renameTo(old);

        // On success the .old file is removed and the summary refreshed; on failure .old is
        // renamed back so the previous database stays in place.
        int result = ArrayUtils.copyFile(x, y);
        if (result == 0) {
            old.delete();
            DialogUtil.showMessage(context, getString(R.string.app_name), getString(R.string.DB_RESTORE_COMPLETE));
            refreshInfo();
        } else {
            old.renameTo(y);
            DialogUtil.showMessage(context, getString(R.string.app_name), context.getString(R.string.DB_RESTORE_FAIL));
        }
    }

    /**
     * Copies the picked content into the shared base folder under the same naming rule as
     * stageBackupFile, then hands the copy to validateAndShowInfo.
     */
    public void stageImportFile(String dbpath) {
        if (dbpath.length() == 0)
            return;
        Uri src_uri = Uri.parse(dbpath);
        String fname = new File(UriUtil.getDisplayName(context, src_uri)).getName();
        if (!fname.endsWith(".db"))
            fname = fname + ".db";
        String backup_folder = app.getShareBaseDir();
        String dst = backup_folder + "/" + fname;
        // Here an arg1 of 0 means the copy failed, the opposite of copyFile, where 0 is success.
        if (ArrayUtils.copyUriToFile(context, src_uri, dst).arg1 == 0) {    //fail
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.err_in_loading_db));
            return;
        }
        validateAndShowInfo(dst);
    }

    /**
     * Does nothing when the dialog is null or not showing, so onDestroy can call it
     * unconditionally.
     */
    public void dismissProgress() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    //</editor-fold>
    public void bindViews() {
        infoView = (TextView) findViewById(R.id.tv_info);
        infoButton = (Button) findViewById(R.id.btn_info);
        // All three buttons share this activity's onClick, which tells them apart by reference.
        infoButton.setOnClickListener(this);
        backupButton = (Button) findViewById(R.id.btn_backup);
        backupButton.setOnClickListener(this);
        restoreButton = (Button) findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(this);
    }

    /**
     * The View argument is not used, so the menu handler passes null.
     */
    public void OnBtn_clear_Click(View v) {
        final AlertDialog.Builder albox = new AlertDialog.Builder(context);
        albox.setTitle(getString(R.string.app_name))
                .setIcon(R.drawable.ic_msg_icon)
                .setMessage(getString(R.string.DELETE_DB_PROMPT))
                .setPositiveButton(context.getResources().getString(R.string.YES), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The live file is deleted whatever the outcome, then initDatabase runs
                        // before the summary is refreshed.
                        File file = context.getDatabasePath("price_tracker.db");
                        file.delete();  //delete file, both ok and fail
                        DatabaseSetup.initDatabase(context);
                        DialogUtil.showMessage(context, getString(R.string.app_name), getString(R.string.DELETE_HISTORY_COMPLETE));
                        refreshInfo();
                    }
                })
                .setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(true).show();
    }

    public void OnBtn_restore_Click(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is offered; the .db extension is only checked later in the handler.
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_RESTORE);
    }

    public void refreshInfo() {
        // Reads the live price_tracker.db, not temp.db.
        DatabaseInfo dbInfo = ItemTable.loadDatabaseInfo(context, "price_tracker.db");
        infoView.setText(DatabaseInfo.formatInfo(context, this, dbInfo));
    }

    @Override
    public void onClick(View v) {
        // The info button opens the import picker rather than summarising the live database.
        if (v == infoButton)
            launchImportPicker();
        if (v == backupButton)
            OnBtn_backup_Click(v);
        if (v == restoreButton)
            OnBtn_restore_Click(v);
    }

    public void launchImportPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_IMPORT);
    }

    /**
     * Copies dbpath over temp.db and reports its contents after a schema check; any earlier
     * temp.db is overwritten, and a failed copy is reported instead.
     */
    public void validateAndShowInfo(final String dbpath) {
        Log.d(logTag, "dbinfo_Handler2: " + dbpath);

        String dstFolder = ArrayUtils.getDirectory(getDatabasePath("price_tracker.db").getAbsolutePath());
        String dst = dstFolder + "/temp.db";

        File x = new File(dbpath);
        File y = new File(dst);
        if (ArrayUtils.copyFile(x, y) != 0) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.err_in_loading_db));
            return;
        }
        Log.v(logTag, "src=" + dbpath);
        Log.v(logTag, "dst=" + dst);

        // The schema check runs only after the copy, so an incompatible file has still replaced
        // the previous temp.db.
        if (DatabaseSetup.checkSchema(context, "temp.db") == false) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.DB_NOT_COMPATIBLE));
            return;
        }

        Log.d(logTag, "dbinfo_Handler2: compatible db");
        DatabaseInfo db = ItemTable.loadDatabaseInfo(context, "temp.db");
        // The report is built from temp.db's contents but labelled with the original dbpath.
        String dbInfo = DatabaseInfo.formatRestoreInfo(context, this, db, dbpath);

        DialogUtil.showMessage(context, getString(R.string.MESSAGE), dbInfo);
    }

    public void askRestoreConfirm(final String dbPath) {
        Log.d(logTag, "restore_db_ask_to_overwrite_clound: " + dbPath);
        //check if db is compatible
        if (DatabaseSetup.checkSchema(context, "temp.db") == false) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.DB_NOT_COMPATIBLE));
            return;
        }

        DatabaseInfo dbInfo = ItemTable.loadDatabaseInfo(context, "temp.db");
        // The warning follows a blank line after the summary, so the incoming database is
        // described before the user confirms.
        String message = DatabaseInfo.formatInfo(context, this, dbInfo) + "\r\n\r\n" + getString(R.string.RESTORE_DB_WARN);

        IconMessageDialog iconMessageDialog = new IconMessageDialog();
        iconMessageDialog.initConfirm(context, this, getString(R.string.RESTORE), message, getString(R.string.YES), getString(R.string.NO), R.drawable.ic_msg_icon);
        iconMessageDialog.show();
        iconMessageDialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String tag, int result_code) {
                // Only the positive button restores; any other result leaves temp.db staged and
                // price_tracker.db untouched.
                if (result_code == IconMessageDialog.BUTTON_POSITIVE) {
                    restoreDb(dbPath);
                }
            }
        });
    }
}
