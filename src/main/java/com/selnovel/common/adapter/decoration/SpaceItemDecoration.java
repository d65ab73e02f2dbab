package com.selnovel.common.adapter.decoration;

/**
 * The base package's SpaceItemDecoration under the package its callers import, with the spacing
 * given up front.
 */
public class SpaceItemDecoration extends com.selnovel.common.base.SpaceItemDecoration {

    /**
     * @param spacing gap in pixels
     */
    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public static SpaceItemDecoration create(int spacing) {
        return new SpaceItemDecoration(spacing);
    }
}
