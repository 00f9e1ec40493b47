/*
 * Holds the modem's dial settings as plain mutable fields, each readable and writable either
 * directly or through its getter and setter pair. Nothing is checked, trimmed or copied on the way
 * in or out.
 */
package com.dorsaza.upos.sdk.modem;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * What the modem dials: up to three numbers, an outside line prefix and the timeouts.
 */
public class DialParamEntity implements SdkModule {
    /**
     * Starts at 0, as outDelayTime does; the setters store any int, negative included, with no
     * range or unit check.
     */
    public int connTimeOut;
    /**
     * False by default; setting it does not change outLineNumber, and no code here ties the two
     * together.
     */
    public boolean needOutLine;
    public int outDelayTime;
    public String outLineNumber;
    /**
     * The three numbers start null and are set independently, so any of them may be null or empty
     * when read.
     */
    public String phoneNumber1;
    public String phoneNumber2;
    public String phoneNumber3;

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    public boolean isNeedOutLine() {
        return needOutLine;
    }

    public void setNeedOutLine(boolean needOutLine) {
        this.needOutLine = needOutLine;
    }

    public int getOutDelayTime() {
        return outDelayTime;
    }

    public void setOutDelayTime(int outDelayTime) {
        this.outDelayTime = outDelayTime;
    }

    public String getOutLineNumber() {
        return outLineNumber;
    }

    public void setOutLineNumber(String outLineNumber) {
        this.outLineNumber = outLineNumber;
    }

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getPhoneNumber3() {
        return phoneNumber3;
    }

    public void setPhoneNumber3(String phoneNumber3) {
        this.phoneNumber3 = phoneNumber3;
    }
}
