package app.dialog.widget

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.wellenix.boysansk.R
import lib.dialog.kit.listener.OnButtonClickListener

/** Title, message, ok and an optional cancel; a listener returning true keeps it open. */
class ConfirmDialog private constructor(activity: AppCompatActivity) : Dialog(activity) {
    private var okListener: OnButtonClickListener? = null
    private var cancelListener: OnButtonClickListener? = null

    fun setOnOkListener(listener: OnButtonClickListener) = apply { okListener = listener }

    fun setOnCancelListener(listener: OnButtonClickListener) = apply { cancelListener = listener }

    private fun click(listener: OnButtonClickListener?, view: View) {
        if (listener?.onClick(this, view) != true) dismiss()
    }

    companion object {
        fun create(activity: AppCompatActivity, title: String, message: String?, ok: String, cancel: String? = null) =
            ConfirmDialog(activity).apply {
                setContentView(R.layout.dialog_confirm)
                findViewById<TextView>(R.id.v_dialog_title)!!.text = title
                findViewById<TextView>(R.id.v_dialog_message)!!.text = message
                findViewById<TextView>(R.id.v_ok)!!.apply {
                    text = ok
                    setOnClickListener { click(okListener, it) }
                }
                findViewById<TextView>(R.id.v_cancel)!!.apply {
                    text = cancel
                    visibility = if (cancel == null) View.GONE else View.VISIBLE
                    setOnClickListener { click(cancelListener, it) }
                }
                show()
            }
    }
}
