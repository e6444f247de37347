// The navigation controller: opens what lies outside the app's screens.
package cm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.authorization.AuthChecker
import app.catalog.TaskRunnable
import app.inject.AppContext
import app.search2.TaskConsumer
import app.xml.DownloadTask
import app.xml.DownloadedBook
import com.evsanor.pressreader.android.core.StoragePaths
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonParser
import ep.odyssey.PdfDocument
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import logging.ErrorLogger
import reader.ActionCallback
import xj.IssueLayout
import app.search2.PublicationsSearchFragment
import com.evsanor.pressreader.android.core.RouterFragment

class Navigation {

    /**
     * Opens the url in the app that handles it, in a new task when the Context is no Activity.
     */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The authorization checker a screen of the activity drives; interactive, so a screen that
     * cannot start offline is dismissed through its dismiss listener.
     */
    fun authorizationPresenter(activity: Activity): AuthChecker = AuthChecker(activity, true)

    /**
     * Shows the publication search screen on the router, the intent's extras (search_text,
     * issue_cid, requestForResult) as its arguments.
     */
    fun showSearchResults(router: RouterFragment?, intent: Intent) {
        router?.showFragment(PublicationsSearchFragment().apply { arguments = intent.extras })
    }

    /**
     * Opens the issue of the publication cid dated issueDate (yyyyMMdd) in the text flow. An issue that
     * is not downloaded is downloaded first into its folder (issues/<cid>-<yyyyMMdd>, where the page view
     * reads it): the issue's pages (GET v1/issues/<issue>, kept in the folder) name its files, which
     * TaskConsumer's download kind fetches in groups; once no group is left, the issue is among the
     * downloads and opens. A failed fetch leaves it out.
     */
    fun openIssue(activity: Activity?, cid: String, title: String?, issueDate: String, requestCode: Int) {
        activity ?: return
        val app = AppContext.get()
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).parse(issueDate)!!
        app.downloads().findBook(cid, date)?.let { return ActionCallback(it, false).open(activity) }
        val issue = "$cid-$issueDate"
        // a download of the issue under way looks again at its pending groups
        running[issue]?.let { return TaskRunnable(it, 0).run() }
        val service = app.serviceManager.currentService ?: return
        val dir = StoragePaths.resolve("issues/$issue")
        val info = File(dir, "issue.json")
        val fetched = if (info.exists()) Single.just(JsonParser.parseString(info.readText()))
            else ServiceRequest(service, "v1/issues/$issue").get().doOnSuccess { info.writeText(it.toString()) }
        fetched.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ json ->
            val files = { path: String, name: String -> URL(ServiceRequest(service, "v1/issues/$issue/$path").url()) to File(dir, name) }
            val pages = json.asJsonObject.getAsJsonArray("Pages").map { it.asInt }
            val book = DownloadedBook().apply {
                identifier = ((app.downloads().items.mapNotNull { it.identifier?.toLongOrNull() }.maxOrNull() ?: 0) + 1).toString()
                this.cid = cid; this.title = title ?: json.asJsonObject.get("Title").asString; serviceName = service.name
                this.issueDate = date; languageIso = json.asJsonObject.get("Language").asString; pdf = PdfDocument.isPDFSupported()
            }
            val task = DownloadTask(DownloadTask.Book(dir).apply { allowMeteredDownload = app.userSettings.isCellularDownloadAllowed() },
                emptyList(), listOf(files("layout", "layout.json")), emptyList(), if (pages.isEmpty()) emptyList() else listOf(files("words", "words.zip")),
                pages.map { files("pages/$it.pdf", "p$it.pdf") }, emptyList())
            book.downloadTask = task
            task.onDone = {
                book.issueLayout = IssueLayout.read(book, File(dir, "layout.json"))
                book.downloadTask = null
                activity.runOnUiThread {
                    running.remove(issue)
                    app.downloads().items += book
                    ActionCallback(book, false).open(activity)
                }
            }
            TaskConsumer(task, 2).accept(true)
            // skipped (a metered network), it starts anew on the next open
            if (synchronized(task.pendingGroups) { task.pendingGroups.isNotEmpty() }) running[issue] = book
            task.checkDone()
        }, ErrorLogger::log)
    }

    /** The issues whose download runs (openIssue), by <cid>-<yyyyMMdd>. */
    private val running = HashMap<String, DownloadedBook>()

    /** Goes back one screen in the router; the animate flag is the router's own choice. */
    fun navigateBack(router: RouterFragment?, animate: Boolean) {
        router?.handleBack()
    }

    /** Shows the profile screen, where the app's settings are, on the router. */
    fun openSettings(router: RouterFragment?) {
        router?.showFragment(rh.ProfileFragment())
    }

    /** Shows the account registration form as a dialog on the router, with the caller's arguments. */
    fun openRegistration(router: RouterFragment, arguments: android.os.Bundle, requestCode: Int) {
        router.showDialog(app.injection.UserInfoRequestFragment().apply { this.arguments = arguments })
    }
}
