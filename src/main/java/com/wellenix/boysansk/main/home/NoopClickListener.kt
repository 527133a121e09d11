package com.wellenix.boysansk.main.home

import android.view.View
import b.k.a.a.b_2
import app.dialog.widget.ConfirmDialog as a_2

object NoopClickListener : b_2 {

    override fun a(
        dialog: a_2?,
        view: View?
    ): Boolean {
        return false;
    }
}
