package id.lanviza.pro.airasiabet.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ARSBDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "arsb.db";
    private static final String TABLE_FINGERPRINT = "fingerprint";

    private SQLiteDatabase database;

    public ARSBDB(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FINGERPRINT + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " username TEXT, enabled_date TEXT, status TEXT, devicename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        database = getWritableDatabase();
    }

    // columns: 0 id, 1 username, 2 enabled_date, 3 status, 4 devicename
    public Cursor getUserFingerPrint(String username) {
        return database.rawQuery("SELECT * FROM " + TABLE_FINGERPRINT + " WHERE username = ?", new String[]{username});
    }

    public void setUserFingerPrint(String username, String status, String devicename) {
        openDatabase();
        database.delete(TABLE_FINGERPRINT, "username = ?", new String[]{username});
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("enabled_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        values.put("status", status);
        values.put("devicename", devicename);
        database.insert(TABLE_FINGERPRINT, null, values);
    }

    public void CreateNotifDb(Context context, String username) throws Exception {
        SQLiteDatabase notifDb = context.openOrCreateDatabase(username + ".db", Context.MODE_PRIVATE, null);
        notifDb.execSQL("CREATE TABLE IF NOT EXISTS notification (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " title TEXT, message TEXT, date TEXT)");
        notifDb.close();
    }
}
