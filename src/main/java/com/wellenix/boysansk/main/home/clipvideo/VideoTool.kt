package com.wellenix.boysansk.main.home.clipvideo

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ffmpeg.FFmpegCommands
import app.mvp.presenter.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heid.frame.base.activity.BaseNetActivity
import com.wellenix.boysansk.R
import kotlinx.android.synthetic.main.activity_video_rect.*
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler
import nl.bravobit.ffmpeg.FFmpeg

/** The chosen video's path, handed by SelectVideoActivity to each tool screen. */
const val EXTRA_PATH = "path"

/** Shows [items] as item_video rows named by [name]; a tapped row's item goes to [onClick]. */
fun <T> RecyclerView.showItems(items: List<T>, name: (T) -> String, onClick: (T) -> Unit = {}) {
    layoutManager = LinearLayoutManager(context)
    adapter = object : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_video) {
        override fun convert(helper: BaseViewHolder, item: T) {
            helper.setText(R.id.v_name, name(item))
        }
    }.apply {
        setNewData(items)
        setOnItemClickListener { _, _, position -> onClick(items[position]) }
    }
}

/** A tool screen on the chosen video: v_start calls [start] if the device has ffmpeg, v_result tells the outcome. */
abstract class VideoToolActivity<P : BasePresenter<*>>(private val title: String, private val layout: Int) : BaseNetActivity<P>() {
    val source by lazy { intent.getStringExtra(EXTRA_PATH)!! }
    val result: TextView get() = findViewById(R.id.v_result)!!

    abstract fun start()

    override fun getLayoutID() = layout

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(title)
        findViewById<View>(R.id.v_start)!!.setOnClickListener {
            if (FFmpeg.getInstance(this).isSupported) start() else result.text = "此设备不支持该功能"
        }
    }

    override fun initData() {}

    /** Runs one FFmpegCommands call writing to [save]; then shows where it is or ffmpeg's last lines. */
    fun ffmpeg(save: String = FFmpegCommands.newClipFilePath(), command: (String, FFcommandExecuteResponseHandler) -> Unit) {
        result.text = "处理中…"
        command(save, object : FFcommandExecuteResponseHandler {
            override fun onSuccess(message: String?) = result.setText("已保存到：\n$save")

            override fun onFailure(message: String?) = result.setText("处理失败：\n" + message!!.trim().lines().takeLast(6).joinToString("\n"))
        })
    }
}

/** A tool on the rectangle (x, y, width, height) the user marks on the video's first frame. */
abstract class RectToolActivity<P : BasePresenter<*>>(
    title: String,
    private val command: (Context, Int, Int, Int, Int, String, String, FFcommandExecuteResponseHandler) -> Unit
) : VideoToolActivity<P>(title, R.layout.activity_video_rect) {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        runCatching {
            val frame = MediaMetadataRetriever().run { setDataSource(source); getFrameAtTime(0)!!.also { release() } }
            v_frame.setImageBitmap(frame)
            result.text = "视频尺寸 ${frame.width}x${frame.height}"
        }
    }

    override fun start() {
        val (x, y, w, h) = listOf(v_x, v_y, v_w, v_h).map { it.text.toString().toIntOrNull() ?: 0 }
        if (w <= 0 || h <= 0) return showToast("请填写区域的宽和高")
        ffmpeg { save, handler -> command(this, x, y, w, h, source, save, handler) }
    }
}
