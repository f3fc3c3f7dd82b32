package app.audio.storage

object StorageHelper {
    /** The album-art content URI of the media store for an album id. */
    fun buildThumbUri(albumId: String) = "content://media/external/audio/albumart/$albumId"

    /** Seconds as m:ss, e.g. 75 gives 1:15. */
    fun formatDuration(seconds: Long) = String.format("%d:%02d", seconds / 60, seconds % 60)
}
