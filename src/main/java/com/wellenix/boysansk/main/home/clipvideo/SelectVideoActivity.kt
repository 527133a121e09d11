/*
 * Lists the device's video files newest first and opens one of four tool screens on the one
 * tapped. After the read permission is granted, initData reads each video's file path from
 * MediaStore and shows the paths by file name. open picks the tool class from TOOLS by the type
 * extra that start set, and passes the path under EXTRA_PATH. The type constants are TOOLS
 * indexes, so their order must match the list.
 */
package com.wellenix.boysansk.main.home.clipvideo

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore.Video.Media
import app.presenter.clipvideo.SelectVideoPresenter
import com.heid.frame.base.activity.BaseNetActivity
import com.heid.frame.base.fragment.BaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.home.clipvideo.clear.ClearWatermarkActivity
import com.wellenix.boysansk.main.home.clipvideo.clip.ClipVideoActivity
import com.wellenix.boysansk.main.home.cropvideo.CropVideoActivity
import com.wellenix.boysansk.main.home.musicextradt.MusicExtractActivity
import kotlinx.android.synthetic.main.activity_select_video.*
import java.io.File

/** Lists the device's videos (MediaStore, newest first); the chosen one opens the tool of the screen's type. */
class SelectVideoActivity : BaseNetActivity<SelectVideoPresenter>() {

    override fun getLayoutID() = R.layout.activity_select_video

    override fun initView(savedInstanceState: Bundle?) = setToolbar("选择视频")

    @Suppress("DEPRECATION")
    override fun initData() {
        // Above API 32 videos need the media-specific permission; older versions use the storage
        // read permission.
        val permission = if (Build.VERSION.SDK_INT > 32) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE
        RxPermissions(this).request(permission).subscribe { granted ->
            if (!granted) return@subscribe showToast("没有读取视频的权限")
            val paths = ArrayList<String>()
            // Only the DATA column is asked for, so column 0 is the path; a null cursor leaves the
            // list empty.
            contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.DATA), null, null, Media.DATE_ADDED + " DESC")
                ?.use { while (it.moveToNext()) paths.add(it.getString(0)) }
            if (paths.isEmpty()) showToast("没有找到视频")
            v_list.showItems(paths, { File(it).name }, ::open)
        }
    }

    /**
     * Without a type extra, defaultType opens ClearWatermarkActivity; any type passed must be one
     * of the four indexes.
     */
    fun open(path: String) = startActivity(Intent(this, TOOLS[intent.getIntExtra("type", defaultType)]).putExtra(EXTRA_PATH, path))

    companion object {
        const val defaultType = 0 // watermark clearing
        const val TYPE_MUSIC_EXTRACT = 1
        const val TYPE_CROP = 2
        const val TYPE_CLIP = 3

        private val TOOLS = listOf( // indexed by type
            ClearWatermarkActivity::class.java, MusicExtractActivity::class.java, CropVideoActivity::class.java, ClipVideoActivity::class.java
        )

        fun start(fragment: BaseFragment, type: Int) =
            fragment.startActivity(Intent(fragment.requireContext(), SelectVideoActivity::class.java).putExtra("type", type))
    }
}
