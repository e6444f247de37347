// MultipartUpload: one multipart/form-data POST over HttpURLConnection, part by part.
package app.net

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Opens the connection at once, with the given headers (null values left out); [chunked] streams
 * the body instead of buffering it.
 */
class MultipartUpload(url: URL, chunked: Boolean, headers: Map<String, String?>) {

    private val boundary = "----" + UUID.randomUUID().toString().replace("-", "")

    private val connection = url.openConnection() as HttpURLConnection

    private val out by lazy { connection.outputStream }

    init {
        connection.doOutput = true
        connection.requestMethod = "POST"
        connection.useCaches = false
        if (chunked) connection.setChunkedStreamingMode(0)
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        headers.forEach { (key, value) -> if (value != null) connection.setRequestProperty(key, value) }
    }

    /**
     * Writes one file part; the content type defaults to application/octet-stream, and [closeInput]
     * closes [input] once it is written or the writing fails.
     */
    fun addFilePart(fieldName: String?, fileName: String, input: InputStream, contentType: String?, closeInput: Boolean) {
        try {
            out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"${fieldName ?: "file"}\"; filename=\"$fileName\"\r\n" +
                "Content-Type: ${contentType ?: "application/octet-stream"}\r\n\r\n").toByteArray())
            input.copyTo(out)
            out.write("\r\n".toByteArray())
        } finally {
            if (closeInput) input.close()
        }
    }

    /** Ends the body and returns the answered connection; an answer other than 2xx is an IOException. */
    fun finish(): HttpURLConnection {
        out.write("--$boundary--\r\n".toByteArray())
        out.close()
        val code = connection.responseCode
        if (code / 100 != 2) throw java.io.IOException("Upload answered $code")
        return connection
    }

    fun disconnect() = connection.disconnect()
}
