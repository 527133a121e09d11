package app

import app.utils.SpUtil
import com.google.gson.Gson
import com.wellenix.boysansk.data.bean.AppUserInfoBean

/** The signed-in user, kept in preferences across restarts; a signed-out user reads as uid 0. */
class UserInfo {
    private var user: AppUserInfoBean.DataBean? =
        SpUtil.get().getString(KEY)?.let { Gson().fromJson(it, AppUserInfoBean.DataBean::class.java) }

    val isLogin get() = user != null

    fun currentUser() = user ?: AppUserInfoBean.DataBean(0, "", "")

    fun update(data: AppUserInfoBean.DataBean) {
        user = data
        SpUtil.get().putString(KEY, Gson().toJson(data))
    }

    fun logout() {
        user = null
        SpUtil.get().putString(KEY, null)
    }

    private companion object {
        const val KEY = "user_info"
    }
}
