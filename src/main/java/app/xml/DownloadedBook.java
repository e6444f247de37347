package app.xml;

import java.util.Date;

/**
 * An issue or book in the user's local library.
 */
public class DownloadedBook {

    public String cid;

    public String title;

    public String serviceName;

    public Date issueDate;

    public boolean hidden;

    public long sortOrder;

    public int messageId;

    public long lastOpenedTime;

    public int currentPage;

    public boolean translationDisabled;

    public Date publishDate;

    public boolean available;

    public String identifier;

    public int imageWidth;

    public int imageHeight;

    /** Whether the issue was downloaded with its PDF. */
    public boolean pdf;

    /** The issue's download while it runs, else null. */
    public DownloadTask downloadTask;

    /** The issue's layout once its folder is read; null before. */
    public xj.IssueLayout issueLayout;

    /** The issue's language (ISO code). */
    public String languageIso;

    /** The issue's date as yyyyMMdd. */
    public String getIssueDateString() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(issueDate);
    }

    public boolean hasPdf() {
        return pdf;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public String getId() {
        return identifier;
    }

    /** The issue's archive of per-page word indexes ("<id>_p<page>.words.xml"), kept with the issue. */
    public java.io.File getWordsArchive() {
        return new java.io.File(com.evsanor.pressreader.android.core.StoragePaths.resolve("issues/" + identifier), "words.zip");
    }

    /** The issue's pages, once read (issue.PageLayout.load); null before. */
    public issue.PageLayout pageLayout;

    /** The issue's date in the given pattern. */
    public String formatDate(String pattern, java.util.Locale locale) {
        return new java.text.SimpleDateFormat(pattern, locale).format(issueDate);
    }

    public int pageCount() {
        return pageLayout != null ? pageLayout.getPages().size() : 0;
    }

    public java.io.File getMastheadFile() {
        return new java.io.File(com.evsanor.pressreader.android.core.StoragePaths.resolve("issues/" + identifier), "masthead.png");
    }

    public java.io.File getDarkMastheadFile() {
        return new java.io.File(com.evsanor.pressreader.android.core.StoragePaths.resolve("issues/" + identifier), "masthead_dark.png");
    }
}
