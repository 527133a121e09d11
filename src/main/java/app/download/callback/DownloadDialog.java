package app.download.callback;

/** The dialog an AlertDialogBuilder creates. */
public interface DownloadDialog {
}
