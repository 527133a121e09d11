// Stand-in for uCrop (com.yalantis.ucrop): UCrop starts UCropActivity, which crops to the largest centred square.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class UCrop(private val source: Uri, private val dest: Uri) {
    private var options = Options()

    class Options {
        var format = Bitmap.CompressFormat.JPEG
        fun setCompressionFormat(f: Bitmap.CompressFormat) { format = f }
    }

    /**
     * Returns Unit, unlike uCrop's withOptions, which returns the UCrop, so no call can be chained
     * after it.
     */
    fun withOptions(o: Options) { options = o }

    fun start(activity: Activity) = activity.startActivityForResult(Intent(activity, UCropActivity::class.java)
        .putExtra("in", source).putExtra("out", dest).putExtra("format", options.format.name), REQUEST_CROP)

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96

        fun of(source: Uri, dest: Uri) = UCrop(source, dest)
        fun getOutput(intent: Intent) = intent.getParcelableExtra<Uri>("out")
    }
}

/**
 * No crop screen is shown, unlike uCrop: the largest centred square is cut at once, so a 400×300
 * picture gives the 300×300 square starting at x 50, y 0.
 */
class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val dest = UCrop.getOutput(intent)!!
            val pic = contentResolver.openInputStream(intent.getParcelableExtra("in")!!)!!.use { BitmapFactory.decodeStream(it) }!!
            val side = minOf(pic.width, pic.height)
            val square = Bitmap.createBitmap(pic, (pic.width - side) / 2, (pic.height - side) / 2, side, side)
            val out = if (dest.scheme == "file") File(dest.path!!).outputStream() else contentResolver.openOutputStream(dest)!!
            out.use { square.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra("format")!!), 90, it) }
            setResult(RESULT_OK, Intent().putExtra("out", dest))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR)
        }
        finish()
    }
}
