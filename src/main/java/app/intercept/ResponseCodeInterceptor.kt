/*
 * Checks each HTTP 200 response body and, when its code parses to 1, shows a non-empty message as
 * a toast; other codes, other statuses and null bodies pass silently.
 */
package app.intercept

import app.utils.MessageToaster
import com.heid.frame.data.bean.IBean
import com.heid.frame.data.intercept.IResponseIntercept
import retrofit2.Response

/**
@function
服务器返回码拦截器，拦截json返回的code
 */
class ResponseCodeInterceptor: IResponseIntercept {
    override fun intercept(response: Response<out IBean>) {
        if(response.code() == 200) {
            val bean = response.body()
            if(bean == null) return
            val code = bean.getCode()?.toInt()
            when(code) {
                1 -> {
                    val content = bean.message ?: ""
                    if(content.isNotEmpty()) {
                        MessageToaster.show(content)
                    }
                }
            }
        }
    }

}
