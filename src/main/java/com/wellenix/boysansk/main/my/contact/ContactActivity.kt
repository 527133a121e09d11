/*
 * Shows the customer-service text saved in SpUtil under auth_msg. Nothing is fetched here, so it
 * shows whatever was saved before.
 */
package com.wellenix.boysansk.main.my.contact

import android.os.Bundle
import app.my.contact.ContactPresenter
import app.utils.SpUtil
import com.heid.frame.base.activity.BaseNetActivity
import com.wellenix.boysansk.R
import kotlinx.android.synthetic.main.activity_contact.*

/** How to reach customer service: the saved contact message (auth_msg). */
class ContactActivity : BaseNetActivity<ContactPresenter>() {

    override fun getLayoutID() = R.layout.activity_contact

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar("联系客服")
        v_msg.text = SpUtil.get().getString("auth_msg")
    }

    override fun initData() {}
}
