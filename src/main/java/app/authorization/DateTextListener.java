/*
 * Handles an element's end text in one of two ways chosen by kind: kind 0 stores the raw text in
 * the holder, and any other kind parses it as a date into the publish date of the DownloadedBook
 * the holder must already carry.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.main.ValueHolder;
import app.xml.DownloadedBook;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateTextListener implements EndTextElementListener {
    public final int kind;
    public final ValueHolder holder;

    public DateTextListener(ValueHolder holder, int kind) {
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
                // Text not in year-month-day form is logged, and publishDate keeps its previous
                // value.
                try {
                    ((DownloadedBook) holder.value).publishDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(str);
                } catch (ParseException e) {
                    timber.log.Timber.w(e);
                }
                return;
        }
    }
}
