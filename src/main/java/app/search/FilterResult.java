// FilterResult: what one search of an RxFilter found.
package app.search;

public class FilterResult<T> {
    public T value;
}
