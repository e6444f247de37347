/*
 * End-text handler: kind 0 stores the raw text in the holder, and any other kind sets the
 * availability flag of the DownloadedBook in the holder, doing nothing while the holder is empty.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.main.ValueHolder;
import app.xml.DownloadedBook;

public final class FieldTextListener implements EndTextElementListener {
    public final int kind;
    public final ValueHolder holder;

    public FieldTextListener(ValueHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void end(String str) {
        switch (kind) {
            case 0:
                holder.value = str;
                return;
            default:
                {
                    Object book = holder.value;
                    if (book != null) {
                        ((DownloadedBook) book).available = Boolean.parseBoolean(str);
                    }
                    return;
                }
        }
    }
}
