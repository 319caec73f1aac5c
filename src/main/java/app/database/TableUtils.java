/*
 * Gathers schema and row helpers used by the DAO classes: listing tables and columns, adding a
 * missing column, deleting rows and counting rows. Each call creates its own DbOpenHelper, opens
 * the database and closes it before returning, so no connection or cursor outlives a call.
 * addColumnIfMissing, the two delete methods and getColumnNames always use price_tracker.db, while
 * the others take the database name from the caller. SQL text is assembled from the given table
 * names and clauses, so callers must pass valid SQL fragments.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**

 功能 / API

 addColumnIfMissing(context, table, column, type)
 如果 table 沒這個 column，就自動加上（ALTER TABLE ADD COLUMN ...）。

 deleteRowsByCondition(context, table, where)
 用 SQL 條件刪掉符合條件的資料。

 deleteRowById(context, table, id)
 依 id 刪除列。

 getColumnNames(context, table) / getColumnNamesFromDb(context, dbName, table)
 取得欄位名稱清單（PRAGMA table_info）。

 countRows(context, dbName, table, condition)
 回傳符合條件的列數（條件沒有 where 時自動補上，失敗時 return 0）。

 countRowsWithClause(context, dbName, table, fullWhereClause)
 類似上面，但 where 子句需由呼叫端自行提供。

 getTableNames(context, dbName)
 列出資料庫中所有資料表名稱（讀 sqlite_master）。

 */

public abstract class TableUtils
{
    /**
     * Names are compared ignoring case, as SQLite treats column names. For table item, column note
     * and definition TEXT default '' the result is alter table item add note TEXT default '' when
     * no note column is listed. A table that does not exist lists no columns, so the alter is
     * still attempted.
     */
    public static void addColumnIfMissing(Context context,String table_name,String column_name,String column_def)
    {
        ArrayList<String> list= getColumnNames(context,table_name);
        boolean found=false;
        for (int i=0;i< list.size();i++)
        {
            if (list.get(i).compareToIgnoreCase(column_name)==0)
            {
                found=true;
            }
        }

        if (found==false)
        {
            DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
            SQLiteDatabase db=db_helper.getWritableDatabase();
            if (db!=null)
            {
                String sql=String.format("alter table %s add %s %s",table_name,column_name,column_def);
                db_helper.execSql(db,sql);
                db_helper.close();
                db.close();
            }
        }
    }

    public static void deleteRowsByCondition(Context context,String strTable,String strCond)
    {
        DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db= db_helper.getWritableDatabase();
        if (db==null)
            return;
        // strCond is the bare condition without WHERE; table item with cat_id=3 gives DELETE FROM
        // item WHERE cat_id=3.
        String str=String.format("DELETE FROM %s WHERE %s",strTable,strCond);
        db_helper.execSql(db,str);
        db.close();
        db_helper.close();
        Log.d("EECAL","Delete_Row_By_Condition: TABLE="+strTable+", strCond="+strCond);
    }

    public static void deleteRowById(Context context,String strTable,long item_id)
    {
        DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db= db_helper.getWritableDatabase();
        if (db==null)
            return;
        // %d formats the long id directly, so id 12 on table history gives DELETE FROM history
        // WHERE ID=12.
        String str=String.format("DELETE FROM %s WHERE ID=%d",strTable,item_id);
        db_helper.execSql(db,str);
        db.close();
        db_helper.close();
    }


    public static ArrayList<String> getColumnNames(Context context,String table_name)
    {
        ArrayList<String> list=new ArrayList<String>();
        DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            String strQry="PRAGMA table_info( "+table_name+" )";
            Cursor cursor=db.rawQuery(strQry,null);
            if (cursor.moveToFirst())
            {
                do {
                    list.add(cursor.getString(1));
                }while (cursor.moveToNext());

            }
            cursor.close();
            db_helper.close();
            db.close();
        }
        return list;
    }

    public static ArrayList<String> getColumnNamesFromDb(Context context,String db_name,String table_name)
    {
        ArrayList<String> list=new ArrayList<String>();
        DbOpenHelper db_helper=new DbOpenHelper(context,db_name,null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            String strQry="PRAGMA table_info( "+table_name+" )";
            Cursor cursor=db.rawQuery(strQry,null);
            if (cursor.moveToFirst())
            {
                do {
                    list.add(cursor.getString(1));
                }while (cursor.moveToNext());

            }
            cursor.close();
            db_helper.close();
            db.close();
        }
        return list;
    }

    public static int countRows(Context context, String strDB,String strTable, String strCond)
    {
        int count=0;
        DbOpenHelper db_helper = new DbOpenHelper(context, strDB, null, 1);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        if (db!=null)
        {
            // The keyword check is case-sensitive and knows only where and WHERE: cat_id=5 becomes
            // SELECT count(*) FROM item where cat_id=5, while " where cat_id=5" is used as given.
            // An empty condition still gets where prepended, so counting every row needs
            // countRowsWithClause.
            int index1=strCond.indexOf("where");
            int index2=strCond.indexOf("WHERE");
            String query="SELECT count(*) FROM " + strTable + " " + ((index1==-1) && (index2==-1) ?"where ":"") + strCond;
            Log.d("EECAL","GetRowCount_Table: query="+query);
            try
            {
                Cursor cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    count = (int) cursor.getLong(0);
                }
                cursor.close();
            }catch (Exception e)
            {
                // Toast.makeText needs a thread with a Looper, so off such a thread the error is
                // only logged and 0 is still returned.
                if (Looper.myLooper()!=null)
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
                // Because count stays 0 on any failure, a returned 0 cannot tell an empty match
                // from a failed query.
                Log.i("EECAL", e.getMessage());
            }
            db_helper.close();
            db.close();
            Log.d("EECAL","GetRowCount_Table: count="+count);
        }

        return count;
    }

    public static int countRowsWithClause(Context context, String strDB,String strTable, String strCond)
    {
        int count=0;
        DbOpenHelper db_helper = new DbOpenHelper(context, strDB, null, 1);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        if (db!=null)
        {
            // strCond goes in verbatim, so it must carry its own where keyword; an empty string
            // counts every row.
            String query="SELECT count(*) FROM " + strTable + " " + strCond + " ";
            try
            {
                Cursor cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    count = (int) cursor.getLong(0);
                }
                cursor.close();
            } catch (Exception e)
            {
                Log.i("EECAL", e.getMessage());
            }
            db_helper.close();
            db.close();
            Log.d("EECAL","GetRowCount_Table: count="+count);
        }

        return count;
    }

    public static ArrayList<String> getTableNames(Context context, String db_name)
    {
        ArrayList<String> list=new ArrayList<String>();
        DbOpenHelper db_helper=new DbOpenHelper(context,db_name,null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            // Lists every table in sqlite_master, including SQLite's own sqlite_sequence when the
            // database has AUTOINCREMENT tables.
            String str_qry="SELECT DISTINCT tbl_name FROM sqlite_master WHERE type='table' ";
            Cursor cursor=db.rawQuery(str_qry,null);
            if (cursor.moveToFirst())
            {
                do {
                    list.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();
            db_helper.close();
            db.close();
        }
        return list;
    }


}
