/*
 * End-text handler that writes the element text to one of two places chosen by kind: a
 * ValueHolder's value for kind 0, or an XmlRequest's resultText otherwise. The target's type must
 * match the kind, because each branch casts it.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.catalog.XmlRequest;
import app.main.ValueHolder;

public final class FieldTextListener2 implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public FieldTextListener2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void end(String str) {
        switch (kind) {
            case 0:
                ((ValueHolder) target).value = str;
                return;
            default:
                ((XmlRequest) target).resultText = str;
                return;
        }
    }
}
