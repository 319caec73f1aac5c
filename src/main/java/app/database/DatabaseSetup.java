package app.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norritec.data.CategoryData;
import com.norritec.data.HistoryData;
import com.norritec.data.ShopData;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.util.ArrayUtils;

import java.util.ArrayList;

import app.model.BuildInfo;

/**
 * Startup table creation, default seeding, a schema check and price queries over the history
 * table.
 */
public abstract class DatabaseSetup {
    public static String logTag = "EECAL";

    /**
     * check database schema
     *
     * @param mContext      activitity context
     * @param database_name e.g. db name
     * @return true if schema is valid
     */
    public static boolean checkSchema(Context mContext, String database_name) {
        String[] table_name;
        String column_name[];
        ArrayList<String> db_col;

        //check table names
        table_name = new String[]{"history", "item", "shop"};
        ArrayList<String> alltables = TableUtils.getTableNames(mContext, database_name);
        if (!ArrayUtils.containsAll(alltables, table_name)) {
            return false;
        }

        // check history table fields
        column_name = new String[]{"id", "item_id", "datetime_ms", "price", "shop_id"};
        db_col = TableUtils.getColumnNamesFromDb(mContext, database_name, "history");
        if (!ArrayUtils.containsAll(db_col, column_name)) {
            return false;
        }

        // check item table fields
        column_name = new String[]{"id", "desc"};
        db_col = TableUtils.getColumnNamesFromDb(mContext, database_name, "item");
        if (!ArrayUtils.containsAll(db_col, column_name)) {
            return false;
        }

        // check shop table fields
        column_name = new String[]{"id", "desc"};
        db_col = TableUtils.getColumnNamesFromDb(mContext, database_name, "shop");
        if (!ArrayUtils.containsAll(db_col, column_name)) {
            return false;
        }
        return true;
    }

    /**
     * seed default shop entries and category entries if empty
     *
     * @param mContext   context for database and resources
     * @param myActivity activity whose application is Myapp
     */
    public static void seedDefaults(Context mContext, Activity myActivity) {
        final String dbName = "price_tracker.db";
        Myapp myapp = (Myapp) myActivity.getApplication();

        // Shops are seeded only in the Hong Kong region. Other regions start with an empty shop
        // table.
        if (myapp.isHongKongRegion()) {
            // Seeding happens only when the table is empty, so calling this again adds no
            // duplicates. If the user deletes every shop, the defaults come back on the next call.
            if (TableUtils.countRowsWithClause(mContext, dbName, "shop", "") == 0) {
                String[] data = mContext.getResources().getStringArray(R.array.SHOP_ARRAY);
                ArrayList<ShopData> shops = new ArrayList<>();
                for (int i = 0; i < data.length; i++) {
                    shops.add(new ShopData(data[i]));
                }
                ShopTable.insertShops(mContext, shops);
            }
        }

        // Categories are seeded in every region, with the same empty-table rule as shops.
        if (TableUtils.countRowsWithClause(mContext, dbName, "category", "") == 0) {
            String[] data = mContext.getResources().getStringArray(R.array.CATEGORY_ARRAY);
            ArrayList<CategoryData> categories = new ArrayList<>();
            for (int i = 0; i < data.length; i++) {
                categories.add(new CategoryData(data[i]));
            }
            CategoryDao.insertCategories(mContext, categories);
        }
    }

    /**
     * initialize database when app starts
     *
     * @param mContext activitity context
     */
    public static void initDatabase(Context mContext) {
        // seedDefaults counts rows in shop and category, and those tables exist only after these
        // calls.
        ItemTable.createItemTable(mContext);
        HistoryDao.createHistoryTable(mContext);
        ShopTable.createShopTable(mContext);
        CategoryDao.createCategoryTable(mContext);

        BuildDao.createBuildTable(mContext);
        // The build row is inserted once, with 100, on a fresh database. An existing row is kept
        // as it is.
        if (TableUtils.countRowsWithClause(mContext, "price_tracker.db", "build", "") == 0) {
            BuildInfo b = new BuildInfo();
            b.buildNum = 100;
            BuildDao.insertBuild(mContext, b);
        }


    }


