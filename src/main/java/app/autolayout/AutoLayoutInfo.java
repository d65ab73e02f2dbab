package app.autolayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import b6.AutoLayoutAttr;

public class AutoLayoutInfo {


    public List<AutoLayoutAttr> autoAttrs = new ArrayList<>();

    public AutoLayoutInfo() {

    }

    public void addAutoAttr(AutoLayoutAttr attr) {
        autoAttrs.add(attr);
    }

    public void applyAutoAttrs(View view) {
        for (AutoLayoutAttr attr : autoAttrs) {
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
