// An article of a downloaded issue: a feed article (model.Article) with its issue, page, source page,
// language group, category and flow layout.
package xj;

public class Article extends model.Article {
    /** The language group (hides the feed article's language code). */
    public ArticleLanguage language;
    public ArticleCategory category;
    /** The row type the flow shows the article in (qq.LayoutManager.getLayout); null until computed. */
    public Integer layout;
    public int page;
    public int sourcePage;
    private String issue;

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public long getLongArticleId() {
        return Long.parseLong(id);
    }
}
