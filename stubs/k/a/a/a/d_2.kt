// Stand-in for the photo picker (k.a.a.a.d_2): d() opens the system picker; the picked picture is copied to the cache.
package k.a.a.a

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import k.a.a.c.j_2
import java.io.File

class d_2(private val fragment: Fragment, private val onPicked: (j_2) -> Unit) {
    fun d() = fragment.startActivityForResult(Intent(Intent.ACTION_PICK)
        .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 1001)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || uri == null) return
        val context = fragment.requireContext()
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        runCatching {
            context.contentResolver.openInputStream(uri)!!.use { i -> file.outputStream().use { i.copyTo(it) } }
            onPicked(j_2(j_2.Image(file.path)))
        }
    }
}
