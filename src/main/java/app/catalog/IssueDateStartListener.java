// IssueDateStartListener: starts one IssueDateInfo per date element of an issue-dates reply and adds it to the list.
package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import org.xml.sax.Attributes;

import java.util.List;

import app.main.ValueHolder;

public final class IssueDateStartListener implements StartElementListener {
    public final ValueHolder<IssueDateInfo> holder;
    public final List<IssueDateInfo> dates;

    public IssueDateStartListener(ValueHolder<IssueDateInfo> holder, List<IssueDateInfo> dates) {
        this.holder = holder;
        this.dates = dates;
    }

    /**
     * The element's text, the date itself, is read afterwards by IssueDateListener into the same
     * holder.
     */
    @Override
    public void start(Attributes attributes) {
        holder.value = new IssueDateInfo();
        IssueRequests.parseIssueAttributes(holder, attributes);
        dates.add(holder.value);
    }
}
