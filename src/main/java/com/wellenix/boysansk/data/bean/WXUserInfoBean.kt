package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class WXUserInfoBean : BaseBean()
