/*
 * Declares the Retrofit endpoints for the app's backend and for WeChat's OAuth service. They cover
 * ad and free-parse counters, single and batch video parsing, VIP and goods catalogues, order
 * creation with status polling, login, and download-address lookup. Each typed call returns an
 * RxJava Observable of a Retrofit Response, so callers also see the HTTP status and headers, and a
 * non-2xx reply arrives as a value rather than an error. Slash-led paths replace the base URL's
 * path, getParseContentInfo's relative path is appended to it, and full https addresses ignore the
 * base URL.
 */
package com.wellenix.boysansk.data

import com.wellenix.boysansk.data.bean.AdsCountBean
import com.wellenix.boysansk.data.bean.AdvertMsgBean
import com.wellenix.boysansk.data.bean.AppAdsBean
import com.wellenix.boysansk.data.bean.AppAnalyseBean
import com.wellenix.boysansk.data.bean.AppUserInfoBean
import com.wellenix.boysansk.data.bean.DataBean
import com.wellenix.boysansk.data.bean.GoodsListBean
import com.wellenix.boysansk.data.bean.MultiListBean
import com.wellenix.boysansk.data.bean.OrderBean
import com.wellenix.boysansk.data.bean.ParseContentInfoBean
import com.wellenix.boysansk.data.bean.VipListBean
import com.wellenix.boysansk.data.bean.WXBean
import com.wellenix.boysansk.data.bean.WXUserInfoBean
import com.wellenix.boysansk.data.bean.WxLoginBean
import com.wellenix.boysansk.data.bean.WxPayBean
import com.wellenix.boysansk.data.param.AppAnalyseParam
import com.wellenix.boysansk.data.param.DownloadParam
import com.wellenix.boysansk.data.param.MultiParseParam
import com.wellenix.boysansk.data.param.OrderParam
import com.wellenix.boysansk.data.param.WxPayParam
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 接口
 */
interface ApiServer {

    /**
     * 获取活动信息
     */
    @GET("/lyz/getAppAds")
    fun getAppAds(): Observable<Response<AppAdsBean>>

    /**
     * 获取App用户信息
     */
    @GET("/lyz/getAppUserMsg")
    fun getUserInfo(@Query("uid") uid: Int): Observable<Response<AppUserInfoBean>>

    /**
     * 获取看广告可用免费解析的次数
     */
    @GET("/lyz/getAppUserTimes")
    fun getAdsCount(@Query("uid") uid: Int): Observable<Response<AdsCountBean>>

    /**
     * 看了广告后更新可用次数
     */
    @GET("/lyz/updateAppUserAdTimes")
    fun updateAdsCount(@Query("uid") uid: Int): Observable<Response<DataBean>>


    /**
     * 单个视频解析
     */
    @POST("/lyz/v1ApkAnalyse")
    fun appAnalyse(@Body param: AppAnalyseParam): Observable<Response<AppAnalyseBean>>

    /**
     * 视频批量解析
     */
    @POST("/lyz/v1BatchAnalyse")
    fun videoBatchAnalyse(@Body param: MultiParseParam): Observable<Response<MultiListBean>>

    /**
     * 获取解析内容信息
     */
    @GET("content/getParseContentInfo")
    fun getParseContentInfo(@Query("conId") conId: Int): Observable<Response<ParseContentInfoBean>>


    /**
     * 获取广告信息
     */
    @GET("/lyz/getAppMsg")
    fun getAdvertMsg(@Query("targetId") targetId: Int): Observable<Response<AdvertMsgBean>>

    /**
     * VIP列表
     */
    @GET("/pay/getVipList")
    fun getVipList(): Observable<Response<VipListBean>>

    /**
     * 物品Goods列表
     */
    @GET("/pay/getGoodsList")
    fun getGoodsList(): Observable<Response<GoodsListBean>>

    /**
     * 创建微信模块订单，返回微信支付
     */
    @POST("/pay/createAppOrder")
    fun wxPay(@Body params: WxPayParam): Observable<Response<WxPayBean>>

    /**
     * 微信登陆
     * 需要 token = false
     */
    @Headers("token:false")
    @POST("/login/wxLogin")
    fun wxLogin(@Query("code") code: String): Observable<Response<WxLoginBean>>


    /**
     * 微信相关信息获取
     */

    @Headers("needToken:false")
    @GET("https://api.weixin.qq.com/sns/userinfo?")
    fun getWXUserInfo(@Query("access_token") token: String, @Query("openid") openId: String)
            : Observable<Response<WXUserInfoBean>>


    /**
     * 获取token 和 openId
     */
    @Headers("token:false")
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&grant_type=authorization_code")
    fun getTokenOpenid(@Query("code") code: String): Observable<Response<WXBean>>


    /**
     * 订单下单接口
     */
    @POST("/pay/createAnalyseOrder")
    fun order(@Body params: OrderParam): Observable<Response<OrderBean>>

    /**
     * 订单状态查询
     */
    @GET("/pay/queryOrder")
    fun checkOrder(@Query("orderNo") orderNo: String): Observable<Response<DataBean>>

    /**
     * 获取下载地址
     */
    @POST("/lyz/getPlayUrl")
    fun getDownloadUrl(@Body param: DownloadParam): Observable<Response<DataBean>>

    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Observable<ResponseBody>

}
