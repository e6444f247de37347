/*
 * Request with an optional activation, a type and a body; secure and retryable are always true.
 */
package dq.service

class DqRequest(val activation: DqActivation?, val requestType: String, val requestBody: String) {
    val secure = true
    val retryable = true
}
