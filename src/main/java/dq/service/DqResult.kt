// DqResult: the outcome of a DQ request, a DqSuccess or a DqError.
package dq.service

sealed class DqResult
