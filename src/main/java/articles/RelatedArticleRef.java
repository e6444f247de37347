// A related story an article refers to: the story's id and what the reference came with (its source).
package articles;

public class RelatedArticleRef {
    public String id;
    public Object source;

    public RelatedArticleRef(final String id, final Object source) {
        this.id = id;
        this.source = source;
    }
}
