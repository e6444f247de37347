// Result flow helpers: successes are mapped, failures pass through unchanged.
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun <T, R> Flow<Result<T>>.mapSuccess(transform: suspend (T) -> R): Flow<Result<R>> =
    map { result -> result.fold({ Result.success(transform(it)) }, { Result.failure(it) }) }
