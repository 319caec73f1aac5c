/*
 * Manages the shop table in price_tracker.db: creating it, looking up, saving, bulk-inserting,
 * listing, renaming and deleting rows. Every method except readShopsInner opens its own
 * DbOpenHelper connection and closes it before returning; readShopsInner runs on a database its
 * caller opened. saveShop and updateShop call findShopIdByDesc first so a description already
 * stored is not written again. deleteShop checks the history table first and keeps a shop that
 * history rows still refer to.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.norritec.data.ShopData;

import java.util.ArrayList;

public abstract class ShopTable {
    public static String shopTable = "shop";
    public static String descColumn = "desc";

    public static void createShopTable(Context mContext) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        String sql;


        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {
            // IF NOT EXISTS makes this safe to run on every start, and an existing table is left
            // unchanged.
            sql = "CREATE TABLE IF NOT EXISTS " + shopTable + "(id INTEGER PRIMARY KEY AUTOINCREMENT, desc TEXT)";
            myDbHelper.execSql(db, sql);
            myDbHelper.close();
            db.close();
        }


    }

    public static boolean deleteShop(Context mContext, ShopData data)

    {
        //open database
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        // The database is opened only to check that it can be opened, and is closed before
        // anything is deleted; a null database gives false.
        db = myDbHelper.getReadableDatabase();
        if (db == null) return false;
        myDbHelper.close();
        db.close();

        if (data == null) return false;
        // Any history row for this shop blocks the delete. For example, a shop with 3 history rows
        // gives cnt 3, and the method returns false without deleting.
        long cnt = TableUtils.countRows(mContext, "price_tracker.db", "history", " where shop_id=" + data.id);
        if (cnt != 0) return false;

        TableUtils.deleteRowById(mContext, shopTable, data.id);
        return true;
    }

    public static long findShopIdByDesc(Context mContext, String n) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        long rv = -1;

        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {

            // Exact match on desc, taking the first row found. A null n is bound as the text
            // "null".
            String sql = "SELECT id FROM " + shopTable + " where desc=?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(n)});
            if (cursor.moveToFirst()) {
                //already exists
                rv = (cursor.getLong(0));
            }
            cursor.close();
            myDbHelper.close();
            db.close();
        } //db

        return rv;
    }

    public static long saveShop(Context mContext, ShopData data) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        long rv = -1;
        // An empty description returns -1 with no insert. If the description already exists, its
        // id is returned and data.id is not changed. This means -1 can mean either an empty name
        // or a failed insert.
        if (data.description.length() == 0) {
            return rv;
        }
        rv = ShopTable.findShopIdByDesc(mContext, data.description);
        if (rv != -1) {
            return rv;
        }

        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {
            ContentValues cv = new ContentValues();
            cv.put(descColumn, data.description);
            // The new row id goes into data.id and is returned (-1 if the insert fails).
            data.id = db.insert(shopTable, null, cv);
            rv = data.id;

            myDbHelper.close();
            db.close();
        }


        return rv;
    }

    public static void insertShops(Context mContext, ArrayList<ShopData> list) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;

        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {
            // Every entry is inserted, with no duplicate check, unlike saveShop.
            String sql = "insert into " + shopTable + "( desc ) values(?  )";
            SQLiteStatement statement = db.compileStatement(sql);

            //begin a transaction
            db.beginTransaction();
            try {
                // All inserts run in one transaction. If any insert throws,
                // setTransactionSuccessful is never reached and endTransaction rolls back the
                // whole batch, but ids already written into earlier ShopData objects stay set.
                for (int i = 0; i < list.size(); i++) {
                    ShopData data = list.get(i);
                    statement.clearBindings();
                    statement.bindString(1, data.description);
                    data.id = statement.executeInsert();
                }
                statement.close();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            myDbHelper.close();
            db.close();
        }
    }

    public static ArrayList<ShopData> readShops(Context mContext, String whereclause, String group, String order, String count) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        ArrayList<ShopData> namelist = new ArrayList<>();
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            namelist = ShopTable.readShopsInner(mContext, db, whereclause, group, order, count);
            myDbHelper.close();
            db.close();
        }
        return namelist;
    }

    public static ArrayList<ShopData> readShopsInner(Context mContext, SQLiteDatabase db, String where_condition, String group_condition, String order_condition, String limit_condition) {
        Cursor c;
        String sql = "";
        ArrayList<ShopData> list = new ArrayList<>();

        // The clause strings are appended as they are, so the caller must include keywords such as
        // "where" or "order by". Columns are read by position, which relies on the id, desc order
        // used in createShopTable.
        sql = "SELECT * FROM " + shopTable + " " + where_condition + "  " + group_condition + "  " + order_condition + "  " + limit_condition + " ";
        try {
            c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                do {
                    ShopData i = new ShopData();
                    i.id = c.getLong(0);
                    i.description = c.getString(1);

                    list.add(i);
                } while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            Log.i("EECAL", e.getMessage());
        }

        return list;
    }

    public static void updateShop(Context mContext, ShopData data) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {
            // If any shop already has this description, including this same shop, nothing is
            // written. For example, renaming shop 2 to a name that shop 5 already uses leaves shop
            // 2 unchanged.
            long ddd = ShopTable.findShopIdByDesc(mContext, data.description);
            if (ddd != -1) {
                myDbHelper.close();
                db.close();
                return; //already have same data
            }
            //update stuff
            ContentValues cv = new ContentValues();
            cv.put(descColumn, data.description);
            db.update(shopTable, cv, "id=" + data.id, null);
            myDbHelper.close();
            db.close();
        }//db
    }


}
