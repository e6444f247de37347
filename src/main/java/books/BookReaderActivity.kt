// BookReaderActivity: the book reader's screen. No reader engine is on this build: it shows the
// stand-in reader view (KyMWebViewerLayout).
package books

import android.app.Activity
import android.os.Bundle
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout

class BookReaderActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(KyMWebViewerLayout(this))
    }
}
