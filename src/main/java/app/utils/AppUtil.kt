package app.utils

import android.content.Intent
import android.net.Uri
import com.wellenix.boysansk.App
import java.io.File

object AppUtil {
    fun appName() = App.instance.applicationInfo.loadLabel(App.instance.packageManager).toString()

    @Suppress("DEPRECATION")
    fun versionCode() = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionCode

    fun versionName(): String = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName ?: ""

    /** Hands the downloaded package to the system installer. */
    fun installApk(file: File) {
        App.instance.startActivity(Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
