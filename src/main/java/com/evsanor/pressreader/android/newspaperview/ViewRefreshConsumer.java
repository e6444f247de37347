/*
 * Consumer that, for kind 0, invalidates a View and, for any other kind, forwards each ReaderEvent
 * to a ReaderEventHandler target.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import events.ReaderEvent;
import handlers.ReaderEventHandler;

public final class ViewRefreshConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;public final Object target;

    public ViewRefreshConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;}

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                View view = (View)target;
                // postInvalidate may be called from a background thread, unlike invalidate.
                view.postInvalidate();
                return;
            default:
                ((ReaderEventHandler)target).handle((ReaderEvent)o);
                return;
        }
    }

}
