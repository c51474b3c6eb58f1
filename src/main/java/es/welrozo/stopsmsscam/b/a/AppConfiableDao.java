package es.welrozo.stopsmsscam.b.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.welrozo.stopsmsscam.b.AppId;
import es.welrozo.stopsmsscam.b.b.DatabaseHelper;

/**
 * Call openReadable or openWritable before insert, findById or deleteAll, and close afterwards.
 * Until then database is null.
 */
public class AppConfiableDao {
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    private static final String[] columns = { "_id", "idApp"};
    /**
     * Constructora de la clase
     * @param context contexto desde donde se instancia
     */
    public AppConfiableDao(Context context){
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * funcion que devuelve un objeto ContentValues
     * @param obj de tipo AppId
     * @return el objeto obj en ContentValues
     */
    private ContentValues toContentValues(AppId obj){
        ContentValues values = new ContentValues();

        values.put("idApp", obj.getAppId());

        return values;
    }

    /**
     * Se inserta sobre la clase AppId en la sentencia SQL
     * @param obj de tipo AppId
     * @return valor del resultado de la inserccion en la base de datos
     */
    public long insert(AppId obj){

        // A null object returns 0, which differs from the -1 that SQLiteDatabase.insert returns on
        // failure.
        if (obj == null)
            return 0;
        return database.insert("AppConfiables", null, this.toContentValues(obj));
    }

    /**
     * Funcion que busca en la Base de datos por idApp
     * @param id identificador de la App
     * @return objeto AppId si encuentra algo, null en caso contrario
     */
    public AppId findById(String id){
        // String.valueOf turns a null id into the text "null", so that literal value is what gets
        // searched for.
        Cursor cursor = database.query("AppConfiables", columns,
                "idApp = ?", new String[]{String.valueOf(id)}, null, null, null);

        AppId appId = null;
        // idApp has no unique constraint, so duplicates can exist; only the first matching row is
        // used.
        if (cursor.moveToFirst()){
        	String idApp = cursor.getString(cursor.getColumnIndex("idApp"));
            appId = new AppId(idApp);
        }

        cursor.close();
        return appId;
    }

    /**
     * Metodo que borra todos los registros de AppConfiables
     */
    public void deleteAll() {
        this.database.delete("AppConfiables", null, null);
    }

    /**
     * Se inicia la clase consiguente un objeto SQLiteDatabase de lectura
     */
    public void openReadable(){
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Se inicia la clase consiguente un objeto SQLiteDatabase de escritura
     */
    public void openWritable(){
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Se cierra y se establece el SQLitedatabase a null
     */
    public void close(){
        // Calling close twice fails because database is already null after the first call.
        database.close();
        database = null;
    }

}
