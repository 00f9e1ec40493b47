/*
 * Draws a dimming mask over the whole view except a centred square two thirds of the shorter side,
 * outlined in green. The square is recomputed on every draw from the view's current size.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Dims the camera picture around a centred square where the code is to be held.
 */
public class ViewfinderView extends View {
    public final Paint maskPaint = new Paint();
    public final Paint framePaint = new Paint();
    public final Rect frame = new Rect();

    public ViewfinderView(Context context) {
        super(context);
        maskPaint.setColor(Color.parseColor("#60000000"));
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 720 x 1280 view gives side 480 and a frame from (120, 400) to (600, 880).
        int side = Math.min(width, height) * 2 / 3;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        // Top, left, right and bottom strips meet at the frame edges without overlapping, so each
        // masked pixel is dimmed once.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
