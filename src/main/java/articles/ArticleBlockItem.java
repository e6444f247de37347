// An article image that stands for one block of the article's body; a tap opens that block.
package articles;

public class ArticleBlockItem extends ArticleItem {
    public model.ArticleItem content;
}
