package com.dorsaza.upos.sdk.utils.common;

import java.nio.charset.Charset;

public class ByteUtils {

    /**
     * ASCII bytes as text, up to the first 0 byte; null gives null.
     */
    public static String ascii2Str(byte[] data) {
        if (data == null) return null;
        int length = 0;
        while (length < data.length && data[length] != 0) {
            length++;
        }
        return new String(data, 0, length, Charset.forName("US-ASCII"));
    }
}
