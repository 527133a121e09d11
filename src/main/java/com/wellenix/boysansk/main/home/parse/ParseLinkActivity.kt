/*
 * Sends a link to the presenter after a full-screen ad and shows the result: one post's title,
 * cover and video, or in batch mode a list that grows page by page. requestSuccess stores each
 * successful link in the history table, then branches on the bean type. page holds the server's
 * paging cursor: the more button sends it back, and parse clears it so the next result replaces
 * the list. checkDownload chooses between a free download, a reward ad and VIP, and keeps url for
 * when VIP answers.
 */
package com.wellenix.boysansk.main.home.parse

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdHelper
import app.presenter.parse.ParseLinkPresenter
import app.util.ImageLoader
import app.utils.SpUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heid.frame.base.activity.BaseNetActivity
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean
import com.wellenix.boysansk.App
import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.AppAnalyseBean
import com.wellenix.boysansk.data.bean.MultiListBean
import com.wellenix.boysansk.data.db.model.LinkHistory
import com.wellenix.boysansk.main.home.parse.savepic.SavePicActivity
import com.wellenix.boysansk.main.my.vip.VipActivity
import kotlinx.android.synthetic.main.activity_parse_link.*
import java.io.File

/** Parses a share link, or in batch mode a user page's links page by page, and downloads the videos. */
class ParseLinkActivity : BaseNetActivity<ParseLinkPresenter>() {

    private val batch by lazy { intent.getBooleanExtra("batch", false) }
    /**
     * The link last sent by parse. The more button and the history row use it, not the field's
     * current text.
     */
    private var link = ""
    private var page = ""
    /** The video to download, also once the VIP screen answers. */
    private var url: String? = null
    private val adapter = object : BaseQuickAdapter<MultiListBean.Item, BaseViewHolder>(R.layout.item_parse) {
        override fun convert(helper: BaseViewHolder, item: MultiListBean.Item) {
            helper.setText(R.id.v_item_title, item.title)
            helper.getView<View>(R.id.v_item_download).setOnClickListener { checkDownload(item.videoUrl) }
        }
    }

    override fun getLayoutID() = R.layout.activity_parse_link

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(if (batch) "批量解析" else "链接解析")
        v_link.setText(intent.getStringExtra("link"))
        v_list.layoutManager = LinearLayoutManager(this)
        v_list.adapter = adapter
        v_parse.setOnClickListener { parse() }
        v_download.setOnClickListener { checkDownload(url) }
        v_more.setOnClickListener { mPresenter.parse(link, page) }
    }

    override fun initData() {
        // Batch mode waits for the parse button.
        if (!batch) parse()
    }

    private fun parse() {
        link = v_link.text.trim().toString()
        page = ""
        // A single-link parse sends null as page, and a batch parse sends the empty first page.
        if (link.isEmpty()) showToast("请输入链接")
        else AdHelper.showFullScreenAd(this, batch) { mPresenter.parse(link, if (batch) "" else null) }
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        // The row id is the link's hashCode, so the same link always gets the same id.
        App.instance.db.linkHistoryDao().insertLink(LinkHistory(link.hashCode(), link, System.currentTimeMillis()))
        if (bean is MultiListBean) with(bean.data) {
            // An empty page means this is the first page after parse, so the list is replaced;
            // later pages are appended.
            if (page.isEmpty()) adapter.setNewData(list) else adapter.addData(list)
            page = paging
            v_more.visibility = if (hasMore) View.VISIBLE else View.GONE
        }
        if (bean is AppAnalyseBean) with(bean.data) {
            v_title.text = title
            v_cover.visibility = View.VISIBLE
            ImageLoader.display(v_cover, cover)
            url = videoUrl
            v_download.visibility = if (videoUrl == null) View.GONE else View.VISIBLE
            // Pictures open SavePicActivity and skip the automatic video download.
            if (!pics.isNullOrEmpty()) SavePicActivity.start(this@ParseLinkActivity, pics)
            else if (SpUtil.get().getBoolean("auto_download", false)) checkDownload(videoUrl)
        }
    }

    /** free_type 1 downloads at once, else the reward ad; no reward (false, or signed out) opens VIP. */
    private fun checkDownload(video: String?) {
        url = video ?: return
        if (SpUtil.get().getInt("free_type", 0) == 1) return download(video)
        // answered is set only if the dialog calls back before showRewardConfirmDialog returns. If
        // it has not, a signed-out user gets the VIP screen at once.
        var answered = false
        AdHelper.showRewardConfirmDialog(this) { answered = true; if (it) download(video) else VipActivity.launch(this) }
        if (!answered && !mPresenter.userInfo.isLogin) VipActivity.launch(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // url still holds the last video checkDownload saw, so a successful VIP result downloads
        // it.
        if (requestCode == VipActivity.requestCode && resultCode == RESULT_OK) url?.let { download(it) }
    }

    /**
     * copy runs off the main thread; the millisecond time in the name keeps saves apart.
     */
    private fun download(video: String) = SavePicActivity.saveInBackground(v_saved, {
        SavePicActivity.copy(video, File(Environment.getExternalStorageDirectory(), "VideoDownload/video_${System.currentTimeMillis()}.mp4"))
    })

    companion object {
        /** A null link is typed on the screen; recyclerConfig opens the batch list. */
        fun start(fragment: Fragment, link: String?, recyclerConfig: Boolean) = fragment.startActivity(
            Intent(fragment.context, ParseLinkActivity::class.java).putExtra("link", link).putExtra("batch", recyclerConfig))
    }
}
