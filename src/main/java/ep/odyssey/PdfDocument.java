// PdfDocument: the PDF page renderer the downloads consult before fetching PDF pages.
package ep.odyssey;

import android.os.Build;

public final class PdfDocument {

    private PdfDocument() {
    }

    /** Whether this device renders PDF pages (the platform renderer, from Lollipop on). */
    public static boolean isPDFSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
