// The page document of a downloaded issue: reached from each of its pages.
package model;

import app.xml.DownloadedBook;

public class PageDocument {
    private final DownloadedBook issue;

    public PageDocument(DownloadedBook issue) {
        this.issue = issue;
    }

    public DownloadedBook getIssue() {
        return issue;
    }
}
