// PeriodUtils: the length of an ISO-8601 store period ("P7D", "P1M") in words.
package period

import org.joda.time.format.ISOPeriodFormat
import org.joda.time.format.PeriodFormat

object PeriodUtils {

    @JvmStatic
    fun getPeriodLength(period: String): String = PeriodFormat.getDefault().print(ISOPeriodFormat.standard().parsePeriod(period))
}
