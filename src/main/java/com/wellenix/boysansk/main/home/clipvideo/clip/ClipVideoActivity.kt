/*
 * Cuts the chosen video to a start and end second typed by the user, and passes them to cutVideo
 * in milliseconds.
 */
package com.wellenix.boysansk.main.home.clipvideo.clip

import app.ffmpeg.FFmpegCommands
import app.presenter.clipvideo.clip.ClipVideoPresenter
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.home.clipvideo.VideoToolActivity
import kotlinx.android.synthetic.main.activity_clip_video.*

/** Keeps the part between the start and end second (FFmpegCommands.cutVideo counts whole seconds). */
class ClipVideoActivity : VideoToolActivity<ClipVideoPresenter>("视频剪切", R.layout.activity_clip_video) {

    override fun start() {
        // Blank or non-numeric fields count as 0. A blank start and an end of 10 keep 0s to 10s,
        // sent as 0 and 10000.
        val (begin, end) = listOf(v_begin, v_end).map { it.text.toString().toLongOrNull() ?: 0 }
        if (end <= begin) return showToast("结束时间需大于开始时间")
        ffmpeg { save, handler -> FFmpegCommands.cutVideo(this, source, begin * 1000, end * 1000, save, handler) }
    }
}
