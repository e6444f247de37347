// The launcher's feed list in tests: once it holds rows, laid out on a phone-sized screen so its row views exist.
package standin

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ft.ftepaper.android.R
import org.robolectric.Shadows.shadowOf

/** The shown feed's list (R.id.recycler_view) once its adapter has rows, measured and laid out. */
fun feedRows(activity: Activity): RecyclerView {
    shadowOf(Looper.getMainLooper()).idle()
    val list = shown(activity).findViewById<RecyclerView>(R.id.recycler_view)
    waitFor { list.adapter!!.itemCount != 0 }
    list.measure(0, 0)
    list.layout(0, 0, 1080, 4000)
    return list
}
