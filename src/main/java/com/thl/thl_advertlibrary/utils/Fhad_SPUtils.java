/*
 * Reads and writes single typed values in SharedPreferences. get and put choose the store with the
 * same key test, so a value saved under a key is always read back from the store it was written
 * to. The runtime type of the value argument selects the typed getter or setter. Writes finish
 * through SharedPreferencesCompat, which looks up Editor.apply once by reflection and falls back
 * to a synchronous commit when the lookup or the call fails.
 */
package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Key/value helper over the private preferences file "fh_ad_data"; AGREE_AGREEMENT alone is kept
 * in the default preferences, with UserAgreementHelper.
 */
public class Fhad_SPUtils {

    /** The one "agreement accepted" flag: UserAgreementHelper's key in the default preferences. */
    public static final String AGREE_AGREEMENT = UserAgreementHelper.IS_ACCEPT_AGREEMENT;

    private final static String FILE_NAME = "fh_ad_data";


    /**
     * 获取保存的数据
     *
     * @param context:上下文
     * @param key:键
     * @param value:值
     */
    public static Object get(Context context, String key, Object value) {

        // Only an exact match on the agreement key is sent to the default preferences, which
        // UserAgreementHelper reads and writes directly; any other key, including null, goes to
        // the private file.
        SharedPreferences sp = AGREE_AGREEMENT.equals(key) ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default value sets both the typed getter and the boxed return type. For example,
        // get(ctx, "n", 0) calls getInt and returns an Integer. If the key holds a different type,
        // the SharedPreferences getter throws ClassCastException.
        if (value instanceof String) {

            return sp.getString(key, (String) value);
        }
        else if (value instanceof Integer) {

            return sp.getInt(key, (Integer) value);
        }
        else if (value instanceof Boolean) {

            return sp.getBoolean(key, (Boolean) value);
        }
        else if (value instanceof Float) {

            return sp.getFloat(key, (Float) value);
        }
        else if (value instanceof Long) {

            return sp.getLong(key, (Long) value);
        }

        // A null default, or a default of any other type such as Double, returns null without
        // reading the store.
        return null;
    }

    /**
     * 存入数据
     *
     * @param context:上下文
     * @param key:键
     * @param value:值
     */
    public static void put(Context context, String key, Object value) {

        // Uses the same store choice as get, so the pair stays symmetric.
        SharedPreferences sp = AGREE_AGREEMENT.equals(key) ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The order of checks matters only for clarity: each boxed type maps to its own typed
        // setter.
        if (value instanceof String) {

            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer) {

            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Boolean) {

            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Float) {

            editor.putFloat(key, (Float) value);
        }
        else if (value instanceof Long) {

            editor.putLong(key, (Long) value);
        }
        else {

            // Any other type is stored as its toString() text, so a later get needs a String
            // default to read it. A null value reaches this branch and throws NullPointerException
            // before anything is written.
            editor.putString(key, value.toString());
        }

        // Nothing is written until this call; the editor above only collects the change.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 反射调用SharedPreferences.Editor的apply方法，不可用时使用commit
     */
    public static class SharedPreferencesCompat {

        /**
         * Resolved once when the class is first used, so the reflection cost is paid a single time
         * per process.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {

            try {

                final Class clz = SharedPreferences.Editor.class;
                // getMethod only finds public methods, including inherited ones, on the Editor
                // interface.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {

            }

            // A null result makes every later apply call fall through to commit.
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {

            try {
                // Invoking the found method performs an asynchronous apply, and the early return
                // skips commit.
                if (null != sApplyMethod) {

                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            // This is reached when the method is missing or the reflective call throws. commit
            // writes synchronously on the calling thread.
            editor.commit();
        }

        /**
         * The private constructor blocks instances, since the class only offers static helpers.
         */
        private SharedPreferencesCompat() {

            super();
        }
    }
}
