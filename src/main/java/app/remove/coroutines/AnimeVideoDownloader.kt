/*
 * Downloads a video through the repository's API service and streams the response body into an
 * .mp4 file under a videos folder in the app's files directory, returning the file's path, or null
 * when the response has no body.
 */
package app.remove.coroutines

import okhttp3.ResponseBody
import ixvelio.app.remove.repository.AnimeRepository
import java.io.File
import java.io.FileOutputStream

class AnimeVideoDownloader(
    private val repository: AnimeRepository,
    private val videoUrl: String
) {
    suspend operator fun invoke(): String? {
        val responseBody: ResponseBody = repository.apiService.downloadFile(videoUrl).body()
            ?: return null

        val availableFilesDir = repository.context.filesDir.absolutePath + "/videos"
        val directory = File(availableFilesDir)
        if (!directory.exists()) {
            // mkdir creates only this last folder level, under the existing files directory.
            directory.mkdir()
        }
        // The file name is the current time in milliseconds plus .mp4.
        val fileName = "${System.currentTimeMillis()}.mp4"
        val path = "$availableFilesDir/$fileName"

        responseBody.byteStream().use { input ->
            FileOutputStream(path).use { output ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                // Copies in 4096-byte chunks until read returns -1 at end of stream; use closes
                // both streams even if a write throws.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
            }
        }
        return path
    }
}
