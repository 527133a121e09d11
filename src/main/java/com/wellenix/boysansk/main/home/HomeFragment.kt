/*
 * Home screen fragment: loadData asks the presenter for advert data, and requestSuccess takes the
 * resulting AdvertMsgBean, stores two values in SpUtil, fills the banner and checks for an app
 * update. The update path runs from a confirm dialog to a storage permission request, then a
 * FileDownloader download under external storage, and ends in APK installation. Picked images go
 * through UCrop into the cache directory, and the cropped file opens SavePicActivity. UCrop is
 * started from the host activity, so initView registers a result listener on MainActivity for the
 * crop result. Buttons route to the parse, web and share screens.
 */
package com.wellenix.boysansk.main.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import app.UserInfo
import app.lib.common.ffmpeg.BannerImageLoader
import app.lib.common.ffmpeg.ShareUtil
import app.presenter.home.HomeFragmentPresenter
import app.lib.common.util.ClipboardHelper
import app.lib.common.util.StatusBarHelper
import app.dialog.widget.ConfirmDialog
import app.utils.AppUtil
import app.utils.MessageToaster
import app.utils.SpUtil
import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.AdvertMsgBean
import com.wellenix.boysansk.main.MainActivity
import com.wellenix.boysansk.main.home.parse.ParseLinkActivity
import com.wellenix.boysansk.main.home.parse.savepic.SavePicActivity
import com.wellenix.boysansk.main.home.picclear.PicClearActivity
import com.wellenix.boysansk.main.home.web.RichWebActivity
import com.wellenix.boysansk.main.home.web.WebActivity
import com.wellenix.boysansk.window.ProgressDialog
import com.heid.frame.base.activity.BaseActivity
import com.heid.frame.base.fragment.BaseRefreshFragment
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yalantis.ucrop.UCrop
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_home.*
import lib.dialog.kit.listener.OnButtonClickListener
import org.devio.takephoto.model.TResult
import java.io.File
import java.util.UUID

class HomeFragment : BaseRefreshFragment<HomeFragmentPresenter>(), View.OnClickListener {

  lateinit var userInfo: UserInfo

  /**
   * startCrop appends ".png", so every crop writes to the same cacheDir/SampleCropImage.png and
   * replaces the previous one.
   */
  private val cropFileName = "SampleCropImage"

  companion object {
    /**
     * Attaches an empty Bundle so that arguments is non-null from creation.
     */
    fun newInstance(): HomeFragment {
      val fragment = HomeFragment()
      fragment.arguments = Bundle()
      return fragment
    }
  }

  /**
   * Image URLs are added in bannerList order, so the position given to OnBannerClick indexes the
   * same item in bannerList.
   */
  fun setupBanner(infoBean: AdvertMsgBean) {
    v_banner.isAutoPlay(true)
        //设置图片资源
    var bandList = ArrayList<String>()
    for (extMsgItem in infoBean.data.bannerList) {
      bandList.add(extMsgItem.imgUrl)
    }
    v_banner.setImages(bandList)
    v_banner.setImageLoader(BannerImageLoader())
        //设置banner动画效果
    v_banner.setBannerAnimation(Transformer.ZoomOutSlide)
    v_banner.setOnBannerListener(object : OnBannerListener {
      override fun OnBannerClick(position: Int) {
        val extMsgItem = infoBean.data.bannerList.get(position)
        val type = extMsgItem.type
        // Type 1 opens the link in the in-app WebActivity. Type 5 hands it to the system with
        // ACTION_VIEW. Any other type does nothing.
        when (type) {
          1 -> {
            WebActivity.start(hostActivity, extMsgItem.link, extMsgItem.title)
          }

          5 -> {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val content_url = Uri.parse(extMsgItem.link)
            intent.data = content_url
            startActivity(intent)
          }
        }
      }

    })
    v_banner.start()
  }

