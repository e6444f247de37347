// One page of a downloaded issue: its number and the document (issue) it belongs to.
package model;

public class Page {
    public final int number;
    public final PageDocument document;

    public Page(PageDocument document, int number) {
        this.document = document;
        this.number = number;
    }
}
