// Told when an article view has finished loading its article.
package listeners;

public interface ArticleLoadListener {
    void onLoaded();
}
