package com.wellenix.boysansk.data.bean

import com.heid.frame.data.bean.BaseBean

class OrderBean(val data: String) : BaseBean()
