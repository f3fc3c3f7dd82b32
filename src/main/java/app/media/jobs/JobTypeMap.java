/*
 * Builds a table, filled once when the class loads, that turns a TaskType ordinal into a fixed
 * number from 1 to 5.
 */
package app.media.jobs;

import app.media.task.TaskType;

// Maps each TaskType ordinal to its case index in switch statements
public final class JobTypeMap {
    /**
     * The table has one slot per TaskType constant, and any constant left unassigned below reads
     * 0.
     */
    public static final int[] $SwitchMap$app$media$task$TaskType = new int[TaskType.values().length];

    static {
        $SwitchMap$app$media$task$TaskType[TaskType.TRIM_AUDIO.ordinal()] = 1;
        $SwitchMap$app$media$task$TaskType[TaskType.MERGE_AUDIO.ordinal()] = 2;
        $SwitchMap$app$media$task$TaskType[TaskType.VIDEO_TO_AUDIO.ordinal()] = 3;
        $SwitchMap$app$media$task$TaskType[TaskType.CONVERTER.ordinal()] = 4;
        $SwitchMap$app$media$task$TaskType[TaskType.DOWNLOAD.ordinal()] = 5;
    }
}
