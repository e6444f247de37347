/*
 * End-text handler with three behaviours chosen by kind: kind 0 stores the raw text, kind 1 sets
 * the identifier of the holder's DownloadedBook, and any other kind sets the text of the
 * XmlRequest.Item held.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.catalog.XmlRequest;
import app.main.ValueHolder;
import app.xml.DownloadedBook;

public final class WhitespaceStripListener implements EndTextElementListener {
    public final int kind;
    public final ValueHolder holder;

    public WhitespaceStripListener(ValueHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void end(String str) {
        switch (kind) {
            case 0:
                holder.value = str;
                return;
            case 1:
                {
                    Object book = holder.value;
                    if (book != null) {
                        ((DownloadedBook) book).identifier = str.replaceAll("\\s", "");
                    }
                    return;
                }
            default:
                ((XmlRequest.Item) holder.value).text = str;
                return;
        }
    }
}
