/*
 * Maps one value in one of two ways chosen by kind, and the untyped source object is read
 * according to that kind.
 */
package app.search2;

import app.lists.ItemModelsBuilder;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.functions.Function;

public final class SearchResultMapper implements Function {
    public final int kind;
    public final Object source;

    public SearchResultMapper(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 0 treats source as a Function1 whose result must be a PublicationsSearchResult. Any
        // other kind treats source as an ItemModelsBuilder and maps the input List of publications
        // through it.
        switch (kind) {
            case 0:
                return (PublicationsSearchResult) ((Function1) this.source).invoke(obj);
            default:
                return ((ItemModelsBuilder) this.source).mapPublications((List) obj);
        }
    }
}
