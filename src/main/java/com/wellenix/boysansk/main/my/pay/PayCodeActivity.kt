/*
 * Shows an order as the plain text that start put in the data extra; it makes no request of its
 * own.
 */
package com.wellenix.boysansk.main.my.pay

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.my.pay.PayCodePresenter
import com.heid.frame.base.activity.BaseNetActivity
import com.wellenix.boysansk.R
import kotlinx.android.synthetic.main.activity_pay_code.*

/** Shows an order the server created (OrderBean.data). */
class PayCodeActivity : BaseNetActivity<PayCodePresenter>() {

    override fun getLayoutID() = R.layout.activity_pay_code

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar("订单")
        // The text is shown as given, so the caller formats it; a missing extra leaves the view
        // empty.
        v_order.text = intent.getStringExtra("data")
    }

    override fun initData() {}

    companion object {
        fun start(fragment: Fragment, data: String) =
            fragment.startActivity(Intent(fragment.requireContext(), PayCodeActivity::class.java).putExtra("data", data))
    }
}
