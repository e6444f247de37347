// File helpers: extract named entries of a zip archive, close without throwing.
package files;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.reactivex.rxjava3.core.CompletableEmitter;

/**
 * Copies chosen entries of a zip archive into a directory, and closes streams while ignoring close
 * failures. extract runs as the body of an RxJava Completable and checks its emitter between
 * entries.
 */
public final class FileUtils {

    /** Writes the archive's entries with these names into dir; stops once the emitter is disposed. */
    public static void extract(File archive, File dir, List<String> names, CompletableEmitter emitter) throws IOException {
        // The archive closes when the loop ends, whether it finishes, is disposed or an
        // IOException goes to the caller.
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // Disposal is checked only before each entry, so a file already being written is
            // finished first.
            while (entries.hasMoreElements() && !emitter.isDisposed()) {
                ZipEntry entry = entries.nextElement();
                // A name must match the entry's full path inside the archive exactly.
                if (!names.contains(entry.getName())) {
                    continue;
                }
                File out = new File(dir, entry.getName());
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the entry's end, and each pass writes only the n bytes
                    // read: a 10000-byte entry is written as 8192, then 1808.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
