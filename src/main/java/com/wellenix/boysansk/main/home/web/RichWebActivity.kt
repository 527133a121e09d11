package com.wellenix.boysansk.main.home.web

import android.content.Intent
import android.os.Bundle
import android.text.Html
import androidx.fragment.app.Fragment
import app.web.RichWebPresenter
import com.heid.frame.base.activity.BaseNetActivity
import com.heid.frame.data.api.BaseModel
import com.heid.frame.data.bean.IBean
import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.ParseContentInfoBean
import kotlinx.android.synthetic.main.activity_rich_web.*

/** Content from the server: HTML is rendered, plain text is kept as it is. */
@Suppress("DEPRECATION")
fun richText(content: String): CharSequence =
    if (Regex("<[a-zA-Z/!]").containsMatchIn(content)) Html.fromHtml(content) else content

/** The server's content page of a type (4 cheats, 22 privacy) under the given title or its own. */
class RichWebActivity : BaseNetActivity<RichWebPresenter>() {

    override fun getLayoutID() = R.layout.activity_rich_web

    override fun initView(savedInstanceState: Bundle?) = setToolbar(intent.getStringExtra("title") ?: "")

    override fun initData() = mPresenter.loadContent(intent.getIntExtra("type", 0))

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        val data = (bean as ParseContentInfoBean).data
        if (supportActionBar?.title.isNullOrEmpty()) setToolbar(data.title)
        v_content.text = richText(data.content)
    }

    companion object {
        fun start(fragment: Fragment, type: Int, title: String) = fragment.startActivity(
            Intent(fragment.requireContext(), RichWebActivity::class.java).putExtra("type", type).putExtra("title", title))
    }
}
