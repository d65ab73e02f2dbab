// Stand-in for the AMap 3D map SDK (the served one lacks called members): a marker icon, here the
// hue of a default pin.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
