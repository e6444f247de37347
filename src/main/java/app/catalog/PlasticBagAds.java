/*
 * Builds the XML body of a get-ad-plastic-bag request, made of a screen-size element followed by
 * one item element per downloaded book, executes it, and returns the ItemInfo entries that parsing
 * the reply collects.
 */
package app.catalog;

import android.util.Pair;

import com.evsanor.pressreader.android.core.Service;

import app.view.misc.ScreenMetrics;

import app.xml.DownloadedBook;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import items.ItemInfo;

public final class PlasticBagAds {
    public static String buildScreenSizeXml() {
        // Width and height are inserted as they come from ScreenMetrics, and scale is always
        // written as 1.
        Pair screenSize = ScreenMetrics.getScreenSize();
        return String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", screenSize.first, screenSize.second);
    }

    public static List<ItemInfo> fetchPlasticBagAds(Service service, List<DownloadedBook> books) {
        XmlRequest req = new XmlRequest("get-ad-plastic-bag", false);
        List<ItemInfo> result = new ArrayList<>();
        StringBuilder itemsSpec = new StringBuilder();
        itemsSpec.append(buildScreenSizeXml());

        for (DownloadedBook book : books) {
            // Dates are formatted as MM/dd/yyyy with Locale.US, so the digits do not depend on the
            // device's locale.
            itemsSpec.append(String.format("<item cid=\"%1$s\" date=\"%2$s\"/>",
                            book.getCid(),
                            new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(book.getIssueDate())
                    )
            );
        }

        req.body = itemsSpec.toString();
        // The listener must be attached before execute, because the list is filled during parsing;
        // if no item element comes back, an empty list is returned.
        req.root.getChild("item").setStartElementListener(new ItemElementListener(result));
        req.execute(service, null);
        return result;
    }
}
