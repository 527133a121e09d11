package app.lib.common.util

import android.app.Activity

object StatusBarHelper {
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
