/*
 * Minimal holder for a possibly null value; of(null) returns the single shared EMPTY instance
 * instead of allocating a new one.
 */
package app.main;

public final class Optional<T> {
    public Optional(T value) {
        this.value = value;
    }

    public final T value;

    public static final Optional<?> EMPTY = new Optional<>(null);

    public static <T> Optional<T> of(final T value1) {
        return value1 == null ? (Optional<T>)EMPTY: new Optional<>(value1);
    }

}
