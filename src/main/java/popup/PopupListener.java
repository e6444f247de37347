// Told what happens in an article popup: dismissed, an article chosen, or closed by its close item. Every callback defaults to nothing.
package popup;

import model.Article;

public class PopupListener {
    public void onDismissed() {
    }

    public void onArticleSelected(Article article) {
    }

    public void onClosed() {
    }
}
