/*
 * Shared Rx consumer that casts the emitted value to Throwable and takes no other action.
 */
package app.authorization;

public final class IgnoreErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
