// SparseArrayMapper: keeps a DQ reply unmapped, as the texts of its elements by position.
package mapper

import android.util.SparseArray
import xml.XmlNode

class SparseArrayMapper : ResultMapper<SparseArray<String?>> {
    override fun map(xml: XmlNode): SparseArray<String?> {
        val values = SparseArray<String?>(xml.children.size)
        xml.children.forEachIndexed { index, child -> values.put(index, child.value) }
        return values
    }
}
