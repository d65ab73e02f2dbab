// Stand-in for LitePal (not served): the older name of LitePalSupport, with its static queries.
package org.litepal.crud;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.List;

public class DataSupport extends LitePalSupport {
    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePal.findAll(modelClass, ids);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return LitePal.findFirst(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.deleteAll(modelClass, conditions);
    }
}
