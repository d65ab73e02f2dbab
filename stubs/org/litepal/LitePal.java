// Stand-in for LitePal (org.litepal.guolindev:core, not served): object storage on SQLite. The database
// name and version come from assets/litepal.xml (<dbname value=.../>, <version value=.../>) when it is
// there, else "litepal". Tables are made from the model classes on first use (see Tables).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static String dbName = "litepal";
    private static final List<String> mappings = new ArrayList<>();

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        readConfig();
    }

    /**
     * Only the dbname and mapping tags are read, and the version tag is ignored; LitePal changes
     * tables only when that version goes up, while this stub adds missing columns whenever a table
     * is first used.
     */
    private static void readConfig() {
        mappings.clear();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                String cls = parser.getAttributeValue(null, "class");
                if ("dbname".equals(parser.getName()) && value != null) {
                    dbName = value.endsWith(".db") ? value.substring(0, value.length() - 3) : value;
                } else if ("mapping".equals(parser.getName()) && cls != null) {
                    mappings.add(cls);
                }
            }
        } catch (Exception ignored) {
            // no litepal.xml: default name, tables made on use
        }
    }

    /** The open database; tables of the mapped classes are created on first open. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            database = context.openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
            Tables.forget(database);
            for (String cls : mappings) {
                try {
                    Tables.ensure(database, Class.forName(cls));
                } catch (ClassNotFoundException ignored) {
                    // mapped class not in this build
                }
            }
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    /** All rows, or the rows with the given ids, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return Tables.query(getDatabase(), modelClass, null, null, null, null);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return Tables.query(getDatabase(), modelClass, in.append(')').toString(), args, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = Tables.query(getDatabase(), modelClass, "id = ?", new String[]{String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.query(getDatabase(), modelClass, null, null, "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = Tables.query(getDatabase(), modelClass, null, null, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Counts by building every row as a model and taking the list size; LitePal runs a SQL count
     * query instead, which gives the same number.
     */
    public static int count(Class<?> modelClass) {
        return findAll(modelClass).size();
    }

    /** Saves every model in one transaction; false (and nothing saved) if one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                Tables.save(db, model);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            android.util.Log.e("LitePal", "saveAll failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = getDatabase();
        Tables.ensure(db, modelClass);
        return db.delete(Tables.tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching conditions (clause then its "?" args), or all rows when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        Tables.ensure(db, modelClass);
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : java.util.Arrays.copyOfRange(conditions, 1, conditions.length);
        return db.delete(Tables.tableName(modelClass), where, args);
    }
}
