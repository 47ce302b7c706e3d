/*
 * Handler base that holds its Context only through a weak reference, so the handler does not keep
 * that Context from being garbage-collected.
 */
package com.peltavo.ezfxe.myBase;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 弱引用Context类
 */
public abstract class WeakContextHandler extends Handler {

    private final WeakReference<Context> contextRef;

    public WeakContextHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }
}
