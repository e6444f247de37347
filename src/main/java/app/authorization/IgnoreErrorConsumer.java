package app.authorization;

/**
 * Takes an error and does nothing with it.
 */
public final class IgnoreErrorConsumer implements zt.e_2 {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
