package app.utils

import android.widget.Toast
import com.wellenix.boysansk.App

object MessageToaster {
    fun show(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()
    }

    fun error(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show()
    }
}
