// Maps profile replies; built by the object graph (di.AppComponentImpl).
package kk

import app.main.AccountInfo
import mapper.ResultMapper
import xml.XmlNode

class ProfileMapper : ResultMapper<AccountInfo> {
    override fun map(xml: XmlNode): AccountInfo =
        AccountInfo(xml.child("user-name").value, xml.child("email").value, xml.child("nickname").value)
}
