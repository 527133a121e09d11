/*
 * Callback called when a download fails, with the download's info, the BaseException raised and an
 * int status.
 */
package app.download.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadErrorListener {
    void onDownloadFailed(DownloadInfo downloadInfo, BaseException exception, int status);
}