    /**
     * get the average price for a particular item and shop combination
     *
     * @param mContext activity context
     * @param item_id  item id
     * @param shop_id  shop id
     * @return 0 if no record found, else return the price
     */
    public static float getAvgPrice(Context mContext, long item_id, long shop_id) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        float price = 0;


        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            String sql;
            Cursor c;
            // Averages every history row for this item and shop pair. avg() yields NULL when
            // nothing matches, and the documented 0 return rests on getFloat reading NULL as 0.
            sql = "select avg(price) from history where item_id=" + item_id + " and shop_id=" + shop_id;
            Log.d(logTag, "getAvgPrice: " + sql);
            try {
                c = db.rawQuery(sql, null);

                if (c.moveToFirst()) {
                    price = (c.getFloat(0));
                }
                c.close();
                return price;


            } catch (Exception e) {
                Log.i("EECAL", e.getMessage());
            } finally {
                myDbHelper.close();
                db.close();
            }
        }
        return price;
    }

    /**
     * get number of history entries for a particular item and shop
     * combination
     *
     * @param mContext activity context
     * @param item_id  item id
     * @param shop_id  shop id
     * @return 0 if no record found, else return the count
     */
    public static long countHistory(Context mContext, long item_id, long shop_id) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        long cnt = 0;


        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            String sql;
            Cursor c;
            // count(*) always returns one row, so cnt is 0 when nothing matches.
            sql = "select count(*) from history where item_id=" + item_id + " and shop_id=" + shop_id;
            Log.d(logTag, "getAvgPrice: " + sql);
            try {
                c = db.rawQuery(sql, null);

                if (c.moveToFirst()) {
                    cnt = (c.getLong(0));
                }
                c.close();
                return cnt;


            } catch (Exception e) {
                Log.i("EECAL", e.getMessage());
            } finally {
                myDbHelper.close();
                db.close();
            }
        }
        return cnt;


    }


    /**
     * get max price HistoryData for an item at a shop NOTE : only price, date and
     * shop name are set
     *
     * @param mContext activity context
     * @param item_id  item id
     * @param shop_id  shop id
     * @return null if not found, else return HistoryData
     */
    public static HistoryData getMaxPriceHistory(Context mContext, long item_id, long shop_id) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        HistoryData history = null;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            String sql;
            Cursor c = null;
            // The subquery finds the item's highest price at the shop, and the outer query keeps
            // that shop's history rows at that price. Ties go to the newest datetime_ms. Example:
            // prices 5, 9, 9 at times 1, 2, 3 give price 9 at time 3. Rows whose shop_id has no
            // shop row are dropped by the JOIN.
            sql = "SELECT " +
                    "    h.price AS min_price," +
                    "    h.datetime_ms AS min_price_date," +
                    "    s.desc AS shop_name " +
                    " FROM " +
                    "   history h " +
                    " JOIN " +
                    "    shop s ON h.shop_id = s.id " +
                    "WHERE " +
                    "    h.item_id=" + item_id + " AND h.shop_id=? AND h.price = ( " +
                    "       SELECT MAX(price) " +
                    "       FROM history " +
                    "   where item_id=" + item_id + " AND shop_id=?    ) " +
                    "ORDER BY " +
                    "   h.datetime_ms DESC LIMIT 1";
            Log.d(logTag, "getMinHistoryFromItem: " + sql);
            try {
                c = db.rawQuery(sql, new String[]{String.valueOf(shop_id), String.valueOf(shop_id)});

                if (c.moveToFirst()) {
                    history = new HistoryData();
                    // Indexes follow the select order: 0 price, 1 datetime_ms, 2 shop desc.
                    history.price = (c.getDouble(0));
                    history.timestamp = (c.getLong(1));
                    history.shop.description = c.getString(2);
                }
                c.close();


            } catch (Exception e) {
                Log.i("EECAL", e.getMessage());
            } finally {
                if (c != null && !c.isClosed()) c.close();
                myDbHelper.close();
                db.close();
            }
        }
        return history;
    }

    /**
     * get min price HistoryData for an item at a shop NOTE : only price, date and
     * shop name are set
     *
     * @param mContext activity context
     * @param item_id  item id
     * @param shop_id  shop id
     * @return null if not found, else return HistoryData
     */
    public static HistoryData getMinPriceHistory(Context mContext, long item_id, long shop_id) {
        DbOpenHelper myDbHelper;
        SQLiteDatabase db;
        HistoryData history = null;
        myDbHelper = new DbOpenHelper(mContext, "price_tracker.db", null, 1);
        db = myDbHelper.getReadableDatabase();
        if (db != null) {
            String sql;
            Cursor c = null;
            // Same shape as getMaxPriceHistory, using MIN. Several rows at the lowest price
            // resolve to the most recent one.
            sql = "SELECT " +
                    "    h.price AS min_price," +
                    "    h.datetime_ms AS min_price_date," +
                    "    s.desc AS shop_name " +
                    " FROM " +
                    "    history h" +
                    " JOIN " +
                    "    shop s ON h.shop_id = s.id " +
                    "WHERE " +
                    "    h.item_id=" + item_id + " AND h.shop_id=? AND h.price = ( " +
                    "       SELECT MIN(price) " +
                    "       FROM history " +
                    "   where item_id=" + item_id + " AND shop_id=?    ) " +
                    "ORDER BY " +
                    "   h.datetime_ms DESC LIMIT 1";
            Log.d(logTag, "getMinHistoryFromItem: " + sql);
            try {
                c = db.rawQuery(sql, new String[]{String.valueOf(shop_id), String.valueOf(shop_id)});

                if (c.moveToFirst()) {
                    history = new HistoryData();
                    history.price = (c.getDouble(0));
                    history.timestamp = (c.getLong(1));
                    history.shop.description = c.getString(2);
                }
                c.close();


            } catch (Exception e) {
                Log.i("EECAL", e.getMessage());
            } finally {
                if (c != null && !c.isClosed()) c.close();
                myDbHelper.close();
                db.close();
            }
        }
        return history;
    }


}
