package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.norritec.data.ItemData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.info.DatabaseInfo;

/**
 * Static helpers for the "item" table in price_tracker.db. Most methods open their own
 * DbOpenHelper at version 1 and close it before returning, so no handle is kept between calls.
 */
public abstract class ItemTable {
    public static String logTag = "EECAL";

    /**
     * Inserts, updates and getColumnIndex look columns up by these names, so they must match the
     * stored schema.
     */
    public static String table = "item";
    public static String desc_col = "desc";
    public static String cat_id_col = "cat_id";
    public static String image_col = "image";
    public static String note_col = "note";

    /**
     * create item table if not exist
     *
     * @param mContext activity context
     */
    static public void createItemTable(Context mContext) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        String sql;


        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {

            // IF NOT EXISTS makes this safe to run on every start. An existing table is left
            // exactly as it is, so columns added to this statement later never reach it; an older
            // table gets the note column from BuildMarker.markBuild.
            sql = "CREATE TABLE IF NOT EXISTS " + table + "(id INTEGER PRIMARY KEY AUTOINCREMENT, desc TEXT, cat_id integer, image blob, note TEXT default '')";
            myDbHelper.execSql(db, sql);
            myDbHelper.close();
            db.close();
        }

    }

    public static void clearItemImage(Context mContext, ItemData data)

    {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        String sql = "";

        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {
            // Only the image column is cleared. The row and its other fields stay.
            sql = "update item set image=null where id=" + data.id;
            myDbHelper.execSql(db, sql);
            myDbHelper.close();
            db.close();
        }

    }

    public static boolean deleteItem(Context mContext, ItemData data) {
        //open database
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db == null) return false;
        myDbHelper.close();
        db.close();

        if (data == null) return false;

        // The result does not tell whether a row matched. Once the database opens and data is
        // non-null, this returns true.
        TableUtils.deleteRowById(mContext, table, data.id);
        return true;
    }

    public static DatabaseInfo loadDatabaseInfo(Context mContext, String dbname) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        DatabaseInfo info = null;

        myDbHelper = new DbOpenHelper(mContext, dbname, null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            // info stays null only when no database handle was obtained.
            info = new DatabaseInfo();

            //count how many item
            info.itemCount = TableUtils.countRows(mContext, dbname, "item", "id>0");

            //close database
            myDbHelper.close();
            db.close();


        }
        return info;

    }


    /**
     * read items
     *
     * @param mContext    activity context
     * @param whereclause e.g. where cat_id=1
     * @param group       e.g. group by cat_id
     * @param order       order by order
     * @param count       "" or e.g. limit 100
     * @return ArrayList<ItemData>
     */
    public static ArrayList<ItemData> readItems(Context mContext, String whereclause, String group, String order, String count) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        ArrayList<ItemData> namelist = new ArrayList<>();
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            // The clause strings are pasted into the SQL as given, so each must carry its own
            // keyword ("where ...", "order by ..."). Pass "" to leave that part out.
            namelist = readItemsInner(mContext, db, whereclause, group, order, count);
            myDbHelper.close();
            db.close();
        }
        return namelist;
    }

    /**
     * read items joined with their category
     *
     * @param mContext         activity context
     * @param db               SQLiteDatabase object
     * @param cat_id_condition " where cat_id=3"
     * @param group_condition  " group by cat_id"
     * @param order_condition  "order by id desc"
     * @param limit_condition  "limit 100"
     * @return ArrayList<ItemData>
     */
    public static ArrayList<ItemData> readItemsInner(Context mContext, SQLiteDatabase db, String cat_id_condition, String group_condition, String order_condition, String limit_condition) {
        Cursor c;
        String sql = "";
        ArrayList<ItemData> list = new ArrayList<>();
        // The inner JOIN drops items whose cat_id has no category row. The select order fixes the
        // cursor indexes below: 0 item id, 1 item desc, 2 cat_id, 3 note, 4 category desc.
        sql = "SELECT item.id, item.desc, item.cat_id, item.note, category.desc " +
                "  FROM item " +
                "JOIN category " +
                "   ON item.cat_id = category.id " +
                " " + cat_id_condition + "  " + group_condition + "  " + order_condition + "  " + limit_condition + " ";
        Log.d(logTag, "read_db_inner: " + sql);
        try {
            c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                do {
                    ItemData i = new ItemData();
                    i.id = c.getLong(0);
                    i.name = c.getString(1);
                    i.category.id = (c.getLong(2));
                    i.note = c.getString(3);
                    i.category.name = c.getString(4);

                    list.add(i);
                } while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            Log.i("EECAL", e.getMessage());
        }

        return list;
    }

    /**
     * convert bitmap to byte array
     *
     * @param bmp input bitmap image
     * @return byte array image
     */
    public static byte[] bitmapToBytes(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect, and bytesToBitmap restores the
        // same pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bitmapdata = stream.toByteArray();
        return bitmapdata;


    }

    /**
     * convert byte array to bitmap image
     *
     * @param image byte array image
     * @return bitmap image
     */
    public static Bitmap bytesToBitmap(byte[] image) {
        // image must be non-null. decodeByteArray returns null when the bytes are not a decodable
        // image.
        Bitmap bit = BitmapFactory.decodeByteArray(image, 0, image.length);
        return bit;

    }


    /**
     * load bitmap from database NOTE : must supply item id of ItemData first
     *
     * @param mContext activity context
     * @param data     ItemData ,
     */
    public static void loadItemImage(Context mContext, ItemData data) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            try {
                Cursor c;
                // Only the image column is read, by id. If no row matches, data.picture is left
                // unchanged.
                String sql = "SELECT " + table + ".image " +
                        " FROM " + table + " where id=" + data.id;
                c = db.rawQuery(sql, null);
                if (c.moveToFirst()) {
                    // Lookup by name works because the select names the image column.
                    byte[] img = c.getBlob(c.getColumnIndex(image_col));
                    data.picture = img == null ? null : bytesToBitmap(img);
                }
                c.close();

            } catch (Exception e) {
                Log.i("EECAL", e.getMessage());
            }
            myDbHelper.close();
            db.close();

        }

    }

    public static long findItemIdByDesc(Context mContext, String n) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        long rv = -1;

        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {

            // desc is bound as a parameter and must match exactly. The first matching id is
            // returned, or -1 if there is none. String.valueOf turns a null n into the text
            // "null".
            String sql = "SELECT id FROM " + table + " where desc=?";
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


    /**
     * save an item to database, unless an item with the same desc already exists
     *
     * @param mContext  activity context
     * @param data_item ItemData to insert to database, its id is set to the new row id
     * @return item id if desc already exists, else -1
     */
    public static long saveItem(Context mContext, ItemData data_item) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        long rv = -1;
        // An empty desc is rejected before any lookup. A null desc throws here.
        if (data_item.name.length() == 0) {
            return rv;
        }
        // A duplicate desc returns the existing id and leaves data_item.id untouched.
        rv = findItemIdByDesc(mContext, data_item.name);
        if (rv != -1) {
            return rv;
        }

        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {
            ContentValues cv = new ContentValues();
            cv.put(desc_col, data_item.name);
            cv.put(cat_id_col, data_item.category.id);
            cv.put(note_col, data_item.note);
            // The new row id goes into data_item.id (-1 if the insert fails). rv stays -1 on this
            // path, so callers read the new id from data_item.
            data_item.id = db.insert(table, null, cv);

            myDbHelper.close();
            db.close();
        }


        return rv;
    }

    /**
     * update bitmap field for the input data NOTE : ItemData.id must be set
     *
     * @param mContext activity context
     * @param data     ItemData , item_id field is necessary
     * @return false if database unavailable or item id is -1
     */
    public static boolean updateItem(Context mContext, ItemData data) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        int rows_affected = 0;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();

        if (db != null) {
            // An id of -1 marks an item that was never saved. The check happens after the database
            // is opened.
            if (data.id == -1) {
                myDbHelper.close();
                db.close();
                return false;
            }
            //update stuff
            ContentValues cv = new ContentValues();
            // Only the image column is written here. desc, category and note are written by
            // updateItemFields. With no picture there is nothing to write, and the row is left as
            // it is.
            if (data.picture != null) {
                byte[] img = bitmapToBytes(data.picture);
                cv.put(image_col, img);
            }
            if (cv.size() > 0)
                rows_affected = db.update(table, cv, "id=" + data.id, null);
            myDbHelper.close();
            db.close();
            Log.v("EECAL", "Update item : " + data.name + ", item_id=" + data.id + ", rows affected=" + rows_affected);
            // Returns true whether or not a row matched. rows_affected is only logged.
            return true;
        }//db

        return false;
    }

    /**
     * update desc, category id and note fields for the input data NOTE : ItemData.id must be set
     *
     * @param mContext activity context
     * @param data     ItemData , item_id field is necessary
     */
    public static void updateItemFields(Context mContext, ItemData data) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getWritableDatabase();
        if (db != null) {
            //update stuff
            ContentValues cv = new ContentValues();
            // All three fields are overwritten, null values included. The image column is not
            // touched.
            cv.put(desc_col, data.name);
            cv.put(cat_id_col, data.category.id);
            cv.put(note_col, data.note);
            db.update(table, cv, "id=" + data.id, null);
            myDbHelper.close();
            db.close();
        }//db
    }


}
