// Stand-in for TakePhoto: onPickFromGallery() opens the system picker; the picked picture is copied to the cache.
package org.devio.takephoto.app

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import org.devio.takephoto.model.TImage
import org.devio.takephoto.model.TResult
import java.io.File

class TakePhoto(private val fragment: Fragment, private val onPicked: (TResult) -> Unit) {
    fun onPickFromGallery() = fragment.startActivityForResult(Intent(Intent.ACTION_PICK)
        .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 1001)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // A cancelled pick or a failed copy calls nothing, while TakePhoto reports these through
        // takeCancel and takeFail.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || uri == null) return
        val context = fragment.requireContext()
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        runCatching {
            context.contentResolver.openInputStream(uri)!!.use { i -> file.outputStream().use { i.copyTo(it) } }
            onPicked(TResult(TImage(file.path)))
        }
    }
}
