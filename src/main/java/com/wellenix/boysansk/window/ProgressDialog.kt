package com.wellenix.boysansk.window

import android.app.Dialog
import com.heid.frame.base.activity.BaseActivity
import com.wellenix.boysansk.R
import kotlinx.android.synthetic.main.dialog_progress.*

/** A download's progress: a bar and its percent; it can't be cancelled. */
class ProgressDialog(activity: BaseActivity) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_progress)
        setTitle("正在下载")
        setCancelable(false)
    }

    fun updateProgress(percent: Int) {
        v_progress.progress = percent
        v_percent.text = "$percent%"
    }
}
