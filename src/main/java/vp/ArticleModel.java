// A row of a downloaded issue's article list: the issue article, shown as its flow layout says.
package vp;

import xj.Article;

public class ArticleModel extends feeditems.ArticleModel {
    public final Options options;

    public ArticleModel(Article article, Options options) {
        super(article);
        this.options = options;
        if (article.layout != null) itemType = article.layout;
    }

    /** What the row shows: image, summary, source and date, and the summary's most lines. */
    public static class Options {
        public final boolean showImage;
        public final boolean showSummary;
        public final boolean showSource;
        public final boolean showDate;
        public final int maxLines;

        public Options(boolean showImage, boolean showSummary, boolean showSource, boolean showDate, int maxLines) {
            this.showImage = showImage;
            this.showSummary = showSummary;
            this.showSource = showSource;
            this.showDate = showDate;
            this.maxLines = maxLines;
        }
    }
}
