/*
 * Wraps one DqResult, such as a DqSuccess or DqError, as a response.
 */
package dq.service

data class DqResponse(
    val response: DqResult
)
