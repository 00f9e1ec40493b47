/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.reader.mag;

/** The three tracks of a swiped card and their LRC results (0 pass, 1 fail, 2 not checked). */
public class MagCardInfoEntity {
    public String tk1;
    public String tk2;
    public String tk3;
    public int tk1ValidResult;
    public int tk2ValidResult;
    public int tk3ValidResult;

    public String getTk1() {
        return tk1;
    }

    public String getTk2() {
        return tk2;
    }

    public String getTk3() {
        return tk3;
    }

    public int getTk1ValidResult() {
        return tk1ValidResult;
    }

    public int getTk2ValidResult() {
        return tk2ValidResult;
    }

    public int getTk3ValidResult() {
        return tk3ValidResult;
    }
}
