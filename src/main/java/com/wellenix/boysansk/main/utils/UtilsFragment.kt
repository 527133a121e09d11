/*
 * Tools page whose entries each open a feature screen from one shared click handler. Picture
 * clearing first asks for storage permissions and then opens the gallery through the base
 * fragment's photo picker. The picked image comes back in takeSuccess, which passes its path on to
 * the picture-clearing screen.
 */
package com.wellenix.boysansk.main.utils

import android.Manifest
import android.os.Bundle
import android.view.View
import com.wellenix.boysansk.R
import com.wellenix.boysansk.helper.HomePathHelper
import com.wellenix.boysansk.main.home.clipvideo.SelectVideoActivity
import com.wellenix.boysansk.main.home.picclear.PicClearActivity
import com.heid.frame.base.fragment.BaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wuhen.analyseTools.main.home.md5.ChangeMd5Activity
import kotlinx.android.synthetic.main.fragment_utils.*
import org.devio.takephoto.model.TResult

class UtilsFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun getInstance() = UtilsFragment()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_utils
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A single listener serves all five views, so onClick tells them apart by comparing the
        // view itself.
        setClickListeners(
                arrayOf(
                        v_md5,
                        v_music_extract,
                        v_pic_clear,
                        v_multi_parse,
                        v_local_video_clear
                ),
                this
        )
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v) {
            v_md5 -> ChangeMd5Activity.start(requireActivity())
            v_multi_parse -> HomePathHelper.startParseLink(this)
            v_local_video_clear -> {
                HomePathHelper.startSelectVideo(this)
            }
            v_pic_clear -> {
                // The subscriber gets one Boolean, which is true only when both read and write
                // access are granted.
                RxPermissions(hostActivity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        if(it){
                            getTakePhoto().onPickFromGallery()
                        }else{
                            showToast("权限被拒绝，功能无法使用。")
                        }
                    }
            }
            // Music extraction reuses the video picker, told apart by its type constant.
            v_music_extract -> SelectVideoActivity.start(this, SelectVideoActivity.TYPE_MUSIC_EXTRACT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called after the gallery pick started in onClick succeeds; the image's original file path
     * goes to the next screen.
     */
    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)
        PicClearActivity.start(this,result.image.originalPath)
    }
}
