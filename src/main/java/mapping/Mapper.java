// Mapper: turns a value of one type into another.
package mapping;

public abstract class Mapper<F, T> {

    public abstract T map(F from);
}
