// Calls a Kotlin function from Java, checking the argument is non-null as Kotlin's own
// parameter checks would, and naming the parameter when it is not.
package lambdas;

import kotlin.jvm.functions.Function1;

public final class LambdaInvoker {
    private LambdaInvoker() {
    }

    public static Object invokeChecked(Function1 function, String functionName, Object argument, String argumentName, Object value) {
        if (function == null) {
            throw new NullPointerException(functionName);
        }
        if (argument == null) {
            throw new NullPointerException(argumentName);
        }
        return function.invoke(value);
    }
}
