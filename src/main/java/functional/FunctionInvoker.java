// Calls a Kotlin function with one argument; the names are those of the function and its argument.
package functional;

import kotlin.jvm.functions.Function1;

public final class FunctionInvoker {

    @SuppressWarnings("unchecked")
    public static Object invoke(Function1 function, String functionName, Object argument, String argumentName, Object value) {
        return function.invoke(value);
    }
}
