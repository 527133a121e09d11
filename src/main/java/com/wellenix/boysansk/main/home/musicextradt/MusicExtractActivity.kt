package com.wellenix.boysansk.main.home.musicextradt

import app.ffmpeg.FFmpegCommands
import app.presenter.musicextract.MusicExtractPresenter
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.home.clipvideo.VideoToolActivity
import com.wellenix.boysansk.main.my.musiclist.MusicListActivity
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler
import nl.bravobit.ffmpeg.FFmpeg
import java.io.File

/** Copies the video's audio track into the music folder, named with an extension that suits its codec. */
class MusicExtractActivity : VideoToolActivity<MusicExtractPresenter>("提取音乐", R.layout.activity_music_extract) {

    override fun start() {
        // "-i file" alone lists the streams, then fails for want of an output.
        FFmpeg.getInstance(this).execute(arrayOf("-i", source), object : FFcommandExecuteResponseHandler {
            override fun onSuccess(message: String?) = onFailure(message)

            override fun onFailure(message: String?) {
                val codec = Regex("Audio: (\\w+)").find(message!!)?.groupValues?.get(1)
                    ?: return result.setText("未找到可提取的音频")
                val ext = when (codec) {
                    "aac" -> "m4a"
                    "vorbis" -> "ogg"
                    "mp3", "opus", "flac" -> codec
                    else -> "mka"
                }
                ffmpeg(File(MusicListActivity.musicDir(), "music_${System.currentTimeMillis()}.$ext").path) { save, handler ->
                    FFmpegCommands.extractAudio(this@MusicExtractActivity, source, save, handler)
                }
            }
        })
    }
}
