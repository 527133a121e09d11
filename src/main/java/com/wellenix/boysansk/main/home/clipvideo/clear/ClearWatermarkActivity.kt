package com.wellenix.boysansk.main.home.clipvideo.clear

import app.ffmpeg.FFmpegCommands
import app.presenter.clipvideo.clear.ClearWatermarkPresenter
import com.wellenix.boysansk.main.home.clipvideo.RectToolActivity

/** Blurs out the marked watermark (delogo); the video is re-encoded, the audio copied. */
class ClearWatermarkActivity : RectToolActivity<ClearWatermarkPresenter>("视频去水印", FFmpegCommands::delogoAndReencode)
