// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): fake ads whose callbacks arrive on the main Looper.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

private fun post(delay: Long = 0, r: () -> Unit) = Handler(Looper.getMainLooper()).postDelayed(r, delay)

object TTAdSdk {
    val sdkVersion = "stand-in"
    // Does nothing with app or config in this stub, unlike the real SDK, which sets itself up from
    // them.
    fun init(app: Application, config: TTAdConfig) {}
    fun getAdManager() = this
    fun createAdNative(context: Context) = TTAdNative(context)
}

class TTAdConfig {
    class Builder {
        fun appId(s: String?) = this
        fun useTextureView(b: Boolean) = this
        fun appName(s: String?) = this
        fun titleBarTheme(i: Int) = this
        fun allowShowNotify(b: Boolean) = this
        fun debug(b: Boolean) = this
        fun directDownloadNetworkType(vararg i: Int) = this
        fun supportMultiProcess(b: Boolean) = this
        fun asyncInit(b: Boolean) = this
        fun build() = TTAdConfig()
    }
}

class AdSlot(val codeId: String?) {
    class Builder {
        private var codeId: String? = null
        fun setCodeId(id: String?) = apply { codeId = id }
        fun setImageAcceptedSize(w: Int, h: Int) = this
        fun setSupportDeepLink(b: Boolean) = this
        fun setOrientation(i: Int) = this
        fun build() = AdSlot(codeId)
    }
}

object TTAdConstant {
    const val VERTICAL = 2
    enum class RitScenes { GAME_GIFT_BONUS, CUSTOMIZE_SCENES }
}

class TTAdNative(private val context: Context) {
    interface SplashAdListener {
        fun onError(code: Int, message: String)
        fun onTimeout()
        fun onSplashAdLoad(ad: TTSplashAd?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached()
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd?)
        fun onRewardVideoCached()
    }

    /**
     * Every load here succeeds one main-loop turn later unless the code id is null or empty (error
     * 40006); the real SDK loads over the network and can fail for other reasons.
     */
    private fun load(slot: AdSlot, error: (Int, String) -> Unit, ok: () -> Unit) =
        post { if (slot.codeId.isNullOrEmpty()) error(40006, "empty code id") else ok() }

    fun loadSplashAd(slot: AdSlot, l: SplashAdListener) = load(slot, l::onError) {
        val ad = TTSplashAd(TextView(context).apply { text = "AD" })
        l.onSplashAdLoad(ad)
        ad.listener?.onAdShow(ad.splashView, 1)
        // The splash here always ends by itself after 1 s.
        post(1000) { ad.listener?.onAdTimeOver() }
    }

    fun loadFullScreenVideoAd(slot: AdSlot, l: FullScreenVideoAdListener) = load(slot, l::onError) {
        l.onFullScreenVideoAdLoad(TTFullScreenVideoAd())
        l.onFullScreenVideoCached()
    }

    fun loadRewardVideoAd(slot: AdSlot, l: RewardVideoAdListener) = load(slot, l::onError) {
        l.onRewardVideoAdLoad(TTRewardVideoAd())
        l.onRewardVideoCached()
    }
}

class TTSplashAd(val splashView: View) {
    var listener: AdInteractionListener? = null
    fun setSplashInteractionListener(l: AdInteractionListener) { listener = l }

    interface AdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onAdSkip()
        fun onAdTimeOver()
    }
}

class TTFullScreenVideoAd {
    private var listener: FullScreenVideoAdInteractionListener? = null
    fun setFullScreenVideoAdInteractionListener(l: FullScreenVideoAdInteractionListener) { listener = l }

    // Posted: the caller sets the listener after this call.
    fun showFullScreenVideoAd(activity: Activity, scenes: TTAdConstant.RitScenes, tag: String?) = post {
        listener?.run { onAdShow(); onVideoComplete(); onAdClose() }
    }

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }
}

class TTRewardVideoAd {
    private var listener: RewardAdInteractionListener? = null
    fun setRewardAdInteractionListener(l: RewardAdInteractionListener) { listener = l }

    fun showRewardVideoAd(activity: Activity, scenes: TTAdConstant.RitScenes, tag: String?) = post {
        // The video always completes and the reward is always verified, with nothing played,
        // unlike the real SDK.
        listener?.run { onAdShow(); onVideoComplete(); onRewardVerify(true, 1, "reward", 0, ""); onAdClose() }
    }

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(verify: Boolean, amount: Int, name: String?, code: Int, msg: String?)
        fun onSkippedVideo()
    }
}
