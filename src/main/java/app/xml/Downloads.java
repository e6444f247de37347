package app.xml;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The issues and books downloaded to this device.
 */
public class Downloads {

    public final List<DownloadedBook> items = new ArrayList<>();

    /** The downloaded issue of the publication cid dated date, or null. */
    public DownloadedBook findBook(String cid, Date date) {
        for (DownloadedBook book : items) {
            if (cid.equals(book.cid) && date.equals(book.issueDate)) {
                return book;
            }
        }
        return null;
    }

    /** The downloaded book whose identifier is id, or null. */
    public DownloadedBook getItem(long id) {
        for (DownloadedBook book : items) {
            if (String.valueOf(id).equals(book.identifier)) {
                return book;
            }
        }
        return null;
    }
}
