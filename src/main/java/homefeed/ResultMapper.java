package homefeed;

import app.lists.ItemModelsBuilder;

import java.util.List;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Function;

public final class ResultMapper implements Function {
    public final int kind;
    public final Object source;

    public ResultMapper(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object apply(Object obj) {
        // For kind 0, source is a Function1 returning ObservableSource. Other kinds map a List through
        // ItemModelsBuilder with "" and null as extra arguments.
        switch (kind) {
            case 0:
                return (ObservableSource) ((Function1) this.source).invoke(obj);
            default:
                return ((ItemModelsBuilder) this.source).mapItems((List) obj, "", null);
        }
    }
}
