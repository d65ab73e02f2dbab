// Stand-in for LitePal (org.litepal.guolindev:core, not served): base class of a stored model; save()
// inserts or updates its row (table = class simple name, one column per simple field), delete() removes it.
package org.litepal.crud;

import org.litepal.LitePal;
import org.litepal.Tables;

public class LitePalSupport {
    /** Row id; 0 until saved. */
    transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or updates it when already saved. */
    public boolean save() {
        try {
            Tables.save(LitePal.getDatabase(), this);
            return true;
        } catch (RuntimeException e) {
            android.util.Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    public void saveThrows() {
        Tables.save(LitePal.getDatabase(), this);
    }

    /** Deletes the saved row; returns the number of rows removed. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        Tables.setId(this, 0);
        return rows;
    }

    /** Writes this object's values into the row with the given id. */
    public int update(long id) {
        return Tables.update(LitePal.getDatabase(), this, id);
    }
}
