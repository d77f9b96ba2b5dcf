/*
 * Opens database file Userdata.db at version 1 and keeps quiz answer rows in table Userdetails,
 * with the same columns as d_TB in GameDBHelper. Each method fetches the writable database itself,
 * so no separate open call is needed. Rows are inserted one at a time, read back all together
 * through a raw query, and deleted in groups by weekly_quiz_id.
 */
package com.DALRAFEN.iLearn.DataHolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "Userdata.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase DB) {
        // id INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts that omit id receive the
        // next rowid automatically.
        DB.execSQL("create Table Userdetails(id INTEGER PRIMARY KEY, weekly_quiz_id TEXT, weekly_quiz_theme_id TEXT, weekly_quiz_product_type_id TEXT, question_id TEXT, answer_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase DB, int i, int i1) {
        DB.execSQL("drop Table if exists Userdetails");

    }

    public Boolean insertuserdata( String weekly_quiz_id,String weekly_quiz_theme_id, String weekly_quiz_product_type_id, String question_id,String answer_id)

    {
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("weekly_quiz_id",weekly_quiz_id);
        contentValues.put("weekly_quiz_theme_id", weekly_quiz_theme_id);
        contentValues.put("weekly_quiz_product_type_id",weekly_quiz_product_type_id );
        contentValues.put("question_id", question_id);
        contentValues.put("answer_id", answer_id);

        long result = DB.insert("Userdetails", null, contentValues);
        // insert returns -1 on failure, which maps to false; any other value is the new row id and
        // maps to true.
        if (result == -1) return false;
        else
            return true;
    }
    public Cursor getdata() {
        SQLiteDatabase DB = this.getWritableDatabase();
        // SELECT * returns the columns in table order, starting with id; the caller must close the
        // Cursor.
        return DB.rawQuery("Select * from Userdetails", null);
    }


    public Boolean deleteuserdata( String weekly_quiz_id)
    {
        SQLiteDatabase DB = this.getWritableDatabase();
        // Counting first makes an id with no rows return false; with three rows for quiz id 7,
        // count is 3 and all three are deleted in one call.
        Cursor cursor = DB.rawQuery("Select * from Userdetails where weekly_quiz_id = ?", new String[]{weekly_quiz_id});
        int count = cursor.getCount();
        cursor.close();
        if(count>0)
        {
            long result = DB.delete("Userdetails","weekly_quiz_id=?", new String[]{weekly_quiz_id});
            if(result==-1) return false;
            else
                return true;
        }else{
            return false;
        }
    }



}
