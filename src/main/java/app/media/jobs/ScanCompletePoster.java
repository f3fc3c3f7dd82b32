package app.media.jobs;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3},
        d1 = {"\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002"},
        d2 = {"Lf/g2;", "run", "()V", "<anonymous>"}, k = 3, mv = {1, 1, 15})
public final class ScanCompletePoster implements Runnable {
    public final FolderScanTask task;

    public ScanCompletePoster(FolderScanTask folderScanTask) {
        this.task = folderScanTask;
    }

    @Override
    public final void run() {
        this.task.fragment.updateEmptyLabel();
    }
}
