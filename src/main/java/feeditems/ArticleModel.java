// A feed row showing one article.
package feeditems;

import model.Article;

public class ArticleModel implements BaseListItemModel {
    public final Article article;

    public ArticleModel(Article article) {
        this.article = article;
    }

    @Override
    public int getType() {
        return 2;
    }
}
