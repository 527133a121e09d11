/*
 * Gives two buttons that open the video picker, one for the crop tool and one for the clip tool;
 * the picker then opens that tool on the chosen video.
 */
package com.wellenix.boysansk.main.video

import android.os.Bundle
import app.UserInfo
import app.video.VideoPresenter
import com.heid.frame.base.fragment.BaseNetFragment
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.home.clipvideo.SelectVideoActivity
import kotlinx.android.synthetic.main.fragment_video.*

/** The video tab: starts the crop and clip tools through the video picker. */
class VideoFragment : BaseNetFragment<VideoPresenter>() {

    lateinit var userInfo: UserInfo

    override fun getLayoutID() = R.layout.fragment_video

    override fun initView(savedInstanceState: Bundle?) {
        // The type constant becomes the picker's index into its tool list.
        v_crop.setOnClickListener { SelectVideoActivity.start(this, SelectVideoActivity.TYPE_CROP) }
        v_clip.setOnClickListener { SelectVideoActivity.start(this, SelectVideoActivity.TYPE_CLIP) }
    }

    override fun initData() {}

    companion object {
        fun newInstance() = VideoFragment()
    }
}
