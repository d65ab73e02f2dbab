/*
 * Collects AutoAttr objects in insertion order. applyAutoAttrs then calls apply on each of them
 * against the given view, in that same order, with duplicates applied once per entry.
 */
package app.autolayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.zhy.autolayout.attr.AutoAttr;

public class AutoLayoutInfo {


    public List<AutoAttr> autoAttrs = new ArrayList<>();

    public AutoLayoutInfo() {

    }

    public void addAutoAttr(AutoAttr attr) {
        autoAttrs.add(attr);
    }

    public void applyAutoAttrs(View view) {
        for (AutoAttr attr : autoAttrs) {
            attr.apply(view);
        }
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo{" +
                "autoAttrs=" + autoAttrs +
                '}';
    }
}
