// Stand-in for the AMap 3D map SDK (the served one draws with a device renderer): a plain view
// with one background colour per map type, the markers drawn as dots (with their info text when
// shown), and taps answered to the map's click listener at the point under the finger (Web
// Mercator around the camera).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "mapview.camera.lat";
    private static final String KEY_LNG = "mapview.camera.lng";
    private static final String KEY_ZOOM = "mapview.camera.zoom";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        map = new AMap(this);
        mapChanged();
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    /** Nothing runs in the background, so resume and pause have nothing to do. */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only clears the markers, since the stub holds no renderer to release.
     */
    public void onDestroy() {
        map.clear();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LAT, camera.target.latitude);
        outState.putDouble(KEY_LNG, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    void mapChanged() {
        // map is still null while the super constructor runs
        if (map == null) {
            return;
        }
        // Each map type is only a flat background colour here, with navi and bus sharing the
        // normal one, where AMap draws its map tiles.
        switch (map.getMapType()) {
            case AMap.MAP_TYPE_SATELLITE:
                setBackgroundColor(Color.rgb(0x35, 0x50, 0x2F));
                break;
            case AMap.MAP_TYPE_NIGHT:
                setBackgroundColor(Color.rgb(0x1E, 0x2A, 0x3A));
                break;
            default:
                setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
                break;
        }
        invalidate();
    }

    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The point on this view where latLng is shown. */
    PointF toScreenLocation(LatLng latLng) {
        LatLng centre = map.getCameraPosition().target;
        double world = worldSize();
        return new PointF(
                (float) (getWidth() / 2.0 + (mercatorX(latLng) - mercatorX(centre)) * world),
                (float) (getHeight() / 2.0 + (mercatorY(latLng) - mercatorY(centre)) * world));
    }

    /** The place shown at (x, y) of this view. */
    LatLng fromScreenLocation(float x, float y) {
        LatLng centre = map.getCameraPosition().target;
        double world = worldSize();
        double mx = mercatorX(centre) + (x - getWidth() / 2.0) / world;
        double my = mercatorY(centre) + (y - getHeight() / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, mx * 360.0 - 180.0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled, so drags and pinches move nothing even with scroll and zoom
        // gestures enabled, unlike AMap, which pans and zooms the map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    map.dispatchClick(fromScreenLocation(event.getX(), event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = toScreenLocation(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            // Each marker is a dot tinted by its icon's hue, not the icon image AMap draws, and
            // the title is never drawn.
            paint.setColor(Color.HSVToColor(new float[]{marker.getOptions().getIcon().getHue(), 0.8f, 0.8f}));
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            String snippet = marker.getSnippet();
            if (marker.isInfoWindowShown() && snippet != null) {
                paint.setColor(map.getMapType() == AMap.MAP_TYPE_NORMAL ? Color.BLACK : Color.WHITE);
                paint.setTextSize(12 * density);
                String[] lines = snippet.split("\n");
                float lineHeight = 14 * density;
                float y = p.y - 12 * density - lineHeight * (lines.length - 1);
                for (String line : lines) {
                    canvas.drawText(line, p.x - paint.measureText(line) / 2, y, paint);
                    y += lineHeight;
                }
            }
        }
    }
}
