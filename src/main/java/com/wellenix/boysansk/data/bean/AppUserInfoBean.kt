package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean
import java.io.Serializable

class AppUserInfoBean(val data: DataBean) : BaseBean() {
    class DataBean(val uid: Int, val userName: String, val headUrl: String) : Serializable
}
