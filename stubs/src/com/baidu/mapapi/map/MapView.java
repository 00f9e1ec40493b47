/*
 * Stand-in for the Baidu map SDK's map view (com.baidu.mapapi, not served by any registry). It
 * draws no map: a plain panel with the coordinates of its centre, marked while the user's
 * position is shown.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * Each BaiduMap change calls invalidate here, and onDraw rereads the map's status; onResume and
 * onPause do nothing, unlike the SDK's view, which drives its map rendering through them.
 */
public class MapView extends FrameLayout {
    public final BaiduMap map = new BaiduMap(this);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean zoomControlsShown = true;
    public boolean scaleControlShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
        paint.setTextSize(32f);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.statusListener = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.DKGRAY);
        MapStatus status = map.status;
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f", status.target.latitude, status.target.longitude),
                16f, getHeight() - 24f, paint);
        if (map.myLocationEnabled && map.myLocationData != null) {
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(cx, cy, 16f, paint);
        }
    }
}
