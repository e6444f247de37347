/*
 * Null-safe extension helpers for Resource: state checks that accept a null receiver, plus
 * functions that pull data out of two or four resources and merge two resources into one.
 * zipResources picks the combined state and builds it with pairOf, resolveMessage and
 * resolveRetryable.
 */
package app.main

import util.Quadruple

/**
 * Lets callers read data on a nullable Resource; a null receiver gives null.
 */
val <T> Resource<T>?.data: T? get() = this?.data

val Resource<*>?.hasData: Boolean get() = this?.data != null

val Resource<*>?.isError: Boolean get() = this is Resource.Error

val Resource<*>?.isSuccess: Boolean get() = this is Resource.Success

val Resource<*>?.hasResult: Boolean get() = this is Resource.Success || this is Resource.Error

val Resource<*>?.isLoading: Boolean get() = this is Resource.Loading

/**
 * True for Error and Empty; a null receiver gives false here, although isEmpty treats null as
 * empty.
 */
val Resource<*>?.isErrorOrEmpty: Boolean get() = this != null && !isSuccess && !isLoading

val Resource<*>?.isEmpty: Boolean get() = this == null || this is Resource.Empty<*>

/**
 * A null receiver yields a Loading with no data; otherwise the current data and refreshing flag
 * carry over.
 */
fun <T> Resource<T>?.asLoading() = this?.toLoading() ?: Resource.Loading<T>()

fun <T, D> Resource<T>.pairOf(res2: Resource<D>): Pair<T?, D?> {
    return data to res2.data
}

/**
 * The first Error wins: this message before res2's; when neither is an Error the result is an
 * empty string.
 */
fun <T, D> Resource<T>.resolveMessage(res2: Resource<D>): String {
    return when {
        this is Resource.Error -> this.message
        res2 is Resource.Error -> res2.message
        else -> ""
    }
}

/**
 * Same precedence as resolveMessage; when neither is an Error the result is false.
 */
fun <T, D> Resource<T>.resolveRetryable(res2: Resource<D>): Boolean {
    return when {
        this is Resource.Error -> this.retryable
        res2 is Resource.Error -> res2.retryable
        else -> false
    }
}

fun <T, D, P, A> Resource<T>.combine4(res2: Resource<D>, res3: Resource<P>, res4: Resource<A>): Quadruple<T?, D?, P?, A?> {
    return Quadruple(data, res2.data, res3.data, res4.data)
}

/**
 * Precedence is Empty, then Loading, then Error, then Success; e.g. a Loading with an Error gives
 * Loading, and a Success with an Error gives an Error carrying the error's message and both data
 * values. The result's refreshing flag is always false.
 */
fun <T, D> Resource<T>.zipResources(res2: Resource<D>): Resource<Pair<T?, D?>> {
    if (this is Resource.Empty || res2 is Resource.Empty) {
        return Resource.Empty()
    }
    return if (this.isLoading || res2.isLoading) {
        Resource.Loading(pairOf(res2))
    } else if (this.isError || res2.isError) {
        Resource.Error(resolveMessage(res2), resolveRetryable(res2), pairOf(res2))
    } else {
        Resource.Success(pairOf(res2), false)
    }
}
