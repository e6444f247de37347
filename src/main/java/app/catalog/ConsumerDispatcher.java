/*
 * Consumer whose kind picks one of three actions on its target: updating an Article's position,
 * binding a CommentsFragment's collections response, or hiding a CommentsThreadView's progress and
 * toasting an error. Target and value are cast without checks, so the value's runtime type must
 * match the kind.
 */
package app.catalog;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.articledetails.CommentsFragment;
import model.Article;
import functions.Consumer;

/**
 * Consumer whose kind selects what is done with the target.
 */
public final class ConsumerDispatcher<T> implements Consumer<T> {
    public final Object target;
    public final int kind;

    public ConsumerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(T t) {
        switch (kind) {
            // Kind 0 expects an int array of at least three elements, passed in order to
            // updatePosition.
            case 0:
                Article article = (Article) target;
                int[] poses = (int[]) t;
                article.updatePosition(poses[0], poses[1], poses[2]);
                return;
            case 1:
                CommentsFragment fragment = (CommentsFragment) target;
                // The response is stored on the fragment before binding, and an empty JsonArray is
                // passed as the first argument.
                fragment.collectionsResponse = (JsonElement) t;
                fragment.bindCollections(new JsonArray(), fragment.collectionsResponse);
                return;
            // Any kind other than 0 or 1 lands here, and the value must be a Throwable.
            default:
                CommentsThreadView ctv = ((CommentsThreadView) target);
                Throwable throwable = (Throwable) t;
                ctv.progressView.setVisibility(View.GONE);
                Toast.makeText(ctv.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
