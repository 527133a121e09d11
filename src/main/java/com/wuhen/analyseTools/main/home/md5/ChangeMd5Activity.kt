/*
 * Copies a video picked with the system chooser into VideoEditor on external storage on a
 * background thread, appends 8 random bytes and shows the old and new MD5. The old hash is taken
 * while copying through a DigestInputStream, so the source is read once. The new hash comes from a
 * clone of that digest fed the extra bytes, which equals the hash of the saved file.
 */
package com.wuhen.analyseTools.main.home.md5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.webkit.MimeTypeMap
import com.heid.frame.base.activity.BaseActivity
import com.wellenix.boysansk.R
import kotlinx.android.synthetic.main.activity_change_md5.*
import java.io.File
import java.security.DigestInputStream
import java.security.MessageDigest
import kotlin.random.Random

/** Saves a copy of a picked video with 8 random bytes appended, so its MD5 differs. */
@Suppress("DEPRECATION")
class ChangeMd5Activity : BaseActivity() {

    override fun getLayoutID() = R.layout.activity_change_md5

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar("修改MD5")
        v_pick.setOnClickListener { startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 1) }
    }

    override fun initData() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data ?: return
        v_result.text = "处理中…"
        Thread {
            val text = try {
                // The extension follows the content's MIME type, or mp4 when the type is unknown.
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)) ?: "mp4"
                val copy = File(Environment.getExternalStorageDirectory(), "VideoEditor/md5_${System.currentTimeMillis()}.$ext")
                copy.parentFile!!.mkdirs()
                val md5 = MessageDigest.getInstance("MD5")
                DigestInputStream(contentResolver.openInputStream(uri), md5).use { input -> copy.outputStream().use { input.copyTo(it) } }
                val extra = Random.nextBytes(8)
                copy.appendBytes(extra)
                // The clone leaves md5 untouched, so md5.digest() below still gives the original
                // hash.
                val changed = (md5.clone() as MessageDigest).digest(extra)
                "原MD5：${hex(md5.digest())}\n新MD5：${hex(changed)}\n已保存到：\n$copy"
            } catch (e: Exception) {
                "修改失败：\n$e"
            }
            runOnUiThread { v_result.text = text }
        }.start()
    }

    /**
     * Each byte becomes two lowercase hex digits, so 16 MD5 bytes give 32 characters.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, ChangeMd5Activity::class.java))
    }
}
