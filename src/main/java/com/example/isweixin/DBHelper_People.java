/*
 * Stores contacts (username, phone, site) in one table and order lines in an "orders" table, both
 * in a SQLite file at schema version 2. The insert methods each open a writable handle, insert one
 * row and close it. The query methods return a cursor over every row and leave the database open
 * so the cursor stays readable. The two deletes share the db field, which onCreate or a delete
 * fills, and closeDatabase closes it.
 */
package com.example.isweixin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_People extends SQLiteOpenHelper {

    private static final String DB_NAME = "coll.db";
    private static final String TBL_NAME = "collTble";
    private SQLiteDatabase db;

    private static final String CREATE_TBL =
            " create table " + TBL_NAME + "(_id integer primary key autoincrement,"
                    + "username text,phone text,site text);";

    /**
     * Version 2 is passed, and onUpgrade is empty, so a file created under an older version keeps
     * its tables as they are.
     */
    DBHelper_People(Context context) {
        super(context, DB_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keeping the handle here lets del and del_order reuse it while it stays open.
        this.db = db;
        System.out.println("111111");
        db.execSQL(CREATE_TBL);
        // Every order column is text, even price, weight and amount, and deleteDatabase repeats
        // this statement so the recreated table has the same columns.
        db.execSQL(" create table orders(_id integer primary key autoincrement,listview1_item_id text,listview1_item_name text,listview1_item_comment text,listview1_item_price text,listview1_item_isSupply text,listview1_item_weight text,listview1_item_amount text);");
    }

    public void insert(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();

        System.out.println(values);
        //执行插入操作
        db.insert(TBL_NAME, null, values);
        System.out.println("2222");
        db.close();
    }

    public void insert_order(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();

        System.out.println(values);
        //执行插入操作
        db.insert("orders", null, values);
        System.out.println("2222");
        db.close();
    }

    public Cursor query() {
        //获取数据库对象
        SQLiteDatabase db = getWritableDatabase();

        // Reads all columns and all rows with no ordering; the caller must close the cursor when
        // done.
        Cursor cursor = db.query(TBL_NAME, null, null, null, null, null, null);
        return cursor;
    }

    public Cursor query_order() {
        //获取数据库对象
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.query("orders", null, null, null, null, null, null);
        return cursor;
    }

    //删除
    public void del(int id) {
        // The cached handle may be null before any delete, or closed by closeDatabase, so a fresh
        // writable handle is fetched in either case.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
        // An id with no matching row deletes nothing and raises no error.
        db.delete(TBL_NAME, "_id=?", new String[]{String.valueOf(id)});
    }

    //删除
    public void del_order(int id) {
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
        db.delete("orders", "_id=?", new String[]{String.valueOf(id)});
    }

    public void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除并重建订单表
     */
    public void deleteDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        // IF EXISTS lets the reset run even when the orders table is missing.
        db.execSQL("DROP TABLE IF EXISTS orders");
        db.execSQL(" create table orders(_id integer primary key autoincrement,listview1_item_id text,listview1_item_name text,listview1_item_comment text,listview1_item_price text,listview1_item_isSupply text,listview1_item_weight text,listview1_item_amount text);");
        db.close();
    }

    public void cleanDatabase() {
        // getWritableDatabase creates the file and runs onCreate when needed; the returned handle
        // is discarded.
        this.getWritableDatabase();
    }
}
