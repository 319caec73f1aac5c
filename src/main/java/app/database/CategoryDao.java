/*
 * Manages the category table in price_tracker.db, whose rows hold an auto-increment id and a desc
 * text carrying CategoryData.name. Single-row helpers look a category up by description or id,
 * insert or rename one while keeping descriptions unique, and delete one only when no item row
 * refers to it through cat_id. The load methods open their own connection and pass it to the
 * matching query method, which can also be called with a database the caller already holds open.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.norritec.data.CategoryData;

import java.util.ArrayList;

public abstract class CategoryDao
{
    public static String TABLE_CATEGORY="category";
    public static String COL_DESC="desc";


    /**
     * Actions
     * 1) Create / insert / Update category
     * 2) Load category list with condition
     */

    public static long getCategoryIdByDesc(Context context, String category)
    {
        // Stays -1 when no row has this description; if several rows share it, the first row the
        // cursor returns wins.
        long id=-1;
        DbOpenHelper db_helper = new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        if (db!=null)
        {
            String str_qry = "SELECT id FROM "+TABLE_CATEGORY +" where desc=?";
            Cursor cursor = db.rawQuery(str_qry, new String[]{String.valueOf(category)});
            if (cursor.moveToFirst())
            {
                id=cursor.getLong(0);
            }
            cursor.close();
            db_helper.close();
            db.close();
        }
        return id;
    }

    /**
     * Wraps queryCategoryDesc in its own connection and returns an empty string when the database
     * cannot be opened.
     */
    public static String getCategoryDesc(Context context,long id)
    {
        String desc="";
        DbOpenHelper db_helper = new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        if (db != null)
        {
            desc =queryCategoryDesc(context,db,id);
            db_helper.close();
            db.close();
        }
        return desc;
    }

    /**
     * Reads through the caller's open database and leaves it open; with no matching row the result
     * is an empty string, and since id is the primary key at most one row is read.
     */
    public static String queryCategoryDesc(Context context,SQLiteDatabase db,long id)
    {
        String desc="";
        if (db==null) return "";

        String str_qry = "SELECT desc FROM "+TABLE_CATEGORY +" where ID="+id;
        Cursor cursor = db.rawQuery(str_qry, null);
        if (cursor.moveToFirst())
        {
            do
            {
                desc = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return desc;
    }


    //insert category; returns the id of an existing category, else -1
    public static long insertCategory(Context context, CategoryData category)
    {
        // An empty name returns -1 before any lookup; a null name would throw NullPointerException
        // here.
        if (category.name.length()==0) return -1; //empty name

        //if category exist , then return the id directly.
        long new_id=getCategoryIdByDesc(context,category.name);
        // Descriptions are kept unique: an existing category's id is returned and nothing is
        // inserted.
        if (new_id!=-1)
        {
            return new_id;
        }

        DbOpenHelper db_helper = new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        if (db!=null)
        {
            ContentValues values = new ContentValues();
            values.put(COL_DESC, category.name);

            // A newly inserted category's id reaches the caller only through category.id, which is
            // -1 if the insert failed.
            category.id = db.insert(TABLE_CATEGORY, null, values);
            db_helper.close();
            db.close();
        }
        return new_id;
    }

    public static void createCategoryTable(Context context)
    {
        DbOpenHelper db_Helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_Helper.getWritableDatabase();
        if (db!=null)
        {
            // Column order id, desc matters: queryCategories reads the id from index 0 and the
            // name from index 1.
            String str="CREATE TABLE IF NOT EXISTS "+ TABLE_CATEGORY+"("+
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, desc TEXT"+")";
            db_Helper.execSql(db,str);
            db_Helper.close();
            db.close();
        }
    }

    public static boolean deleteCategoryIfUnused(Context context, CategoryData category)
    {
        DbOpenHelper db_helper = new DbOpenHelper(context, "price_tracker.db", null, 1);
        // The database is opened only to confirm it can be obtained and is closed before any
        // check; the row count and the delete each open their own connection.
        SQLiteDatabase db = db_helper.getReadableDatabase();
        if (db==null)
            return false;
        db_helper.close();
        db.close();
        if (category==null)
            return false;

        //if category is being used, then cannot delete
        int count= TableUtils.countRows(context,"price_tracker.db","item"," where cat_id="+category.id);
        if (count!=0)
            return false;

        TableUtils.deleteRowById(context,CategoryDao.TABLE_CATEGORY,category.id);
        return true;
    }


    /**
     * Inserts the whole list in one transaction through a single compiled statement, writing each
     * new id back to its CategoryData. Names are not checked against existing rows, so duplicates
     * are stored as given.
     */
    public static void insertCategories(Context context,ArrayList<CategoryData> list)
    {
        DbOpenHelper db_helper = new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        if (db!=null)
        {
            String strSql = "insert into " + TABLE_CATEGORY + "( desc ) values(?  )";
            SQLiteStatement statement = db.compileStatement(strSql);
            db.beginTransaction();
            try
            {
                for (int i = 0; i < list.size(); i++)
                {
                    CategoryData category = list.get(i);
                    statement.clearBindings();
                    statement.bindString(1,category.name);
                    category.id = statement.executeInsert();
                }
                statement.close();
                db.setTransactionSuccessful();
            } finally
            {
                // If any insert throws, setTransactionSuccessful is never reached and
                // endTransaction rolls back every row of the batch, though ids already written to
                // earlier objects stay set.
                db.endTransaction();
            }
            db_helper.close();
            db.close();
        }
    }


    public static ArrayList<CategoryData> loadCategories(Context context,String strCondition,String strGoupBy,String strOrderBy,String strLimit)
    {
        ArrayList<CategoryData> list=new ArrayList<CategoryData>();
        DbOpenHelper db_helper=new DbOpenHelper(context,"price_tracker.db",null,1);
        SQLiteDatabase db=db_helper.getReadableDatabase();
        if (db!=null)
        {
            list =queryCategories(context,db,strCondition,strGoupBy,strOrderBy,strLimit);
            db_helper.close();
            db.close();
        }
        return list;
    }

    public static ArrayList<CategoryData> queryCategories(Context context, SQLiteDatabase db,
                                                          String strWhere, String strGroupBy, String strOrderBy, String strLimit)
    {
        ArrayList<CategoryData> list = new ArrayList<CategoryData>();

        // Callers pass whole clauses with their keywords, such as "where desc like 'a%'" or "order
        // by desc", or empty strings to leave them out.
        String str_qry="SELECT * FROM "+TABLE_CATEGORY+" "+strWhere+"  "+strGroupBy+"  "+strOrderBy+"  "+strLimit+" ";
        try
        {
            Cursor cursor = db.rawQuery(str_qry, null);
            if (cursor.moveToFirst())
            {
                do
                {
                    CategoryData category = new CategoryData();
                    category.id =cursor.getLong(0);
                    category.name =cursor.getString(1);
                    list.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e)
        {
            // Any SQL error is only logged and the rows collected before it are returned, so a bad
            // clause yields an empty list.
            Log.i("EECAL", e.getMessage());
        }
        return list;
    }


    public static void updateCategory(Context context,CategoryData category)
    {
        DbOpenHelper db_helper=new DbOpenHelper(context, "price_tracker.db", null, 1);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        if (db!=null)
        {
            //if new category already exists, then do nothing.
            long existing_cat_id=CategoryDao.getCategoryIdByDesc(context,category.name);
            // The lookup matches any row, this category included, so saving a name that is already
            // stored writes nothing.
            if (existing_cat_id!=-1)
            {
                db_helper.close();
                db.close();
                return;
            }

            ContentValues values=new ContentValues();
            values.put(COL_DESC, category.name);

            db.update(TABLE_CATEGORY, values, "id=" + category.id, null);
            db_helper.close();
            db.close();
        }
    }


}
