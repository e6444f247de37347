// Maps the successes of a flow of results; failures pass through.
package common

import flows.mapSuccess
import kotlinx.coroutines.flow.Flow

fun <T, R> mapResult(results: Flow<Result<T>>, transform: suspend (T) -> R): Flow<Result<R>> = results.mapSuccess(transform)
