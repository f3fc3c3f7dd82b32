package app.media.task;

/**
 * The jobs whose output files are listed, one folder each.
 */
public enum TaskType {
    TRIM_AUDIO,
    MERGE_AUDIO,
    VIDEO_TO_AUDIO,
    CONVERTER,
    DOWNLOAD
}
