/*
 * Wraps the ad SDK to show a splash ad, full-screen video ads and reward video ads, gated by a
 * server-supplied config and by daily display counters. init or applyAdsConfig runs first: it
 * copies slot ids from the config, sets adsEnabled, stores adsBean and apiServer, and fetches the
 * user's watched-reward count into showCount. showFullScreenAd checks the daily counter against
 * adsBean.adTimes, then loads, counts and shows a video. showRewardConfirmDialog asks the user,
 * runs loadRewardVideo, and on a reward reports the watch to the server, whose reply updates
 * showCount. Counters and last-show times persist through SpUtil, so they survive restarts but
 * read as 0 on a new calendar day.
 */
package app.ads

import android.app.Application
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.base.ViewAdapter
import app.utils.AppUtil
import app.utils.MessageToaster
import app.utils.ScreenUtil
import app.utils.SpUtil
import app.dialog.widget.ConfirmDialog
import com.wellenix.boysansk.App
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.data.bean.AdsCountBean
import com.wellenix.boysansk.data.bean.AppAdsBean
import com.wellenix.boysansk.data.bean.DataBean
import com.wellenix.boysansk.main.MainActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.heid.frame.data.api.BaseModel
import com.heid.frame.dialog.LoadingDialog
import java.util.Calendar
import java.util.Date

/**
 * 广告帮助类：开屏广告、全屏视频广告、激励视频广告
 */
object AdHelper {

    /**
     * Starts from the id that applyAdsConfig persisted, so a splash shown before this launch's
     * config arrives uses the last server-supplied id; the literal applies only when nothing has
     * been stored yet.
     */
    var splashCodeId = SpUtil.get().getString("ad_splash_code") ?: "887463382"
    var fullScreenCodeId = "946030360"
    var rewardCodeId = "946030367"

    //插屏展示计算，非当天则计为0
    var tablePlaqueShowCount: Int = SpUtil.get().getInt("tablePlaqueShowCount", 0)
        get() = if (!isSameDay(
                SpUtil.get().getLong(
                    "tablePlaque_last_time",
                    System.currentTimeMillis()
                ), System.currentTimeMillis()
            )
        ) 0 else field

    //插屏展示计算（isMulti），非当天则计为0
    var tablePlaqueShowCountByMulti: Int =
        SpUtil.get().getInt("tablePlaqueShowCountByMulti", 0)
        get() = if (!isSameDay(
                SpUtil.get().getLong(
                    "tablePlaque_last_time_by_multi", System.currentTimeMillis()
                ), System.currentTimeMillis()
            )
        ) 0 else field

    /**
     * The load methods below all go through TTAdSdk.getAdManager(), so this registration with the
     * app id runs before any of them.
     */
    fun initTTSdk(app: Application, appid: String) {
        TTAdSdk.init(
            app,
            TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(AppUtil.appName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //开启调试日志
                .directDownloadNetworkType(4) //允许直接下载的网络状态
                .supportMultiProcess(false) //是否支持多进程，true支持
                .asyncInit(true)
                .build()
        )
    }

    /**
     * Set by applyAdsConfig. While it is null, showFullScreenAd skips its daily-limit check and
     * showRewardConfirmDialog uses a limit of 0.
     */
    var adsBean: AppAdsBean.DataBean? = null

    /**
     * iniComplete runs right after applyAdsConfig returns, not after requestAdsCount's network
     * call, so showCount can still hold its old value when the callback fires.
     */
    fun init(apiServer: ApiServer, adsBean: AppAdsBean.DataBean, iniComplete: () -> Unit) {
        applyAdsConfig(apiServer, adsBean)
        this.apiServer = apiServer
        iniComplete()
    }

    /**
     * Compares year, month and day through Calendar in the default time zone. For example, 23:59
     * and 00:01 the next day give false although they are two minutes apart. The counter getters
     * use this so a count stored on an earlier day reads as 0. With no stored time the default is
     * now, so the stored count is returned.
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val instance1 = Calendar.getInstance()
        instance1.time = Date(time1)
        val instance2 = Calendar.getInstance()
        instance2.time = Date(time2)
        return instance1.get(Calendar.YEAR) == instance2.get(Calendar.YEAR) &&
                instance1.get(Calendar.MONTH) == instance2.get(Calendar.MONTH) &&
                instance1.get(Calendar.DAY_OF_MONTH) == instance2.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 加载开屏广告
     * @param viewGroup 开屏广告SplashView添加到的ViewGroup
     */
    fun loadSplashAd2(appCompatActivity: AppCompatActivity, viewGroup: ViewGroup) {

        log("loadSplash")

        // Start time for the onAdShow log, which prints the milliseconds from this request to the
        // ad appearing.
        val currentTimeMillis = System.currentTimeMillis()


        //创建TTAdNative对象
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(appCompatActivity)
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(splashCodeId) //广告位id
            .setImageAcceptedSize(
                ScreenUtil.screenWidth(), ScreenUtil.screenHeight()
            ) //This parameter sets the image size passed in from Code for acceptance.
            .build()
        //请求开屏广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            // A load error, timeout, skip or countdown end each finish this activity and start
            // MainActivity, so each of these splash outcomes leaves the screen the same way; a
            // click does not.
            override fun onError(code: Int, message: String) {
                log("onError code:$code,msg:$message")
                appCompatActivity.finish()
                MainActivity.start(appCompatActivity)
            }

            override fun onSplashAdLoad(splashAd: TTSplashAd?) {
                log("onSplashAdLoad")
                val view = splashAd?.splashView
                //设置SplashAdInteractionListener回调监听
                splashAd?.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        log("onAdClicked")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        log("onAdShow," + (System.currentTimeMillis() - currentTimeMillis))
                    }

                    override fun onAdSkip() {
                        log("onAdSkip")
                        appCompatActivity.finish()
                        MainActivity.start(appCompatActivity)
                    }

                    override fun onAdTimeOver() {
                        log("onAdTimeOver")
                        appCompatActivity.finish()
                        MainActivity.start(appCompatActivity)
                    }
                })

