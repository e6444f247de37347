package app.main

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import app.api.ApiSettings
import app.inject.AppContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.nio.file.Paths

/**
 * The README's start command (not part of the test run): starts the server stand-in on a free
 * loopback port and points the app at it, starts the launcher Activity through the manifest's
 * Application (or, with -Dstart.link=URL, opens that deep link through sr.DeepLinkActivity), prints
 * the texts that its window shows and, where Robolectric's native graphics load
 * (-Drobolectric.graphicsMode=NATIVE, x86), writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
class ShowStart {

    @Test
    fun show() {
        val server = StandInServer.start(0, Paths.get("stubs/server/data"))
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, server.baseUrl()).commit()
        println("== server stand-in at ${server.baseUrl()}")
        var intent: Intent? = null
        System.getProperty("start.link")?.let { link ->
            Robolectric.buildActivity(sr.DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            println("== deep link $link opens ${intent?.component?.className} on ${intent?.data}")
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val root = controller.get().window.decorView
        println("== ${controller.get().javaClass.name} shows:")
        printTexts(root)
        if (GraphicsMode.Mode.NATIVE.name == System.getProperty("robolectric.graphicsMode")) {
            val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== wrote target/start.png")
        }
        server.stop()
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
