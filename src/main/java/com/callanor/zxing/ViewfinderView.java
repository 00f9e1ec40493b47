/*
 * A scanner overlay that darkens the area outside the camera's framing rectangle and draws a gray
 * border, blue corner brackets, a moving laser bitmap and fading dots for candidate result points.
 * When frameBitmap is non-null it instead shows that bitmap translucently over the frame.
 * setCameraPreview registers a listener whose previewSized callback copies the preview's framing
 * rects into framingRect and previewFramingRect. onDraw refreshes them too and draws nothing until
 * both are non-null. While scanning, onDraw reposts a 25 ms invalidate of the frame area, and each
 * repaint advances laserPosition.
 */
package com.callanor.zxing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.CameraPreview;

import net.valvoro.parking.pos.chancheng.R;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends com.journeyapps.barcodescanner.ViewfinderView {
  public final int FRAME_COLOR = Color.parseColor("#3897f0");

  /**
   * maskColor fills the exterior while scanning, resultColor fills it once frameBitmap is set, and
   * possibleResultPointColor colors the candidate dots.
   */
  public final int maskColor, resultColor, possibleResultPointColor;
  public final Paint paint;
  /**
   * A non-null value switches onDraw to result mode, which also stops the delayed repaint loop.
   */
  public Bitmap frameBitmap;
  public Bitmap laserBitmap;

  /**
   * Canvas y of the laser strip's top edge; it persists between frames so the line moves down over
   * successive draws.
   */
  public int laserPosition;
  public Rect laserRect = new Rect();
  public CameraPreview cameraPreview;
  public Rect framingRect;
  public Rect previewFramingRect;
  public boolean showPossibleResultPoints = true;
  public List<ResultPoint> possibleResultPoints;
  public List<ResultPoint> lastPossibleResultPoints;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.zxing_view_finder);
    maskColor = typedArray.getColor(R.styleable.zxing_view_finder_zxing_viewfinder_mask, ContextCompat.getColor(context, R.color.zxing_viewfinder_mask));
    resultColor = typedArray.getColor(R.styleable.zxing_view_finder_zxing_result_view, ContextCompat.getColor(context, R.color.zxing_result_view));
    typedArray.getColor(R.styleable.zxing_view_finder_zxing_viewfinder_laser, ContextCompat.getColor(context, R.color.zxing_viewfinder_laser));
    possibleResultPointColor = typedArray.getColor(R.styleable.zxing_view_finder_zxing_possible_result_points, ContextCompat.getColor(context, R.color.zxing_possible_result_points));
    showPossibleResultPoints = typedArray.getBoolean(R.styleable.zxing_view_finder_zxing_show_possible_result_points, true);
    // The cast requires the scanning-line drawable to be a bitmap resource; any other drawable
    // type throws ClassCastException here.
    laserBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.qrcode_scanning_line)).getBitmap();
    typedArray.recycle();

    possibleResultPoints = new ArrayList<>(5);
    lastPossibleResultPoints = null;
  }

  /**
   * Keeps the previous rects when there is no preview or it has not been sized yet, so a later
   * null never erases a known frame.
   */
  public void updateFramingRects() {
    if (cameraPreview == null) {
      return;
    }

    Rect newFramingRect = cameraPreview.getFramingRect();
    Rect newPreviewFramingRect = cameraPreview.getPreviewFramingRect();
    if (newFramingRect == null || newPreviewFramingRect == null) {
      return;
    }
    framingRect = newFramingRect;
    previewFramingRect = newPreviewFramingRect;
  }

  /**
   * Advances 5 px per call and wraps near the bottom. With top 100 and bottom 400, a first call
   * clamps 0 to 105 and draws at 110. Once the position reaches 390 it restarts at 105.
   */
  public final void drawLaserScanner(Canvas canvas, Rect frame) {
    if (laserPosition < frame.top + 5) {
      laserPosition = frame.top + 5;
    }
    laserPosition = laserPosition + 5;
    if (laserPosition >= frame.bottom - 10) {
      laserPosition = frame.top + 5;
    }
    laserRect.left = frame.left;
    laserRect.right = frame.right;
    laserRect.top = laserPosition;
    laserRect.bottom = laserPosition + 16;
    // The null source rect stretches the whole bitmap into a 16 px strip spanning the frame's
    // width.
    canvas.drawBitmap(laserBitmap, null, laserRect, paint);
  }

  @Override
  public void onDraw(Canvas canvas) {
    updateFramingRects();
    if (framingRect == null || previewFramingRect == null) {
      return;
    }

    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(frameBitmap != null ? resultColor : maskColor);
    // Four bands cover the canvas around the frame: above, left, right and below. The right and
    // below bands start one pixel past the frame's right and bottom edges.
    canvas.drawRect(0, 0, width, framingRect.top, paint);
    canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
    canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
    canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

    if (frameBitmap != null) {
      // Draw the semi-transparent result bitmap over the scanning rectangle
      paint.setAlpha(160);
      canvas.drawBitmap(frameBitmap, null, framingRect, paint);
    } else {

      // Draw a two pixel solid border around the framing rect
      paint.setColor(Color.GRAY);
      // A 2 px border sits just outside each edge of the frame and is drawn before the corners so
      // the brackets paint over it.
      canvas.drawRect(framingRect.left, framingRect.top - 2, framingRect.right, framingRect.top, paint);
      canvas.drawRect(framingRect.left - 2, framingRect.top, framingRect.left, framingRect.bottom, paint);
      canvas.drawRect(framingRect.right, framingRect.top, framingRect.right + 2, framingRect.bottom, paint);
      canvas.drawRect(framingRect.left, framingRect.bottom, framingRect.right, framingRect.bottom + 2, paint);

      drawViewfinderCorners(canvas, framingRect);

      drawLaserScanner(canvas, framingRect);

      if (showPossibleResultPoints) {
        drawPossibleResultPoints(canvas, framingRect, previewFramingRect);
      }
      // Request another update at the animation interval, but only repaint the laser line,
      // not the entire viewfinder mask.
      postInvalidateDelayed(25L, framingRect.left, framingRect.top,
              framingRect.right, framingRect.bottom);
    }
  }

  @Override
  public void setCameraPreview(CameraPreview view) {
    cameraPreview = view;
    // Only previewSized acts; the frame rects become available once the preview knows its size,
    // and invalidate then triggers the first real draw.
    view.addStateListener(new CameraPreview.StateListener() {
      @Override
      public void previewSized() {
        updateFramingRects();

        invalidate();
      }

      @Override
      public void cameraError(Exception exception) {

      }

      @Override
      public void previewStarted() {

      }

      @Override
      public void previewStopped() {

      }
    });
  }

  /**
   * Each corner is two 12 px thick bars forming an L outside the frame, each reaching 48 px past
   * the frame edge. The top-left horizontal bar, for example, spans x from left-12 to left+48 and
   * y from top-12 to top.
   */
  public final void drawViewfinderCorners(Canvas canvas, Rect frame) {
    int top = frame.top;
    int bottom = frame.bottom;
    int left = frame.left;
    int right = frame.right;

    int d = 12;
    int paddingSize = 48;
    paint.setColor(FRAME_COLOR);

    // 左上角
    canvas.drawRect(left - d, top - d, left + paddingSize, top, paint);
    canvas.drawRect(left - d, top - d, left, top + paddingSize, paint);

    // 左下角
    canvas.drawRect(left - d, bottom, left + paddingSize, bottom + d, paint);
    canvas.drawRect(left - d, bottom - paddingSize, left, bottom + d,  paint);

    // 右上角
    canvas.drawRect(right - paddingSize, top - d, right + d, top, paint);
    canvas.drawRect(right, top - d, right + d, top + paddingSize, paint);

    // 右下角
    canvas.drawRect(right - paddingSize, bottom, right, bottom + d, paint);
    canvas.drawRect(right, bottom - paddingSize, right + d, bottom + d, paint);

  }

  /**
   * Points arrive in preview-frame coordinates and are scaled into view coordinates. With a 600 px
   * frame and a 300 px preview frame, scaleX is 2, so x 50 is drawn at frameLeft+100.
   */
  public final void drawPossibleResultPoints(Canvas canvas, Rect frame, Rect previewFrame) {
    float scaleX = frame.width() / (float) previewFrame.width();
    float scaleY = frame.height() / (float) previewFrame.height();

    List<ResultPoint> currentPossible = possibleResultPoints;
    List<ResultPoint> currentLast = lastPossibleResultPoints;
    int frameLeft = frame.left;
    int frameTop = frame.top;
    // An empty current list clears the previous generation, so old dots vanish after one quiet
    // draw.
    if (currentPossible.isEmpty()) {
      lastPossibleResultPoints = null;
    } else {
      // New points go to a fresh list while the current ones become the previous generation,
      // redrawn next time at radius 3. Each point is therefore shown on two consecutive draws.
      possibleResultPoints = new ArrayList<>(5);
      lastPossibleResultPoints = currentPossible;
      paint.setAlpha(160);
      paint.setColor(possibleResultPointColor);
      for (ResultPoint point : currentPossible) {
        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                frameTop + (int) (point.getY() * scaleY),
                6.0f, paint);
      }
    }
    if (currentLast != null) {
      paint.setAlpha(80);
      paint.setColor(possibleResultPointColor);
      for (ResultPoint point : currentLast) {
        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                frameTop + (int) (point.getY() * scaleY),
                3.0f, paint);
      }
    }
  }

  @Override
  public void addPossibleResultPoint(ResultPoint point) {
    List<ResultPoint> points = possibleResultPoints;
    points.add(point);
    int size = points.size();
    // The check runs after the add, so the list trims when it reaches 21 entries, dropping the
    // oldest 11 and keeping the newest 10.
    if (size > 20) {
      // trim it
      points.subList(0, size - 10).clear();
    }
  }
}
