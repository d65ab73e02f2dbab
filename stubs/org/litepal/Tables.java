// Stand-in for LitePal (not served): maps model classes to SQLite tables. Table = class simple name;
// columns = non-static, non-transient fields of simple types (numbers, boolean, char, String, Date,
// byte[]) of the class and its superclasses; a field named "id" is the row id. Missing tables and
// columns are created on first use.
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Tables {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Set<String> READY = java.util.Collections.newSetFromMap(new ConcurrentHashMap<>());

    private Tables() {
    }

    public static String tableName(Class<?> c) {
        return c.getSimpleName();
    }

    static List<Field> columns(Class<?> c) {
        List<Field> cached = FIELDS.get(c);
        if (cached != null) {
            return cached;
        }
        List<Field> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> k = c; k != null && k != Object.class && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                String lower = f.getName().toLowerCase(Locale.ROOT);
                if (names.add(lower)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        FIELDS.put(c, list);
        return list;
    }

    private static boolean isId(Field f) {
        String n = f.getName();
        return n.equalsIgnoreCase("id") || n.equalsIgnoreCase("_id");
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == Date.class
                || t == byte.class || t == Byte.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == byte[].class) {
            return "blob";
        }
        // Any other field type, including another model or a list of models, gets no column and is
        // skipped, so associations that LitePal stores as foreign keys or join tables are lost
        // here.
        return null;
    }

    /** Creates the table, and any column it lacks, for this class. */
    static void ensure(SQLiteDatabase db, Class<?> c) {
        String table = tableName(c);
        String key = db.getPath() + "/" + table.toLowerCase(Locale.ROOT);
        if (READY.contains(key)) {
            return;
        }
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field f : columns(c)) {
            if (!isId(f)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        }
        for (Field f : columns(c)) {
            if (!isId(f) && !existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                // Columns are only added, never dropped or retyped, and no version bump is needed;
                // a field removed from the model keeps its column, and a field whose type changed
                // keeps its old column type.
                db.execSQL("alter table " + table + " add column " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        READY.add(key);
    }

    static void forget(SQLiteDatabase db) {
        String prefix = db.getPath() + "/";
        READY.removeIf(k -> k.startsWith(prefix));
    }

    private static ContentValues values(Object model) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                if (isId(f)) {
                    continue;
                }
                Object v = f.get(model);
                String name = f.getName();
                if (v == null) {
                    cv.putNull(name);
                } else if (v instanceof Boolean) {
                    cv.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    cv.put(name, ((Date) v).getTime());
                } else if (v instanceof Character) {
                    cv.put(name, String.valueOf(v));
                } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                    cv.put(name, ((Number) v).intValue());
                } else if (v instanceof Long) {
                    cv.put(name, (Long) v);
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(name, ((Number) v).doubleValue());
                } else if (v instanceof byte[]) {
                    cv.put(name, (byte[]) v);
                } else {
                    cv.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /** Sets the row id on the model: its baseObjId and its own "id" field if it has one. */
    public static void setId(LitePalSupport model, long id) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
            for (Field f : columns(model.getClass())) {
                if (isId(f)) {
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) {
                        f.set(model, id);
                    } else if (t == int.class || t == Integer.class) {
                        f.set(model, (int) id);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void save(SQLiteDatabase db, LitePalSupport model) {
        ensure(db, model.getClass());
        ContentValues cv = values(model);
        if (model.isSaved()) {
            db.update(tableName(model.getClass()), cv, "id = ?", new String[]{String.valueOf(model.getBaseObjId())});
        } else {
            long id = db.insertOrThrow(tableName(model.getClass()), null, cv);
            setId(model, id);
        }
    }

    public static int update(SQLiteDatabase db, LitePalSupport model, long id) {
        ensure(db, model.getClass());
        // Every column is written, including zeros, false and nulls; LitePal's update(id) skips
        // fields that still hold their default values unless setToDefault names them, so rows can
        // come out differently.
        return db.update(tableName(model.getClass()), values(model), "id = ?", new String[]{String.valueOf(id)});
    }

    static <T> List<T> query(SQLiteDatabase db, Class<T> c, String where, String[] args, String order,
                             String limit) {
        ensure(db, c);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(tableName(c), null, where, args, null, null,
                order == null ? "id" : order, limit)) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = ctor.newInstance();
                fill(cursor, model);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + c.getName(), e);
        }
        return result;
    }

    private static void fill(Cursor cursor, Object model) throws IllegalAccessException {
        for (Field f : columns(model.getClass())) {
            if (isId(f)) {
                continue;
            }
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(model, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(model, (byte) cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(i));
            } else if (t == String.class) {
                f.set(model, cursor.getString(i));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                if (!s.isEmpty()) {
                    f.set(model, s.charAt(0));
                }
            } else if (t == Date.class) {
                f.set(model, new Date(cursor.getLong(i)));
            } else if (t == byte[].class) {
                f.set(model, cursor.getBlob(i));
            }
        }
        if (model instanceof LitePalSupport) {
            setId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        }
    }
}
