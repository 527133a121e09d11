package com.lucas.biz.dialog

import android.app.Activity
import android.app.Dialog
import com.wellenix.boysansk.R
import com.wellenix.boysansk.data.bean.ParseContentInfoBean
import com.wellenix.boysansk.main.home.web.richText
import kotlinx.android.synthetic.main.dialog_privacy.*

/** A content page (the privacy policy) to agree to: confirm calls the listener, cancel only closes. */
class PrivacyDialog(activity: Activity) : Dialog(activity) {

    private var onConfirm = {}

    init {
        setContentView(R.layout.dialog_privacy)
        v_cancel.setOnClickListener { dismiss() }
        v_confirm.setOnClickListener { dismiss(); onConfirm() }
    }

    fun setOnConfirmListener(listener: () -> Unit) { onConfirm = listener }

    fun showContent(data: ParseContentInfoBean.DataBean) {
        v_title.text = data.title
        v_content.text = richText(data.content)
        show()
    }
}
