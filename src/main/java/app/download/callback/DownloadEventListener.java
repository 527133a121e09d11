/*
 * Download event callbacks: a start notice, status and event reports, a state refresh, an enabled
 * flag and a prompt shown in a given context.
 */
package app.download.callback;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadEventListener {
    void onDownloadStarted(DownloadInfo downloadInfo);

    /**
     * Numeric counterpart of reportEvent, whose extra and value arguments are strings.
     */
    void reportStatus(int eventId, int status, String label, int extra, long value);

    void reportEvent(int eventId, int status, String label, String extra, String value);

    boolean refreshState(int id, boolean force);

    boolean isEnabled();

    void showPrompt(Context context, String message);
}
