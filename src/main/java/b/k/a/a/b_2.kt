package b.k.a.a

import android.view.View
import app.dialog.widget.ConfirmDialog
import lib.dialog.kit.listener.OnButtonClickListener

interface b_2 : OnButtonClickListener {
    fun a(dialog: ConfirmDialog?, view: View?): Boolean

    override fun onClick(dialog: ConfirmDialog, view: View) = a(dialog, view)
}