                // The splash view is attached only while the activity is alive, because a load
                // that arrives after finish would add it to a layout that is going away. The
                // container is emptied first so only the splash view remains.
                if (null != view && !appCompatActivity.isFinishing) {
                    //把SplashView 添加到ViewGroup中
                    viewGroup.removeAllViews()
                    viewGroup.addView(view)
                }
            }

            override fun onTimeout() {
                log("onTimeout")
                appCompatActivity.finish()
                MainActivity.start(appCompatActivity)
            }
        }
        )
    }

    /**
     * 播放完整视频广告
     */
    fun showFullScreenAd(
        appCompatActivity: AppCompatActivity,
        isMulti: Boolean = false,
        onPlayComplete: () -> Unit = {}
    ) {
        // With ads off the callback runs synchronously and no request is made.
        if (!adsEnabled) {
            onPlayComplete.invoke()
            return
        }

        log("isMulti:$isMulti,tablePlaqueShowCountByMult:${tablePlaqueShowCountByMulti},tablePlaqueShowCount:${tablePlaqueShowCount}")

        // isMulti selects which daily counter is checked; both use the same adTimes limit.
        // Example: adTimes 3 and tablePlaqueShowCount 3 today means the callback runs at once; if
        // the last show was yesterday, the getter returns 0 and an ad loads.
        if (isMulti) {
            if (adsBean != null && tablePlaqueShowCountByMulti >= adsBean!!.adTimes) {
                onPlayComplete.invoke()
                return
            }
        } else if (adsBean != null && tablePlaqueShowCount >= adsBean!!.adTimes) {
            onPlayComplete.invoke()
            return
        }
        val mTTAdNative = TTAdSdk.getAdManager().let {
            log("version:${it.sdkVersion}")
            TTAdSdk.getAdManager().createAdNative(appCompatActivity)
        }
        val adSlot = AdSlot.Builder()
            .setCodeId(fullScreenCodeId)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL

            .build()
        mTTAdNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                // Holds the loaded ad until the cached callback shows it.
                var ad: TTFullScreenVideoAd? = null

                override fun onFullScreenVideoAdLoad(videoAd: TTFullScreenVideoAd?) {
                    ad = videoAd
                }

                // A load error still invokes onPlayComplete, so the caller's flow continues
                // without an ad.
                override fun onError(code: Int, message: String?) {
                    log("load table plaque error code:$code ,msg:$message")
                    onPlayComplete.invoke()
                }

                // The counter rises when the video is cached, before it is shown. The save also
                // stamps the current time, so a count left from yesterday reads 0 here and is
                // saved as 1 with today's time.
                override fun onFullScreenVideoCached() {
                    if (isMulti) {
                        saveTablePlaqueShowCountByMulti(tablePlaqueShowCountByMulti + 1)
                    } else {
                        saveTablePlaqueShowCount(tablePlaqueShowCount + 1)
                    }
                    ad?.showFullScreenVideoAd(
                        appCompatActivity,
                        TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                        null
                    )
                    ad?.setFullScreenVideoAdInteractionListener(object :
                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdShow() {
                            log("onAdShow")
                        }

                        override fun onAdVideoBarClick() {
                            log("onAdVideoBarClick")
                        }

                        override fun onAdClose() {
                            log("onAdClose")
                        }

                        // onPlayComplete is called only here and on load error; closing or
                        // skipping without completion does not call it.
                        override fun onVideoComplete() {
                            log("onVideoComplete")
                            onPlayComplete.invoke()
                        }

                        override fun onSkippedVideo() {
                            log("onSkippedVideo")
                        }
                    })
                    // Clearing the reference makes any repeated cached callback a no-op.
                    ad = null
                }

            }
        )

    }

    /**
     * 加载激励广告
     */
    fun loadRewardVideo(activity: AppCompatActivity, onComplete: (Boolean) -> Unit) {
        // With ads off the caller is told the reward was earned, without loading anything.
        if (!adsEnabled) {
            onComplete.invoke(true)
            return
        }

        // The loading dialog stays up during the network load and is dismissed on either error or
        // cache.
        val mLoadingView = LoadingDialog(activity)

        mLoadingView.show()

        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        mTTAdNative.loadRewardVideoAd(
            AdSlot.Builder()
                .setCodeId(rewardCodeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build(),
            object : TTAdNative.RewardVideoAdListener {
                var ad: TTRewardVideoAd? = null

                override fun onRewardVideoAdLoad(videoAd: TTRewardVideoAd?) {
                    ad = videoAd
                }

                // A load error shows a toast and still reports true, so the caller proceeds as if
                // rewarded.
                override fun onError(code: Int, message: String?) {
                    mLoadingView.dismiss()
                    MessageToaster.error("广告加载错误 code:$code,msg:$message")
                    onComplete.invoke(true)
                }

                override fun onRewardVideoCached() {
                    mLoadingView.dismiss()
                    // Flags are per show. completed is set by onVideoError so that a later
                    // onAdClose does not report a second time.
                    var hasReward = false
                    var completed = false
                    ad?.setRewardAdInteractionListener(object :
                        TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                            // Adds the fullscreen window flag while the ad plays;
                            // showRewardConfirmDialog's callback clears it afterwards.
                            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                            log("onAdShow")
                        }

                        override fun onAdVideoBarClick() {
                            log("onAdVideoBarClick")
                        }

                        // Reports false when the user closed the ad before any reward was
                        // verified, and true otherwise; nothing after a video error already reported.
                        override fun onAdClose() {
                            log("onAdClose")
                            if (!completed) onComplete.invoke(hasReward)
                        }

                        override fun onVideoComplete() {
                            log("onVideoComplete")
                        }

                        override fun onVideoError() {
                            log("onVideoError")
                            completed = true
                            onComplete.invoke(true)
                        }

                        override fun onRewardVerify(
                            verify: Boolean,
                            amount: Int,
                            name: String?,
                            code: Int,
                            msg: String?
                        ) {
                            // The reward is granted whenever this callback fires, whatever
                            // verify says. onAdClose then reports that flag.
                            hasReward = true
                            log("onRewardVerify")
                        }

                        override fun onSkippedVideo() {
                            log("onSkippedVideo")
                        }

                    })
                    // Unlike the full-screen path, the interaction listener is attached before the
                    // show call.
                    ad?.showRewardVideoAd(
                        activity,
                        TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                        "scenes_test"
                    )
                    ad = null
                }

            }
        )
    }

    /**
     * Every message is logged at error level under the tag "adHelper".
     */
    fun log(text: String) {
        Log.e("adHelper", text)

    }

    /**
     * 显示 请求看完广告提示
     */
    fun showRewardConfirmDialog(
        appCompatActivity: AppCompatActivity,
        tip: String? = null,
        onPlayComplete: (Boolean) -> Unit
    ) {
        if (!adsEnabled) {
            onPlayComplete.invoke(true)
            return
        }
        // The limit is checked before login, so a user who has reached adTimes gets true without
        // any dialog. Example: adTimes 5 and showCount 5 gives true at once. With no adsBean the
        // limit is 0, which any showCount meets.
        if (showCount >= (adsBean?.adTimes ?: 0)) {
            onPlayComplete.invoke(true)
            return
        }

        // For a logged-out user this returns without invoking onPlayComplete, so the caller
        // receives no callback.
        if (!App.instance.userInfo.isLogin) {
            return
        }

        val adBean = adsBean ?: return
        val confirmDialog = ConfirmDialog.create(
            appCompatActivity,
            "提示",
            tip ?: adBean.adTip,
            "立即观看",
            "取消"
        )
        // On confirm the reward video plays. When it reports true, the watch is sent with the
        // current user's uid, and the count from the reply replaces showCount, so the next limit
        // check sees it.
        confirmDialog.setOnOkListener { dialog, view ->
            loadRewardVideo(appCompatActivity) {
                // Clears the fullscreen flag that the reward ad's onAdShow added, whatever the
                // outcome.
                appCompatActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                if (it) {
                    BaseModel(object : ViewAdapter() {}).request {
                        setCall(apiServer.updateAdsCount(App.instance.userInfo.currentUser().uid))
                        // A success whose body is not a DataBean still reports true but leaves
                        // showCount unchanged; fail and error report false and show a toast.
                        set_success { dataBean, reqMode, requestTag ->
                            if (dataBean is DataBean) {
                                showCount = dataBean.data.toInt()
                            }
                            onPlayComplete.invoke(true)
                        }
                        set_fail {
                            onPlayComplete.invoke(false)
                            MessageToaster.show("广告获取失败")
                        }
                        set_error {
                            onPlayComplete.invoke(false)
                            MessageToaster.show("广告获取失败")
                        }
                    }
                } else {
                    // false means the video was closed before any reward callback, so the user is
                    // told the ad must be finished.
                    showWatchAdToDownloadDialog(appCompatActivity)
                }
            }
            false
        }
        // Cancelling the prompt shows the same notice, and onPlayComplete is never invoked on this
        // path.
        confirmDialog.setOnCancelListener { dialog, view ->
            showWatchAdToDownloadDialog(appCompatActivity)
            false
        }
    }

    /**
     * 是否开启广告
     */
    var adsEnabled = false

    /**
     * 已看广告次数
     */
    var showCount = 0

    /**
     * Assigned by applyAdsConfig; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiServer: ApiServer

    /**
     * Slot ids are replaced first, and the splash id is persisted for the next launch's
     * initializer. Enablement and the bean are set before the asynchronous count fetch starts, so
     * later calls see the new config even while that request is pending.
     */
    fun applyAdsConfig(apiServer: ApiServer, adsBean: AppAdsBean.DataBean) {
        rewardCodeId = adsBean.ads.videoAdReward
        fullScreenCodeId = adsBean.ads.videoAdCard
        splashCodeId = adsBean.ads.videoAd
        SpUtil.get().putString("ad_splash_code", splashCodeId)
        adsEnabled = adsBean.showAd
        this.adsBean = adsBean
        this.apiServer = apiServer
        requestAdsCount(apiServer)
    }

    /**
     * The time is stamped before the count is stored, so the getter's same-day check passes and
     * returns the new value right away.
     */
    fun saveTablePlaqueShowCount(count: Int) {
        SpUtil.get().putLong("tablePlaque_last_time", System.currentTimeMillis())
        tablePlaqueShowCount = count
        SpUtil.get().putInt("tablePlaqueShowCount", tablePlaqueShowCount)
    }

    fun saveTablePlaqueShowCountByMulti(count: Int) {
        SpUtil.get().putLong("tablePlaque_last_time_by_multi", System.currentTimeMillis())
        tablePlaqueShowCountByMulti = count
        SpUtil.get().putInt("tablePlaqueShowCountByMulti", tablePlaqueShowCountByMulti)
    }

    /**
     * Reached when the reward path did not succeed: the prompt was cancelled, or the video closed
     * before a reward was granted.
     */
    private fun showWatchAdToDownloadDialog(activity: AppCompatActivity) {
        ConfirmDialog.create(
            activity,
            "提示",
            "看完广告才能下载哦",
            "确定",
            "取消"
        ).setOnOkListener { dialog, view ->
            return@setOnOkListener false
        }
    }

    /**
     * Only a success carrying an AdsCountBean updates showCount. onPlayComplete runs on success or
     * fail, and no error handler is registered here, unlike the update call above.
     */
    fun requestAdsCount(apiServer: ApiServer, onPlayComplete: () -> Unit = {}) {
        BaseModel(ViewAdapter()).request {
            setCall(apiServer.getAdsCount(App.instance.userInfo.currentUser().uid))
            set_success { dataBean, reqMode, requestTag ->
                if (dataBean is AdsCountBean) {
                    showCount = dataBean.data.times
                }
                onPlayComplete.invoke()
            }
            set_fail {
                onPlayComplete.invoke()
            }
        }
    }
}
