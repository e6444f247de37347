// ResultState: where a request stands, with the value or error it ended with.
package results;

public class ResultState {

    public boolean loading;

    public Object value;

    public Throwable error;
}
