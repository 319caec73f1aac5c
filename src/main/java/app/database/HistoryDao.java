/*
 * Stores price observations in the history table of price_tracker.db, each an item id, a time in
 * milliseconds, a price and a shop id, and reads them back joined with the item and shop tables so
 * results carry the shop description. Writes take their values from a HistoryData, including
 * history.shop.id, and reads fill new HistoryData or ShopData objects from cursor columns by
 * position. Each public method opens and closes its own connection, while queryHistoryJoined works
 * on one the caller holds open. Reads take SQL clause text from the caller and return an empty
 * list when a query fails.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norritec.data.HistoryData;
import com.norritec.data.ShopData;

import java.util.ArrayList;

public abstract class HistoryDao
{
    public static String LOG_TAG="EECAL";
    public static String TABLE_HISTORY="history";
    /**
     * These names are shared by createHistoryTable, insertHistory and updateHistory; the join
     * queries spell the columns out literally and do not use them.
     */
    public static String COL_ITEM_ID="item_id";
    public static String COL_DATETIME_MS="datetime_ms";
    public static String COL_PRICE="price";
    public static String COL_SHOP_ID="shop_id";

    /**
     * Actions
     * 1) Create / insert / Update / delete history list
     * 2) Load history list with condition
     */


    public static long insertHistory(Context context, HistoryData history)
    {
        // Returns the row id from db.insert, which is -1 on failure, and -1 as well when the
        // database cannot be opened; the id is also stored in history.id.
        long new_id=-1;
        DbOpenHelper db_helper = new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        if (db!=null)
        {
            ContentValues values = new ContentValues();
            values.put(COL_ITEM_ID, history.itemId);
            values.put(COL_DATETIME_MS, history.timestamp);
            values.put(COL_PRICE, history.price);
            // history.shop must be set, since its id is the only link to the shop row that the
            // joined reads need.
            values.put(COL_SHOP_ID, history.shop.id);
            history.id = db.insert(TABLE_HISTORY, null, values);
            db_helper.close();
            db.close();

            new_id=history.id;
        }
        return new_id;
    }



    public static void createHistoryTable(Context context)
    {
        DbOpenHelper db_Helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_Helper.getWritableDatabase();
        if (db!=null)
        {
            // datetime_ms is declared int, which in SQLite still gives integer affinity with up to
            // 64-bit values, so millisecond timestamps fit.
            String str="CREATE TABLE IF NOT EXISTS "+ TABLE_HISTORY+"("+
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COL_ITEM_ID+" int , "+COL_DATETIME_MS+" int , "+
                    COL_PRICE+" DOUBLE , "+
                    COL_SHOP_ID+" int "
                    +")";
            db_Helper.execSql(db,str);
            db_Helper.close();
            db.close();
        }
    }



    public static boolean deleteHistory(Context context, HistoryData history)
    {
        DbOpenHelper db_helper = new DbOpenHelper(context, "price_tracker.db", null, 1);
        // The database is opened only to confirm it can be obtained and is closed again; the
        // delete goes through TableUtils.deleteRowById with its own connection.
        SQLiteDatabase db = db_helper.getReadableDatabase();
        if (db==null)
            return false;
        db_helper.close();
        db.close();
        if (history==null)
            return false;

        TableUtils.deleteRowById(context,HistoryDao.TABLE_HISTORY,history.id);
        return true;
    }

    /**
     * Columns are read by position: item id, history id, timestamp, price, shop id and shop
     * description. The inner joins leave out history rows whose item or shop row does not exist,
     * and distinct collapses identical result rows.
     */
    public static ArrayList<HistoryData> queryHistoryJoined(Context context, SQLiteDatabase db, String strWhere, String strGroupBy, String strOrderBy, String strLimit)
    {
        ArrayList<HistoryData> list=new ArrayList<HistoryData>();

        String str_qry="select distinct item.id,  history.id, history.datetime_ms, history.price,  shop.id,  shop.desc " +
                "from item inner join history on item.id = history.item_id inner join shop on history.shop_id = shop.id  "+strWhere+"  "+strGroupBy+"  "+strOrderBy+"  "+strLimit+" ";
        Log.d(LOG_TAG,"read_db_inner: "+str_qry);
        try
        {
            Cursor cursor = db.rawQuery(str_qry, null);
            if (cursor.moveToFirst())
            {
                do
                {
                    HistoryData history = new HistoryData();
                    history.itemId =cursor.getLong(0);
                    history.id =cursor.getLong(1);
                    history.timestamp=cursor.getLong(2);
                    history.price =cursor.getDouble(3);
                    // The shop fields are filled in place, which relies on a new HistoryData
                    // already holding a shop object; otherwise the exception is caught and the
                    // list stays short.
                    history.shop.id=cursor.getLong(4);
                    history.shop.description =cursor.getString(5);
                    list.add(history);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e)
        {
            Log.i("EECAL", e.getMessage());
        }


        return list;
    }

    /**
     * Opens a connection for queryHistoryJoined and closes it once the list is built; strCondition
     * must include its own where keyword.
     */
    public static ArrayList<HistoryData> loadHistory(Context context, String strCondition,String strGoupBy,String strOrderBy,String strLimit)
    {
        ArrayList<HistoryData> list=new ArrayList<HistoryData>();
        DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            list =queryHistoryJoined(context,db,strCondition,strGoupBy,strOrderBy,strLimit);
            db_helper.close();
            db.close();
        }
        return list;
    }


    public static ArrayList<HistoryData> loadRecentHistory(Context context, String strCondition)
    {
        ArrayList<HistoryData> list=new ArrayList<HistoryData>();
        DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            // The inner query takes the 50 newest rows matching strCondition, which must start
            // with where since order by follows it, and the outer query sorts those by time
            // ascending. With 80 matching rows, the result is the 31st to 80th oldest, earliest
            // first.
            String str_qry="select t.* from " +
                    " (select distinct item.id,  history.datetime_ms, history.price,    shop.desc " + "from item inner join history on item.id = history.item_id inner join shop on history.shop_id = shop.id   "
                    +strCondition+ " order by  history.datetime_ms DESC limit 50) as t " +
                    " order by t.datetime_ms ASC";
            Log.d(LOG_TAG,"read_db_inner: "+str_qry);
            try
            {
                Cursor cursor = db.rawQuery(str_qry, null);
                if (cursor.moveToFirst())
                {
                    do
                    {
                        HistoryData history = new HistoryData();
                        // These columns differ from queryHistoryJoined: history id and shop id are
                        // not selected, so they keep HistoryData's defaults.
                        history.itemId =cursor.getLong(0);
                        history.timestamp=cursor.getLong(1);
                        history.price =cursor.getDouble(2);
                        history.shop.description =cursor.getString(3);
                        list.add(history);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            catch (Exception e)
            {
                Log.i("EECAL", e.getMessage());
            }
            db_helper.close();
            db.close();
        }
        return list;
    }



    /**
     * Returns one ShopData per distinct item and shop pair, so a shop recorded for several
     * matching items appears once per item; column 0, the item id, is selected but not kept.
     */
    public static ArrayList<ShopData> loadShopsForItems(Context context, String strCondition, String strGroupBy, String strOrderBy, String strLimit)
    {
        ArrayList<ShopData> list=new ArrayList<ShopData>();
        DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            String str_qry="select distinct item.id,  shop.id,   shop.desc " + "from item inner join history on item.id = history.item_id inner join shop on history.shop_id = shop.id  "
                    +strCondition+  "  "+strGroupBy+"  "+strOrderBy+"  "+strLimit+" ";
            Log.d(LOG_TAG,"read_db_inner: "+str_qry);
            try
            {
                Cursor cursor = db.rawQuery(str_qry, null);
                if (cursor.moveToFirst())
                {
                    do
                    {
                        ShopData shop = new ShopData();
                        shop.id=cursor.getLong(1);
                        shop.description =cursor.getString(2);
                        list.add(shop);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            catch (Exception e)
            {
                Log.i("EECAL", e.getMessage());
            }
            db_helper.close();
            db.close();
        }
        return list;
    }

    /**
     * Overwrites all four columns of the row whose id equals history.id; when no row has that id
     * nothing changes and no error is reported.
     */
    public static void updateHistory(Context context,HistoryData history)
    {
        DbOpenHelper db_helper=new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        if (db!=null)
        {
            ContentValues values = new ContentValues();
            values.put(COL_ITEM_ID, history.itemId);
            values.put(COL_DATETIME_MS, history.timestamp);
            values.put(COL_PRICE, history.price);
            values.put(COL_SHOP_ID, history.shop.id);

            db.update(TABLE_HISTORY, values, "id=" + history.id, null);
            db_helper.close();
            db.close();
        }
    }

}
