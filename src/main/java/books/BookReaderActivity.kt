// BookReaderActivity: the book reader's screen. No reader engine is on this build: it shows the
// stand-in reader view (KyMWebViewerLayout).
package books

import android.app.Activity
import android.os.Bundle
import ads.AdvertisementViewBuilder
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout_MembersInjector

class BookReaderActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reader = KyMWebViewerLayout(this)
        KyMWebViewerLayout_MembersInjector.create { AdvertisementViewBuilder() }.injectMembers(reader)
        setContentView(reader)
    }
}
