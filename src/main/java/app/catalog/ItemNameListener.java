/*
 * For each matching element, creates an AccountInfo named from the name attribute, stores it in
 * the given holder, and appends it to the static XmlRequest.accountInfos list while holding that
 * list's lock.
 */
package app.catalog;

import android.sax.StartElementListener;

import app.main.ValueHolder;

import java.util.LinkedList;

import org.xml.sax.Attributes;

public final class ItemNameListener implements StartElementListener {
    public final ValueHolder holder;

    public ItemNameListener(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void start(Attributes attrs) {
        XmlRequest.AccountInfo info = new XmlRequest.AccountInfo();
        holder.value = info;
        info.setName(attrs.getValue("name"));
        // The shared list is read from other threads
        LinkedList accountInfos = XmlRequest.accountInfos;
        synchronized (accountInfos) {
            // Reads holder.value back rather than using info; the two are the same object unless
            // other code replaces the holder's value in between.
            accountInfos.add((XmlRequest.AccountInfo) holder.value);
        }
    }
}
