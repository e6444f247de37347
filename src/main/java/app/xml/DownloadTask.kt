// DownloadTask: one issue's download: its files in groups (logs, content, extras, pages, PDFs,
// images); each finished group sets its bit in the book's saved state, so it is not fetched again.
package app.xml

import java.io.File
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class DownloadTask(
    @JvmField val book: Book,
    logs: List<Pair<URL, File>>,
    content: List<Pair<URL, File>>,
    extras: List<Pair<URL, File>>,
    pages: List<Pair<URL, File>>,
    pdfs: List<Pair<URL, File>>,
    images: List<Pair<URL, File>>,
) {
    /** The issue being downloaded, its folder and its saved state bits. */
    class Book(val dir: File) {
        var isDeleted = false
        var allowMeteredDownload = false
        var includeContent = true
        val state = AtomicInteger(stateFile().takeIf { it.exists() }?.readText()?.trim()?.toIntOrNull() ?: 0)
        @Volatile var progress = 0f

        private fun stateFile() = File(dir, "state")

        fun logArchiveFile() = File(dir, "log.zip")

        fun saveState() {
            dir.mkdirs()
            stateFile().writeText(state.get().toString())
        }

        /** Keeps the download's progress (0..1); saved with the state when asked. */
        fun updateProgress(value: Float, save: Boolean) {
            progress = value
            if (save) saveState()
        }
    }

    /** Files fetched together; bit is the group's bit in the book's state. */
    inner class FileGroup(val bit: Int, val files: List<Pair<URL, File>>) {
        @Volatile var started = false

        /** Fetches the group's files one after another off the calling thread, once. */
        fun start() {
            if (started) return
            started = true
            executor.execute {
                try {
                    for ((url, file) in files) {
                        file.parentFile?.mkdirs()
                        url.openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    }
                    book.state.set(flags() or bit)
                    book.saveState()
                    complete(this)
                    checkDone()
                } catch (e: java.io.IOException) {
                    started = false
                    logging.ErrorLogger.log(e)
                }
            }
        }
    }

    private val executor = Executors.newSingleThreadExecutor()

    val logFiles = FileGroup(8, logs)
    val contentFiles = FileGroup(512, content)
    val extraFiles = FileGroup(0x800, extras)
    val pageFiles = FileGroup(16, pages)
    val pdfFiles = FileGroup(128, pdfs)
    val imageFiles = FileGroup(32, images)

    /** The groups queued to fetch; callers lock it while they queue and start. */
    val pendingGroups = ArrayList<FileGroup>()
    private val completed = HashSet<FileGroup>()

    fun flags(): Int = book.state.get()

    /** Makes the book's folder. */
    fun initialize() {
        book.dir.mkdirs()
    }

    /** Marks the task prepared (bit 4), so a later start does not prepare again. */
    fun prepare() {
        book.state.set(flags() or 4)
        book.saveState()
    }

    /** Takes the group off the queue as done and updates the book's progress. */
    fun complete(group: FileGroup) {
        synchronized(pendingGroups) {
            pendingGroups.remove(group)
            completed.add(group)
        }
        book.updateProgress(progress(), false)
    }

    /** Run once when a start has left no group pending (set before the start). */
    @Volatile var onDone: (() -> Unit)? = null

    /** Runs onDone, once, when the groups are done: none pending, and the start did not skip them all. */
    fun checkDone() {
        synchronized(pendingGroups) { if (pendingGroups.isEmpty() && completed.isNotEmpty()) onDone.also { onDone = null } else null }?.invoke()
    }

    /** Set by refresh, cleared by the download once it has looked again at its pending parts. */
    @Volatile @JvmField var refreshRequested = false

    /** Starts again the pending groups that are not fetching (a failed fetch leaves its group pending). */
    fun refresh() {
        refreshRequested = true
        synchronized(pendingGroups) {
            pendingGroups.forEach { it.start() }
            refreshRequested = false
        }
    }

    /** The share of the six groups that are done. */
    fun progress(): Float = synchronized(pendingGroups) { completed.size / 6f }
}
