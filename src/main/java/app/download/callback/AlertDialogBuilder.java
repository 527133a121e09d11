/*
 * Chainable builder contract for an alert dialog: each setter returns a builder, and create yields
 * a DownloadDialog.
 */
package app.download.callback;

import android.content.DialogInterface;

public interface AlertDialogBuilder {
    AlertDialogBuilder setTitle(int titleRes);

    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    AlertDialogBuilder setMessage(String message);

    AlertDialogBuilder setCancelable(boolean cancelable);

    /**
     * Button labels and the title take resource ids, while the message takes a plain string.
     */
    AlertDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener);

    DownloadDialog create();
}
