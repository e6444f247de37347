package app.main;

/**
 * A mutable holder of one value, shared with listeners and lambdas.
 */
public class ValueHolder<T> {

    public T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }
}
