/*
 * Downloads one URL to the file at request.savepath and can resume from a saved DownloadInfo
 * record. start resumes an existing record or calls initTask, which runs on the executor and
 * either reloads a record or plans blocks from request.fileSize and saves a fresh record.
 * loadBlocks then runs a DownloadBlock for each planned range. Each block reports back through
 * onDataReceived, which updates the record and progress, and through onBlockFinished, where the
 * first report ends the task. The executor must be assigned before start. Progress, success and
 * failure go to request.processCallback, while callback receives onDownEnd and answers
 * isNetConnected.
 */
package com.up.ads.tool.down;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class DownloadTask implements DownloadEventListener {
    private static boolean isDebug = false;
    /**
     * Static, so it is shared by every task. It limits record saves to about one per second, and
     * stopBlocks and initTask reset it to 0 so that the next received chunk only starts a new
     * interval.
     */
    private static long lastReportTime;
    protected DownloadCallback callback;
    private File file;
    protected TaskExecutor executor;
    private long startTime;
    protected ResQuest request;
    /**
     * Holds the blocks now running; loadBlocks replaces the vector and stopBlocks stops and clears
     * it.
     */
    private Vector<DownloadBlock> blocks = new Vector<>();
    private long totalBytes = 0;
    /**
     * currentBytes is the saved total, counting earlier sessions. downloadedBytes counts only the
     * bytes since resetTiming and feeds the speed figure.
     */
    private long currentBytes = 0;
    private long downloadedBytes = 0;
    /**
     * finished makes onDataReceived and onBlockFinished ignore late reports after stopBlocks.
     * stopped makes only the first onBlockFinished count.
     */
    private boolean finished = false;
    private boolean stopped = false;
    private DownloadInfo downloadInfo = null;

    public DownloadTask(ResQuest request) {
        this.request = request;
        this.finished = false;
    }

    private void notifyProgress(final long progress, final long maxProgress, final long speed) {
        if (this.request == null || this.request.processCallback == null) {
            return;
        }
        this.request.processCallback.onReceive(progress, maxProgress, speed);
    }

    /**
     * finished is set first, so blocks that report while being stopped are ignored. With isDelete
     * true the record and the partial file are removed; otherwise the record is saved so a later
     * start can resume. The record is left alone if initTask has not yet created downloadInfo.
     */
    private void stopBlocks(boolean isDelete) {
        if (this.blocks != null) {
            this.finished = true;
            Iterator<DownloadBlock> it = this.blocks.iterator();
            while (it.hasNext()) {
                it.next().stop();
            }
            if (this.downloadInfo != null) {
                lastReportTime = 0L;
                if (isDelete) {
                    this.downloadInfo.deleteRecord();
                    if (this.file != null && this.file.exists()) {
                        this.file.delete();
                    }
                } else {
                    this.downloadInfo.saveRecord();
                }
            }
            this.blocks.clear();
        }
    }

    // the whole file is fetched as a single block
    private void splitBlocks(long total) {
        long endPoint;
        // Block 0 spans bytes 0 to total - 1 inclusive, so a total of 1000 gives 0..999. A total
        // of 0 gives an end of -1, and loadBlocks then skips that block.
        this.downloadInfo.setTotalSize(total);
        long partLength = total / 1;
        long startPoint = 0;
        for (int i = 0; i < 1; i++) {
            if (i < 0) {
                endPoint = (startPoint + partLength) - 1;
            } else {
                endPoint = total - 1;
            }
            this.downloadInfo.addBlock(startPoint, endPoint, i);
            startPoint += partLength;
        }
    }

    private void resetTiming() {
        this.startTime = System.currentTimeMillis();
        this.downloadedBytes = 0L;
    }

    private void notifySuccess() {
        if (this.request == null || this.request.processCallback == null) {
            return;
        }
        this.request.processCallback.onDownSuccess(this.request);
    }

    /**
     * Creates missing parent directories, builds a DownloadBlock for each recorded range that
     * still has bytes, and hands the blocks to the executor in reverse order. With a block count
     * of 0 nothing is scheduled and the previous vector stays.
     */
    private void loadBlocks() {
        String saveFileName = this.request.savepath;
        this.file = new File(saveFileName);
        if (!this.file.exists() && !this.file.getParentFile().exists()) {
            this.file.getParentFile().mkdirs();
        }
        int count = this.downloadInfo.getBlockCount();
        if (count > 0) {
            Vector<DownloadBlock> blocks = new Vector<>();
            for (int i = 0; i < count; i++) {
                BlockInfo block = this.downloadInfo.getBlock(i);
                long start = block.startPos;
                long end = block.endPos;
                // end is inclusive, so a block is scheduled while end is at or after start.
                if (end - start >= 0) {
                    // Each block reports back to this task, so its data and finish calls arrive in
                    // onDataReceived and onBlockFinished.
                    DownloadBlock task = new DownloadBlock(this.request.url, block, this.file, true);
                    task.setListener(this);
                    blocks.add(task);
                }
            }
            for (int i2 = blocks.size() - 1; i2 >= 0; i2--) {
                this.executor.execute(blocks.get(i2));
            }
            this.blocks = blocks;
        }
    }

    /**
     * An existing downloadInfo means this task has run before. A completed record is deleted and
     * reported as success at once; otherwise progress is reported with speed 0 and the remaining
     * ranges resume. Errors thrown here are reported with code 1001.
     */
    void start() {
        try {
            this.finished = false;
            this.stopped = false;
            if (this.downloadInfo != null) {
                if (this.downloadInfo.isCompleted()) {
                    this.downloadInfo.deleteRecord();
                    notifySuccess();
                    if (this.callback != null) {
                        this.callback.onDownEnd();
                    }
                } else {
                    this.totalBytes = this.downloadInfo.getTotalSize();
                    this.currentBytes = this.downloadInfo.getCurrentSize();
                    resetTiming();
                    notifyProgress(this.currentBytes, this.totalBytes, 0L);
                    loadBlocks();
                }
            } else {
                // On the first run the record is created off the calling thread, by initTask.
                initTask();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            notifyFailure(new Exception(e), 1001);
        }
    }

    /**
     * Synchronized, so the record update, the periodic save and the progress callback run under
     * the task lock even when reports come from executor threads.
     */
    @Override
    public synchronized void onDataReceived(long size, int blockId) {
        try {
            // Once stopBlocks has set finished, further chunks are dropped and the record no
            // longer changes.
            if (!this.finished) {
                DownQueue.DownCallback progressCallback = this.request.processCallback;
                if (this.downloadInfo != null) {
                    this.downloadInfo.addReceived(size, blockId);
                    this.currentBytes = this.downloadInfo.getCurrentSize();
                    // The first chunk after a reset only starts the clock. Later chunks save the
                    // record once at least 1000 ms have passed, so all tasks together make about
                    // one save per second.
                    if (lastReportTime == 0) {
                        lastReportTime = System.currentTimeMillis();
                    } else {
                        long interval = System.currentTimeMillis() - lastReportTime;
                        if (interval >= 1000) {
                            lastReportTime = System.currentTimeMillis();
                            this.downloadInfo.saveRecord();
                        }
                    }
                    this.downloadedBytes += size;
                    long speed = 0;
                    if (this.startTime > 0) {
                        long now = System.currentTimeMillis();
                        // Speed is in bytes per second since resetTiming. For example, 512000
                        // bytes over 2000 ms gives 256000. It stays 0 within the first millisecond.
                        if (now > this.startTime) {
                            speed = (this.downloadedBytes * 1000) / (now - this.startTime);
                        }
                    } else {
                        this.startTime = System.currentTimeMillis();
                    }
                    if (progressCallback != null) {
                        progressCallback.onReceive(this.currentBytes, this.totalBytes, speed);
                    }
                }
            }
        } catch (Throwable e) {
            // Errors are only printed and are not passed back to the reporting block.
            e.printStackTrace();
        }
    }

    protected void notifyFailure(final Exception e, final int code) {
        if (this.request == null || this.request.processCallback == null) {
            return;
        }
        this.request.processCallback.onDownFail(e, code, this.request);
    }

    /**
     * The first report wins, because both branches set stopped and any later report returns at
     * once. On failure the record is saved and cancel stops the blocks before the failure callback
     * runs; onDownEnd follows only while the network is reported as connected. On success the
     * record is deleted, then success and onDownEnd are reported.
     */
    @Override
    public synchronized void onBlockFinished(boolean success, Exception e, int code, BlockInfo block, long length) {
        if (this.stopped) {
            return;
        }
        if (this.finished) {
            return;
        }
        DownloadCallback endCallback;
        if (!success) {
            this.stopped = true;
            this.downloadInfo.saveRecord();
            cancel();
            notifyFailure(e, code);
            if (!isNetConnected() || this.callback == null) {
                return;
            }
            endCallback = this.callback;
        } else {
            this.downloadInfo.isCompleted();
            this.stopped = true;
            this.downloadInfo.deleteRecord();
            notifySuccess();
            if (this.callback == null) {
                return;
            }
            endCallback = this.callback;
        }
        endCallback.onDownEnd();
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Returns true when no callback is set.
     */
    public boolean isNetConnected() {
        if (this.callback != null) {
            return this.callback.isNetConnected();
        }
        return true;
    }

    /**
     * cancel runs first so the record is saved before downloadInfo is dropped. After this, a new
     * start builds a record again through initTask, which needs the executor to be assigned again.
     */
    protected void release() {
        try {
            cancel();
            this.callback = null;
            this.executor = null;
            this.downloadInfo = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the blocks without deleting anything, so the saved record lets a later start resume.
     */
    protected void cancel() {
        stopBlocks(false);
    }

    /**
     * Runs on the executor. With a saved record it resumes, or reports success if the record is
     * already complete. Otherwise it takes request.fileSize as the total, plans the single block
     * and saves the new record before loading blocks. Any thrown error is reported with code 1002.
     */
    void initTask() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask.this.finished = false;
                DownloadTask.this.stopped = false;
                DownloadTask.this.downloadInfo = new DownloadInfo(DownloadTask.this.request.url, DownloadTask.this.request.savepath);
                DownloadTask.this.currentBytes = 0L;
                if (DownloadTask.this.downloadInfo.hasRecord) {
                    try {
                        DownloadTask.this.totalBytes = DownloadTask.this.downloadInfo.getTotalSize();
                        DownloadTask.this.currentBytes = DownloadTask.this.downloadInfo.getCurrentSize();
                        if (DownloadTask.this.downloadInfo.isCompleted()) {
                            DownloadTask.this.downloadInfo.deleteRecord();
                            DownloadTask.this.notifySuccess();
                            if (DownloadTask.this.callback != null) {
                                DownloadTask.this.callback.onDownEnd();
                                return;
                            }
                            return;
                        }
                        DownloadTask.this.resetTiming();
                        DownloadTask.this.notifyProgress(DownloadTask.this.currentBytes, DownloadTask.this.totalBytes, 0L);
                        DownloadTask.this.loadBlocks();
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        DownloadTask.this.notifyFailure(new Exception(e), 1002);
                        return;
                    }
                }
                try {
                    DownloadTask.this.totalBytes = DownloadTask.this.request.fileSize;
                    DownloadTask.this.resetTiming();
                    DownloadTask.this.notifyProgress(DownloadTask.this.currentBytes, DownloadTask.this.totalBytes, 0L);
                    DownloadTask.this.splitBlocks(DownloadTask.this.totalBytes);
                    // Resets the save clock, so the first received chunk restarts the one-second
                    // save interval.
                    DownloadTask.lastReportTime = 0L;
                    DownloadTask.this.downloadInfo.saveRecord();
                    DownloadTask.this.loadBlocks();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    DownloadTask.this.notifyFailure(new Exception(e2), 1002);
                }
            }
        });
    }
}
