/*
 * Wraps GameDBHelper to store and read quiz answer rows in table d_TB, each row holding quiz,
 * theme, product type, question and answer ids. Callers must call openDB before add, getAllPlayers
 * or Delete, because those use the db field that only openDB sets; closeDB closes the helper and
 * with it the database. SQL errors during open, close or insert are printed and swallowed rather
 * than thrown.
 */
package com.DALRAFEN.iLearn.DataHolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {

    Context context;
    GameDBHelper helper;
    SQLiteDatabase db;

    public DBAdapter(Context context) {
        this.context = context;
        helper = new GameDBHelper(context);
    }

    /**
     * Returns this so that construction and opening can be chained, as in new
     * DBAdapter(context).openDB().
     */
    public DBAdapter openDB() {
        try {
            db = helper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void closeDB() {
        try {
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id, or 0 if an SQLException escapes; SQLiteDatabase.insert itself
     * reports most failures by returning -1, so a failed insert may show as either -1 or 0.
     */
    public long add(String weekly_quiz_id, String weekly_quiz_theme_id, String weekly_quiz_product_type_id, String question_id, String answer_id) {
        long result = 0;
        try {

            ContentValues values = new ContentValues();
            values.put("weekly_quiz_theme_id", weekly_quiz_theme_id);
            values.put("weekly_quiz_product_type_id", weekly_quiz_product_type_id);
            values.put("weekly_quiz_id", weekly_quiz_id);
            values.put("question_id", question_id);
            values.put("answer_id", answer_id);
            result = db.insert("d_TB", "id", values);

        } catch (SQLException e) {
            result = 0;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns every row with id first; the caller owns the Cursor and must close it, and an empty
     * table gives an empty cursor.
     */
    public Cursor getAllPlayers() {
        String[] columns = new String[]{"id", "weekly_quiz_id", "weekly_quiz_theme_id", "weekly_quiz_product_type_id", "question_id", "answer_id"};
        return db.query("d_TB", columns, null, null, null, null, null);
    }

    public void Delete() {
        // Empties the table but keeps it; with AUTOINCREMENT, new ids continue past the largest id
        // used before the delete.
        db.execSQL("DELETE FROM d_TB");
    }
}
