/*
 * Handler contract for a download task: result reporting, a permission check, dialogs and
 * notifications, a task-start hook and a file name supplier.
 */
package app.download.callback;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadStatusHandler {
    void reportResult(int id, String label, int code, long value);

    boolean checkPermission(boolean requested);

    void showDialog(Context context, String message);

    void onTaskStart(DownloadInfo downloadInfo);

    String getFileName();

    void showNotification(int id, String title, String message, String extra);
}
