package app.media.jobs;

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
