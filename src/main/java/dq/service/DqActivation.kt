/*
 * Immutable activation details; every field except serviceName and isValid may be null.
 */
package dq.service

data class DqActivation(
    val serviceName: String,
    val userName: String?,
    val activationNumber: String?,
    val serverUrl: String?,
    val isValid: Boolean
)
