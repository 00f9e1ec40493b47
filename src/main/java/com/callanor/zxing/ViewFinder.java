package com.callanor.zxing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zxing-android-embedded viewfinder that ViewfinderView draws over.
 */
public class ViewFinder extends com.journeyapps.barcodescanner.ViewfinderView {

    public ViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
