/*
 * Uploads a temp file through FileUploader for a known device token and an unknown one, then
 * checks the returned location and the server's upload record.
 */
package app.catalog

import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

@RunWith(RobolectricTestRunner::class)
class FileUploaderTest {

    @get:Rule val standIn = StandInRule()

    @Test
    fun aFileIsUploadedWithTheDevicesTokenAndAnUnknownTokenFails() {
        val file = File.createTempFile("photo", ".jpg").apply { writeText("twelve bytes") }
        val location = FileUploader().upload("A-1001", file).blockingGet()
        assertTrue(location, location.startsWith(standIn.server.baseUrl() + "/v1/upload/"))
        // The written text is 12 characters long, which gives the ":12" size after the file name.
        assertEquals(listOf("${file.name}:12"), standIn.server.catalog.uploads)
        // test().await() blocks until the upload ends, so the error check sees its outcome.
        FileUploader().upload("nobody", file).test().await().assertError(IOException::class.java)
    }
}
