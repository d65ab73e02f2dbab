package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.minotia.typhoon.bean.CityLocation;
import com.minotia.typhoon.bean.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's city store on SQLite: the saved cities (and the reminders table of the same database).
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String NAME = "typhoon.db";
    private static final int VERSION = 1;
    private static final String CITY = "city_location";
    private static final String REMINDER = "reminder";

    private static volatile DatabaseManager instance;

    private final Context context;

    /** One store per application instance. */
    public static DatabaseManager getInstance() {
        if (instance == null || instance.context != Utils.getApp()) {
            synchronized (DatabaseManager.class) {
                if (instance == null || instance.context != Utils.getApp()) {
                    instance = new DatabaseManager(Utils.getApp());
                }
            }
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CITY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_id TEXT UNIQUE,"
                + " city_name TEXT, province TEXT, skin_assets TEXT, latitude TEXT, longitude TEXT, collect INTEGER)");
        db.execSQL("CREATE TABLE " + REMINDER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " millis_time INTEGER, sort_type TEXT, is_top INTEGER, skin_assets_path TEXT, repeat TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every saved city, in the order saved.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryAll(Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type != CityLocation.class) {
            return list;
        }
        try (Cursor c = getReadableDatabase().query(CITY, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add((T) new CityLocation(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getInt(7) != 0));
            }
        }
        return list;
    }

    /**
     * Saves the city, or updates the row of the same city id.
     */
    public void save(CityLocation city) {
        ContentValues values = new ContentValues();
        values.put("city_id", city.getCityID());
        values.put("city_name", city.getCityName());
        values.put("province", city.getProvince());
        values.put("skin_assets", city.getSkinAssets());
        values.put("latitude", city.getLatitude());
        values.put("longitude", city.getLongitude());
        values.put("collect", city.getCollect() ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(CITY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteCity(CityLocation city) {
        getWritableDatabase().delete(CITY, "city_id = ?", new String[]{city.getCityID()});
    }

    public void deleteReminder(Reminder reminder) {
        getWritableDatabase().delete(REMINDER, "_id = ?", new String[]{String.valueOf(reminder.get_ID())});
    }
}
