// ItemStorage: the books kept on the device during the app's run, by database id, and their files.
package storage

import library.LocalBook
import java.io.File
import java.util.concurrent.atomic.AtomicLong

object ItemStorage {

    private val books = LinkedHashMap<Long, LocalBook>()
    private val nextId = AtomicLong(1)

    /** Stores a new book and answers its database id. */
    @JvmStatic
    @Synchronized
    fun insert(book: LocalBook): Long {
        val id = nextId.getAndIncrement()
        books[id] = book
        return id
    }

    @JvmStatic
    @Synchronized
    fun update(book: LocalBook) {
        books[book.databaseId] = book
    }

    /** The stored book with this cid, or null. */
    @JvmStatic
    @Synchronized
    fun find(cid: String): LocalBook? = books.values.firstOrNull { it.getCid() == cid }

    /** Deletes the files under the book's storage path. */
    @JvmStatic
    fun deleteFiles(databaseId: Long, storagePath: String) {
        File(storagePath).deleteRecursively()
    }
}
