/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The service side of UService; asInterface accepts a binder of a UService in this process. */
public abstract class UServiceStub extends Binder implements UService {
    public static final String DESCRIPTOR = "com.dorsaza.upos.uapi.service.UService";

    public UServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static UService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof UService ? (UService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
