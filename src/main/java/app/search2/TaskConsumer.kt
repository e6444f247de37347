/*
 * Consumer that picks its behaviour by kind: kinds 0 and 1 pass value to target as a function, and
 * any other kind treats target as a DownloadTask. For a true signal on a downloadable book, it
 * walks the file groups in a fixed order. Each unfinished group that has files is queued in
 * pendingGroups and the rest are completed, then every queued group is started. Bits are tested
 * through flags() and set in book.state, which is saved after each change.
 */
package app.search2

import app.xml.DownloadTask
import ep.odyssey.PdfDocument
import logging.ErrorLogger
import app.main.ConnectivityUtils
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class TaskConsumer(private val target: Any, private val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 act alike; the cast checks only that target is a function, so argument
            // types are not verified.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val f = target as (Any?) -> kotlin.Unit
                f(value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val f = target as (Any?) -> kotlin.Unit
                f(value)
            }
            else -> {
                // Here value must be a non-null Boolean, or the cast throws; false does nothing.
                val task = target as DownloadTask
                if (value as Boolean) {
                    // initialize runs before prepare, and both are skipped once bit 4 is set.
                    if (task.flags() and 4 == 0) {
                        task.initialize()
                        task.prepare()
                    }
                    val book = task.book
                    // A deleted book, or a metered network without allowMeteredDownload, stops the
                    // whole pass.
                    if (!book.isDeleted && (book.allowMeteredDownload || !ConnectivityUtils.isMeteredNetwork())) {
                        // Locking pendingGroups makes the contains-then-add checks and the start
                        // loop one step for any other code that locks the same list.
                        synchronized(task.pendingGroups) {
                            if (task.flags() and 8 == 0 && task.book.includeContent) {
                                if (task.logFiles.files.isNotEmpty()) {
                                    // The contains check keeps a repeated signal from queuing the
                                    // same group twice.
                                    if (!task.pendingGroups.contains(task.logFiles)) {
                                        task.pendingGroups.add(task.logFiles)
                                    }
                                } else {
                                    task.complete(task.logFiles)
                                    val file = task.book.logArchiveFile()
                                    // Placeholder archive with a single empty "LOG" entry
                                    if (!file.exists()) {
                                        try {
                                            // use closes the stream even when writing fails; an
                                            // IOException is only logged, and bit 8 is still set
                                            // below.
                                            ZipOutputStream(FileOutputStream(file)).use { zos ->
                                                zos.putNextEntry(ZipEntry("LOG"))
                                                zos.closeEntry()
                                                zos.flush()
                                            }
                                        } catch (e: IOException) {
                                            ErrorLogger.log(e)
                                        }
                                    }
                                    // Worked case: flags() of 16 gives 16 or 8 = 24.
                                    task.book.state.set(task.flags() or 8)
                                    task.book.saveState()
                                }
                            } else {
                                task.complete(task.logFiles)
                                // Worked case: flags() of 8 gives 8 or 0x400 = 1032.
                                task.book.state.set((task.flags() or 0x400))
                                task.book.saveState()
                                task.book.updateProgress(task.progress(), false)
                            }
                            if (task.flags() and 512 == 0 && task.book.includeContent) {
                                if (task.contentFiles.files.isNotEmpty()) {
                                    if (!task.pendingGroups.contains(task.contentFiles)) {
                                        task.pendingGroups.add(task.contentFiles)
                                    }
                                } else {
                                    task.complete(task.contentFiles)
                                    task.book.state.set((task.flags() or 512))
                                    task.book.saveState()
                                }
                            } else {
                                // With content excluded or bit 512 set, the group is completed
                                // without changing state.
                                task.complete(task.contentFiles)
                            }
                            // Extra, page, PDF and image groups are queued only while their bit is
                            // clear and they have files; otherwise they are completed, with no
                            // state change.
                            if (task.flags() and 0x800 == 0 && task.extraFiles.files.isNotEmpty()) {
                                if (!task.pendingGroups.contains(task.extraFiles)) {
                                    task.pendingGroups.add(task.extraFiles)
                                }
                            } else {
                                task.complete(task.extraFiles)
                            }
                            if (task.flags() and 16 == 0 && task.pageFiles.files.isNotEmpty()) {
                                if (!task.pendingGroups.contains(task.pageFiles)) {
                                    task.pendingGroups.add(task.pageFiles)
                                }
                            } else {
                                task.complete(task.pageFiles)
                            }
                            // PDF support picks exactly one of the PDF and image groups per pass;
                            // the other is neither queued nor completed.
                            if (PdfDocument.isPDFSupported()) {
                                if (task.flags() and 128 == 0 && task.pdfFiles.files.isNotEmpty()) {
                                    if (!task.pendingGroups.contains(task.pdfFiles)) {
                                        task.pendingGroups.add(task.pdfFiles)
                                    }
                                } else {
                                    task.complete(task.pdfFiles)
                                }
                            } else if (task.flags() and 32 == 0 && task.imageFiles.files.isNotEmpty()) {
                                if (!task.pendingGroups.contains(task.imageFiles)) {
                                    task.pendingGroups.add(task.imageFiles)
                                }
                            } else {
                                task.complete(task.imageFiles)
                            }
                            // Every group in the list is started, including ones queued by earlier
                            // calls.
                            for (group in task.pendingGroups) {
                                group.start()
                            }
                        }
                    }
                }
            }
        }
    }
}
