package dq.service

import xml.XmlNode

/**
 * Successful result carrying the returned XML.
 */
data class DqSuccess(val xml: XmlNode)  : DqResult() {
    /**
     * Prints as Success(...) instead of the default DqSuccess(...).
     */
    override fun toString(): String {
        return "Success(xml=$xml)"
    }
}
