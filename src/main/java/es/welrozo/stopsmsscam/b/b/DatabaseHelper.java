/*
 * Opens stopsmsDB.sqlite at schema version 5 and creates the AppConfiables table on first
 * creation. Upgrades leave the existing schema unchanged.
 */
package es.welrozo.stopsmsscam.b.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "stopsmsDB.sqlite" , null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // idApp has no unique constraint, so the same id can be stored twice.
        String createTable = " create table AppConfiables ( _id integer primary key autoincrement, " +
                "idApp text  ); ";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
