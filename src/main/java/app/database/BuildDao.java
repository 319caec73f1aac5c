/*
 * Stores one build number in the build table of price_tracker.db, which BuildMarker uses to record
 * that a one-time schema step has run. Every method creates its own DbOpenHelper, opens the
 * database and closes it before returning, so no connection is shared between calls. Rows are
 * created with insertBuild, read with loadBuild and changed with updateBuild, which needs the id
 * that insertBuild or loadBuild put on the BuildInfo.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.BuildInfo;

public abstract class BuildDao
{
    public static String TABLE_BUILD="build";
    public static String COL_ID="id";
    public static String COL_BUILD_NUM="BUILD_NUM";

    public static void createBuildTable(Context context)
    {
        DbOpenHelper db_Helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_Helper.getWritableDatabase();
        if (db!=null)
        {
            // BUILD_NUM defaults to 0, so a row inserted without a value reads back as build 0; IF
            // NOT EXISTS lets this run on every start without error.
            String str="CREATE TABLE IF NOT EXISTS "+ TABLE_BUILD+"("+
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, "+COL_BUILD_NUM+" INTEGER DEFAULT 0 "
                    +")";
            db_Helper.execSql(db,str);
            db_Helper.close();
            db.close();
        }
    }


    public static void insertBuild(Context context,BuildInfo buildInfo)
    {
        DbOpenHelper db_helper=new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        if (db!=null)
        {
            ContentValues values=new ContentValues();
            values.put(COL_BUILD_NUM,buildInfo.buildNum);

            // db.insert returns the new row id, or -1 when the insert fails, and that value is
            // written back to the caller's object.
            buildInfo.id=db.insert(TABLE_BUILD,null,values);
            db_helper.close();
            db.close();
            Log.v("EECAL","Insert build : "+buildInfo.buildNum +", id="+buildInfo.id);
        }
    }

    /**
     * Opens DB_NAME as given rather than price_tracker.db; when the table is empty or the query
     * fails, the returned BuildInfo keeps the values it was constructed with.
     */
    public static BuildInfo loadBuild(Context context,String DB_NAME)
    {
        BuildInfo info=new BuildInfo();
        DbOpenHelper db_helper=new DbOpenHelper(context,DB_NAME,null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            try
            {
                String str_qry = "SELECT  *  from " + TABLE_BUILD + " limit 1 ";
                Cursor cursor= db.rawQuery(str_qry, null);
                if (cursor.moveToFirst())
                {
                    info.id=cursor.getLong(cursor.getColumnIndex(COL_ID));
                    info.buildNum=cursor.getInt(cursor.getColumnIndex(COL_BUILD_NUM));
                }
                cursor.close();
            } catch (Exception e)
            {
                Log.i("EECAL", e.getMessage());
            }
            db_helper.close();
            db.close();
        }
        return info;
    }

    public static boolean updateBuild(Context context,BuildInfo buildInfo)
    {
        DbOpenHelper db_helper=new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        if (db!=null)
        {
            // An id of -1 is treated as a row that was never stored, so nothing is written and
            // false is returned.
            if (buildInfo.id==-1)
            {
                db_helper.close();
                db.close();
                return false;
            }
            ContentValues values=new ContentValues();
            values.put(COL_BUILD_NUM,buildInfo.buildNum);

            // true is returned even when no row matched; rows_affected only reaches the log.
            int rows_affected=db.update(TABLE_BUILD,values,"id="+buildInfo.id,null);
            db_helper.close();
            db.close();
            Log.v("EECAL","Update build : "+buildInfo.buildNum +", id="+buildInfo.id+", rows affected="+ rows_affected);
            return true;
        }
        return false;
    }

}
