// Stand-in for LitePal (not served): a query built from where(clause, args...), order, limit and offset;
// the clause's "?" take the args as parameters.
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    String whereClause;
    String[] whereArgs;
    String orderBy;
    int limit = -1;
    int offset = -1;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            whereClause = conditions[0];
            whereArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    private String limitClause() {
        if (limit < 0 && offset < 0) {
            return null;
        }
        return (offset > 0 ? offset + "," : "") + (limit < 0 ? Integer.MAX_VALUE : limit);
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Tables.query(LitePal.getDatabase(), modelClass, whereClause, whereArgs, orderBy, limitClause());
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.query(LitePal.getDatabase(), modelClass, whereClause, whereArgs, orderBy,
                (offset > 0 ? offset + "," : "") + 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        // Counts by loading every matching row as a model; LitePal runs a SQL count query instead,
        // which gives the same number without building the rows.
        return find(modelClass).size();
    }
}
