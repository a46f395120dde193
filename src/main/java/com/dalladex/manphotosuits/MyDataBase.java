/*
 * Wraps a SQLite database with two tables: LockImage stores a position for each category name, and
 * LockBGImage stores image URLs with an unlock position. MyHelper creates the schema on first open
 * and rebuilds it when the version changes. MyDataBase methods then run inserts, updates and
 * queries through one shared SQLiteDatabase field. The read methods set that field themselves, but
 * InsertImages, InsertBGImages and InsertUnlockPoston use it as it is, so Open() or a read method
 * must run first.
 */
package com.dalladex.manphotosuits;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MyDataBase {
    /**
     * These hold table and column names. onCreate and several queries write the same names as
     * literals, so changing one of these fields changes only the statements that read it.
     */
    public static String CatName;
    public static String ImgUrl;
    public static String IMAGE_ID;
    public static String Positon;
    public static String TABLE_NAME;
    public static String TABLE_NAME2 = "LockBGImage";
    /**
     * Set by Open() and by each read method; it stays null until one of them runs.
     */
    SQLiteDatabase database;
    MyHelper helper;

    static {
        IMAGE_ID = "id";
        CatName = "cat_name";
        ImgUrl = "img_url";
        TABLE_NAME = "LockImage";
        Positon = "pos";
    }

    public class MyHelper extends SQLiteOpenHelper {
        public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, cursorFactory, version);
        }

        /**
         * Runs only when the database file does not exist yet. It builds "create table
         * LockImage(id INTEGER PRIMARY KEY AUTOINCREMENT,cat_name TEXT, pos INTEGER);" and then a
         * matching LockBGImage table with img_url and unlockpos columns.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("create table ");
            stringBuilder.append("LockImage");
            stringBuilder.append("(");
            stringBuilder.append(MyDataBase.IMAGE_ID);
            stringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            stringBuilder.append("cat_name");
            stringBuilder.append(" TEXT, ");
            stringBuilder.append("pos");
            stringBuilder.append(" INTEGER");
            stringBuilder.append(");");
            db.execSQL(stringBuilder.toString());
            stringBuilder = new StringBuilder();
            stringBuilder.append("create table ");
            stringBuilder.append("LockBGImage");
            stringBuilder.append("(");
            stringBuilder.append(MyDataBase.IMAGE_ID);
            stringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            stringBuilder.append("img_url");
            stringBuilder.append(" TEXT, ");
            stringBuilder.append("unlockpos");
            stringBuilder.append(" INTEGER");
            stringBuilder.append(");");
            db.execSQL(stringBuilder.toString());
        }

        /**
         * Drops both tables and recreates them, so every stored row is lost whenever the version
         * passed in the constructor is raised.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DROP TABLE IF EXISTS ");
            stringBuilder.append(MyDataBase.TABLE_NAME);
            db.execSQL(stringBuilder.toString());
            stringBuilder = new StringBuilder();
            stringBuilder.append("DROP TABLE IF EXISTS ");
            stringBuilder.append(MyDataBase.TABLE_NAME2);
            db.execSQL(stringBuilder.toString());
            onCreate(db);
        }
    }

    public MyDataBase(Context context) {
        // Uses version 1 and no cursor factory. The file is not opened until Open() or a read
        // method asks the helper for a database.
        this.helper = new MyHelper(context, "ManPhotoSuiteMontage.db", null, 1);
    }

    public void Open() {
        this.database = this.helper.getWritableDatabase();
    }

    public void Close() {
        this.helper.close();
    }

    public void InsertImages(String categoryName, int position) {
        System.out.println("innnssserrrrrtedddd");
        ContentValues contentValues = new ContentValues();
        contentValues.put("cat_name", categoryName);
        contentValues.put("pos", Integer.valueOf(position));
        this.database.insert(TABLE_NAME, null, contentValues);
    }

    public void InsertBGImages(String imageUrl) {
        System.out.println("innnssserrrrrtedddd");
        ContentValues contentValues = new ContentValues();
        contentValues.put("img_url", imageUrl);
        // unlockpos is left null here; InsertUnlockPoston fills it in later.
        this.database.insert(TABLE_NAME2, null, contentValues);
    }

    /**
     * Returns all columns of every LockImage row; the caller must close the cursor.
     */
    public Cursor getAllData() {
        this.database = this.helper.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from ");
        stringBuilder.append("LockImage");
        return this.database.rawQuery(stringBuilder.toString(), null);
    }

    public Cursor getBGAllData() {
        this.database = this.helper.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from ");
        stringBuilder.append("LockBGImage");
        return this.database.rawQuery(stringBuilder.toString(), null);
    }

    public Cursor getBGUrl() {
        this.database = this.helper.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select ");
        stringBuilder.append("img_url");
        stringBuilder.append(" from ");
        stringBuilder.append("LockBGImage");
        return this.database.rawQuery(stringBuilder.toString(), null);
    }

    /**
     * Returns the pos of each LockImage row whose cat_name matches the argument. String.valueOf
     * turns a null argument into the text "null", so a null category matches only rows stored with
     * that literal text.
     */
    public Cursor getCatData(String categoryName) {
        this.database = this.helper.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select ");
        stringBuilder.append(Positon);
        stringBuilder.append(" from ");
        stringBuilder.append("LockImage");
        stringBuilder.append(" where ");
        stringBuilder.append(CatName);
        stringBuilder.append(" = ?");
        // category name is bound as a parameter, not concatenated into the SQL
        return this.database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(categoryName)});
    }

    /**
     * Deletes every LockBGImage row and leaves LockImage untouched. Because the ids use
     * AUTOINCREMENT, rows inserted afterwards do not reuse earlier ids.
     */
    public void clearTable() {
        this.database = this.helper.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("delete from ");
        stringBuilder.append(TABLE_NAME2);
        this.database.execSQL(stringBuilder.toString());
    }

    public Cursor getLockPos() {
        this.database = this.helper.getReadableDatabase();
        return this.database.rawQuery("select unlockpos from LockBGImage", null);
    }

    /**
     * Writes the value into the row whose id equals it: for i = 3 the statement is "update
     * LockBGImage set unlockpos=3 where id=3". If no row has that id, nothing changes.
     */
    public void InsertUnlockPoston(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("update LockBGImage set unlockpos=");
        stringBuilder.append(i);
        stringBuilder.append(" where ");
        stringBuilder.append("id");
        stringBuilder.append("=");
        stringBuilder.append(i);
        this.database.execSQL(stringBuilder.toString());
    }

    /**
     * Returns img_url from rows whose unlockpos equals i. The value is quoted as text, and SQLite
     * applies the column's INTEGER affinity when comparing, so for i = 3 the literal '3' matches a
     * stored 3.
     */
    public Cursor getShowBGUrl(int i) {
        this.database = this.helper.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select  img_url from LockBGImage where  unlockpos  = '");
        stringBuilder.append(i);
        stringBuilder.append("'");
        return this.database.rawQuery(stringBuilder.toString(), null);
    }
}
