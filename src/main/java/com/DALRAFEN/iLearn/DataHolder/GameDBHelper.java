/*
 * Creates and versions database d_DB, which holds table d_TB that DBAdapter reads and writes.
 * Moving to a higher version number drops d_TB and rebuilds it empty, so stored rows are lost.
 */
package com.DALRAFEN.iLearn.DataHolder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDBHelper extends SQLiteOpenHelper {

    public GameDBHelper(Context context) {
        // Raising this number makes existing installs run onUpgrade on next open.
        super(context, "d_DB", null, 49);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // NOT NULL on each value column makes inserting a null id fail.
        String createTb = "CREATE TABLE d_TB(id INTEGER PRIMARY KEY AUTOINCREMENT,weekly_quiz_id TEXT NOT NULL,weekly_quiz_theme_id TEXT NOT NULL,weekly_quiz_product_type_id TEXT NOT NULL,question_id TEXT NOT NULL,answer_id TEXT NOT NULL);";
        try {
            db.execSQL(createTb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS d_TB");
        onCreate(db);
    }

}
