package app.utils

import com.wellenix.boysansk.App

object ScreenUtil {
    fun screenWidth() = App.instance.resources.displayMetrics.widthPixels
    fun screenHeight() = App.instance.resources.displayMetrics.heightPixels
}
