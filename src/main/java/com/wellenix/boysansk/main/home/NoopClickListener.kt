/*
 * A dialog button listener that does nothing and always returns false from onClick.
 */
package com.wellenix.boysansk.main.home

import android.view.View
import app.dialog.widget.ConfirmDialog
import lib.dialog.kit.listener.OnButtonClickListener

object NoopClickListener : OnButtonClickListener {

    override fun onClick(
        dialog: ConfirmDialog,
        view: View
    ): Boolean {
        return false
    }
}
