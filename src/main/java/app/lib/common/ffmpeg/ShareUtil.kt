package app.lib.common.ffmpeg

import android.app.Activity
import android.content.Intent

object ShareUtil {
    /** Opens the system share sheet with the text and link; imageUrl and type are not sent. */
    fun share(activity: Activity, title: String, text: String, url: String, imageUrl: String, type: Int) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$text $url")
        activity.startActivity(Intent.createChooser(send, title))
    }
}
