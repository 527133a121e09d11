package com.heid.frame.data.intercept

import com.heid.frame.data.bean.IBean
import retrofit2.Response

interface IResponseIntercept {
    fun intercept(response: Response<out IBean>)
}
