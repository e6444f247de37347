// A feed row showing one article.
package feeditems;

import model.Article;

public class ArticleModel implements BaseListItemModel {
    public final Article article;
    /** How the row shows the article, and the row's view type (a plain article row unless set). */
    public int displayMode;
    public int itemType = 2;
    /** A card's width in px and whether it is the left one, where rows lay cards in two columns. */
    public int width;
    public boolean isLeft;

    public ArticleModel(Article article) {
        this.article = article;
    }

    @Override
    public int getType() {
        return itemType;
    }
}