  /**
   * The dialog appears only when the server versionNo is greater than the installed version code.
   * For example, 12 against 11 shows it, while 11 against 11 does nothing.
   */
  fun checkAppUpdate(infoBean: AdvertMsgBean) {
    if (infoBean.data.versionNo > AppUtil.versionCode()) {
      ConfirmDialog.create(hostActivity, "发现新版本!", infoBean.data.content,
          "立即更新", "稍后更新").let {
        // The dialog is not cancelable, so it closes only through its buttons.
        it.setCancelable(false)
        it.setOnOkListener(NoopClickListener)
        it.setOnOkListener(object : OnButtonClickListener {
          override fun onClick(dialog: ConfirmDialog, view: View): Boolean {
            // Both storage permissions are requested before the download because the APK is
            // written under the external storage directory "mt".
            RxPermissions(this@HomeFragment)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                  override fun accept(t: Boolean) {
                    if (t) {
                      val progressDialog = ProgressDialog(hostActivity as BaseActivity)
                      val apkParentFile = File(Environment.getExternalStorageDirectory(), "mt")
                      // A random UUID name gives each download a new file, so an earlier APK is
                      // never reused or overwritten.
                      val apkName = UUID.randomUUID().toString() + ".apk"
                      val apkFile = File(apkParentFile, apkName)

                      progressDialog.show()
                      val download = FileDownloader.getImpl()
                          .create(infoBean.data.packageUrl)

                      download.setPath(apkFile.absolutePath)

                      download.setListener(object : FileDownloadListener() {
                        override fun warn(task: BaseDownloadTask?) {
                        }

                        override fun error(task: BaseDownloadTask?, e: Throwable?) {
                          progressDialog.dismiss()
                          MessageToaster.error("下载出错！")
                        }

                        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        }

                        override fun completed(task: BaseDownloadTask?) {
                          progressDialog.dismiss()
                          // Installation runs on a new thread, away from the download callback.
                          Thread(Runnable {
                            AppUtil.installApk(apkFile)
                          }).start()
                        }

                        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                          Log.d("kendra", "soFarBytes:$soFarBytes,totalBytes:$totalBytes")
                          // The value is a whole-number percentage. For example, 512 of 2048 bytes
                          // gives 0.25 × 100 = 25.
                          progressDialog.updateProgress(((soFarBytes.toFloat() / totalBytes.toFloat()) * 100).toInt())
                        }

                        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                        }

                      })
                      download.start()

                    } else {
                      showToast("权限被拒绝，无法正常更新")
                    }
                  }

                })
            return false
          }
        })
      }
    }
  }

  /**
   * The presenter's response comes back through requestSuccess.
   */
  override fun loadData() {
    presenter.loadAdvertMsg()
  }

  /**
   * A picked image (request code 1 with RESULT_OK) goes on to cropping. A UCrop.RESULT_ERROR shows
   * a toast whatever the request code is.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      //选择图片返回
      if (requestCode == 1) {
        var result = data?.data
        if (result != null) {
          startCrop(result)
        } else {
          Toast.makeText(hostActivity, "无法解析选中的图片", Toast.LENGTH_SHORT).show()
        }
      }
    }

    if (resultCode == UCrop.RESULT_ERROR) {
      Toast.makeText(hostActivity, "无法解析选中的图片", Toast.LENGTH_SHORT).show()
    }

  }

  /**
   * The crop is saved as PNG into the cache directory. Because it is started from hostActivity,
   * the result reaches the activity rather than this fragment.
   */
  fun startCrop(uri: Uri) {
    val destinationFileName = cropFileName + ".png"
    var uCrop = UCrop.of(uri, Uri.fromFile(File(requireContext().cacheDir, destinationFileName)))
    val options = UCrop.Options()
    options.setCompressionFormat(Bitmap.CompressFormat.PNG)

    uCrop.withOptions(options)
    uCrop.start(hostActivity)
  }


  /**
   * Clicks are matched by view identity against the five views registered in initView.
   */
  override fun onClick(view: View) {
    if (view == v_start_parse) {
      var urlStr = v_link.text.toString()
      if (urlStr.isEmpty()) {
        showToast("请输入链接")
        return
      }
      ParseLinkActivity.start(this, urlStr, false)
    } else if (view == v_paste) {
      // If the clipboard returns null, the field is cleared with an empty string.
      v_link.setText(ClipboardHelper.getClipboardText(requireContext())?:"")
    } else if (view == v_cheats) {
      RichWebActivity.start(this,  4,"")
    } else if (view == v_multi_parse) {
      // No link is passed, and the true flag opens the multi-link mode.
      ParseLinkActivity.start(this, null, true)
    } else if (view == v_share) {
      ShareUtil.share(
          hostActivity,
          "短视频去除水印，支持抖音、快手、皮皮虾等等平台，真是太神奇了!",
          "无痕去水印 ，太神奇了  快点来试试吧！",
          "https://a.app.qq.com/o/simple.jsp?pkgname=com.wellenix.boysansk",
          "https://assets.example/ad/1024.png",
         0
      )
    }
  }

  override fun requestSuccess(
      bean: IBean,
      requestMode: BaseModel.RequestMode,
      requestTag: Any
  ) {
    if (bean is AdvertMsgBean) {
      // auth_msg is written only when concatMsg is non-empty, so an earlier saved value survives
      // an empty response. free_type is overwritten every time.
      if (bean.data.concatMsg.isNullOrEmpty() == false) {
        SpUtil.get().putString("auth_msg", bean.data.concatMsg)
      }
      SpUtil.get().putInt("free_type", bean.data.freeType)
      // The banner is set up before the update dialog is shown.
      setupBanner(bean)
      checkAppUpdate(bean)
    }
  }

  /**
   * The photo's original path is passed on to PicClearActivity.
   */
  override fun takeSuccess(result: TResult) {
    super.takeSuccess(result)
    PicClearActivity.start(this, result.image.originalPath)
  }

  /**
   * Sets the status bar colour, wires the click views and subscribes to MainActivity's result
   * callbacks.
   */
  override fun initView(savedInstanceState: Bundle?) {
    StatusBarHelper.setStatusBarColor(requireActivity(), resources.getColor(R.color.parse_car_top))
    setClickListeners(arrayOf(v_cheats, v_share, v_multi_parse, v_paste, v_start_parse), this)
    (hostActivity as MainActivity).setOnActivityResultListener { requestCode: Int, resultCode:Int, data:Intent? ->
        if (resultCode == Activity.RESULT_OK) {
          //选择图片返回
          if (requestCode == 1) {
            var result = data?.data
            if (result != null) {
              startCrop(result)
            } else {
              Toast.makeText(hostActivity, "无法解析选中的图片", Toast.LENGTH_SHORT).show()
            }
          } else if (requestCode == UCrop.REQUEST_CROP) {
            // UCrop.getOutput reads the cropped file's Uri from the result. Its encodedPath is
            // what SavePicActivity receives.
            data?.run {
              var resultUri = UCrop.getOutput(this)
              resultUri?.let { uri ->
                SavePicActivity.start(this@HomeFragment, uri.encodedPath)
              }
            }
          }

        }

        if (resultCode == UCrop.RESULT_ERROR) {
          Toast.makeText(hostActivity, "无法解析选中的图片", Toast.LENGTH_SHORT).show()
        }
    }
  }

  override fun initData() {
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The layout that provides v_banner, v_link and the button views used above.
   */
  override fun getLayoutId(): Int{

      return R.layout.fragment_home

  }

  override fun onLoadMore() {
  }

  /**
   * Load-more is disabled, so onLoadMore stays empty.
   */
  override fun isLoadMoreEnabled(): Boolean {
    return false
  }

}
