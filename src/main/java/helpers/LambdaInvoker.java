package helpers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls a Kotlin function with the null checks Kotlin makes on a lambda's receiver and parameter
 * (their names are given for the message).
 */
public final class LambdaInvoker {
    public static Object invoke(Function1 function, String functionName, Object arg, String argName, Object checked) {
        Intrinsics.checkNotNullParameter(function, functionName);
        Intrinsics.checkNotNullParameter(checked, argName);
        return function.invoke(arg);
    }

    /** The same call under the name some callers use. */
    public static Object invokeChecked(Function1 function, String functionName, Object arg, String argName, Object checked) {
        return invoke(function, functionName, arg, argName, checked);
    }
}
