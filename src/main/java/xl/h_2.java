// h_2: a failed recommendations request recommends nothing.
package xl;

import java.util.ArrayList;
import java.util.List;

public final class h_2 implements io.reactivex.rxjava3.functions.Function<Throwable, List> {
    public static final h_2 d = new h_2();

    @Override
    public List apply(Throwable th) {
        return new ArrayList<>(0);
    }
}
