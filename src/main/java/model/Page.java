// One page of a downloaded issue: its number and the document (issue) it belongs to.
package model;

public class Page {
    public final int number;
    public final PageDocument document;
    /** The page's size in page units, known once its document is open. */
    public final Size size = new Size();

    public Page(PageDocument document, int number) {
        this.document = document;
        this.number = number;
    }

    public static final class Size {
        public int width;
        public int height;
    }
}
