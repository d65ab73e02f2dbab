// Stand-in for the AMap 3D map SDK (the served one lacks called members): a marker on the map,
// backed by its options (getOptions() returns them live).
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final Runnable onChange;
    private boolean infoWindowShown;
    private Animation animation;

    /** onChange is run after every change that alters what the map shows. */
    public Marker(String id, MarkerOptions options, Runnable onChange) {
        this.id = id;
        this.options = options;
        this.onChange = onChange;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        onChange.run();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
        onChange.run();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** The stand-in draws no animation; the marker is shown at its end state. */
    public boolean startAnimation() {
        return animation != null;
    }
}
