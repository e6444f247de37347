/*
 * When an issue date element ends, parses its text and stores the date on the IssueDateInfo held
 * in a ValueHolder.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.ParseException;

import logging.ErrorLogger;
import app.main.ValueHolder;

public final class IssueDateListener implements EndTextElementListener {
    public final ValueHolder holder;

    public IssueDateListener(ValueHolder valueHolder) {
        this.holder = valueHolder;
    }

    @Override
    public final void end(String str) {
        ValueHolder valueHolder = this.holder;
        try {
            ((IssueDateInfo) valueHolder.value).date = IssueRequests.createDateFormat().parse(str);
        } catch (ParseException e) {
            // Unparseable text is logged, and the previous date stays as it was.
            ErrorLogger.log(e);
        }
    }
}
