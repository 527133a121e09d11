package lib.dialog.kit.listener

import android.view.View
import app.dialog.widget.ConfirmDialog

/** Returning true keeps the dialog open. */
fun interface OnButtonClickListener {
    fun onClick(dialog: ConfirmDialog, view: View): Boolean
}
