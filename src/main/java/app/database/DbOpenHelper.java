package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Run by onCreate only when the database file is first created. When it is empty, tables come
     * from the CREATE TABLE IF NOT EXISTS helpers.
     */
    public String onCreateSql = "";

    /**
     * db open helper constructor
     *
     * @param context context
     * @param name    db name
     * @param factory SQLiteDatabase.CursorFactory
     * @param version version no
     */
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * execute sql in SQLiteDatabase
     *
     * @param db  SQLiteDatabase object
     * @param sql input sql to be executed
     */
    public void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //create table if defined
        if (onCreateSql.isEmpty()) {
            return;
        }
        db.execSQL(onCreateSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
