// A flow row holding one article card.
package items;

public class ArticleItem extends FlowItem {
    public ArticleItem(Object block) {
        super(block);
    }
}
