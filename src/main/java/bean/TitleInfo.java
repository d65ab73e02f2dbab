/*
 * Holds the immutable title bar settings (back button flag, left text and centre text), serialized
 * so an activity can receive them as an extra.
 */
package bean;

import java.io.Serializable;

/**
 * Title bar settings a host activity reads from its "title_info" extra.
 */
public class TitleInfo implements Serializable {
    private final boolean shoBack;
    private final String leftTitle;
    private final String centerTitle;

    public TitleInfo(boolean shoBack, String leftTitle, String centerTitle) {
        this.shoBack = shoBack;
        this.leftTitle = leftTitle;
        this.centerTitle = centerTitle;
    }

    public boolean isShoBack() {
        return shoBack;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getCenterTitle() {
        return centerTitle;
    }
}
