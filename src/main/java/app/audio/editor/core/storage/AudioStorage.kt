package app.audio.editor.core.storage

import android.media.MediaMetadataRetriever
import android.os.Environment
import app.audio.model.AudioData
import java.io.File

object AudioStorage {
    private val videoExtensions = setOf("mp4", "mkv", "3gp", "webm", "avi", "mov")

    /** The video files of the public Movies, DCIM and Download folders, sorted by path. */
    fun getItems(): List<AudioData> =
        listOf(Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS)
            .flatMap { folder ->
                Environment.getExternalStoragePublicDirectory(folder).walkTopDown()
                    .filter { it.isFile && it.extension.lowercase() in videoExtensions }.toList()
            }
            .sortedBy { it.path }
            .map { AudioData(it.path, it.path, it.name, "", durationOf(it), "-1") }

    /** The length in ms, or 0 where it is not known. */
    private fun durationOf(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }
}
