package com.wellenix.boysansk.main.home.cropvideo

import app.ffmpeg.FFmpegCommands
import app.presenter.cropvideo.CropVideoPresenter
import com.wellenix.boysansk.main.home.clipvideo.RectToolActivity

/** Keeps only the marked rectangle of the video. */
class CropVideoActivity : RectToolActivity<CropVideoPresenter>("视频裁剪", FFmpegCommands::cropVideo)
