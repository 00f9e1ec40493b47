package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

import com.google.zxing.Result;

/**
 * Told the first code decoded from the camera preview.
 */
public interface CaptureListener {

    void decodeSuccess(Result result);
}
