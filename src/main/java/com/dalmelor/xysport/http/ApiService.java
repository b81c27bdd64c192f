/*
 * Declares the server endpoints as a Retrofit interface; HttpManager turns it into working
 * clients, so every relative path here is resolved against the base address set there. Each method
 * returns an RxJava 2 Observable that, through Retrofit's call adapter, sends its request only
 * when subscribed and emits a BaseResponse holding the decoded payload type. GET methods carry
 * their arguments as @Query pairs appended to the URL, while POST methods send a single @Body
 * object that the registered converter serializes. Authentication and device headers are not
 * parameters here; the client's interceptor adds them to each call, and getAllAd also supplies an
 * appVersion header from its caller.
 */
package com.dalmelor.xysport.http;

import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.ActiveMainBean;
import com.dalmelor.xysport.bean.AdverBean;
import com.dalmelor.xysport.bean.AppVersion;
import com.dalmelor.xysport.bean.DownloadBean;
import com.dalmelor.xysport.bean.ImageBean;
import com.dalmelor.xysport.bean.LoginBean;
import com.dalmelor.xysport.bean.LoginByCodeBean;
import com.dalmelor.xysport.bean.LoginByUserNameBean;
import com.dalmelor.xysport.bean.Member;
import com.dalmelor.xysport.bean.MemberShow;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.PayStatus;
import com.dalmelor.xysport.bean.SaveStepBean;
import com.dalmelor.xysport.bean.SendOptionsBean;
import com.dalmelor.xysport.bean.ShareStep;
import com.dalmelor.xysport.bean.SignBean;
import com.dalmelor.xysport.bean.SignRemindBean;
import com.dalmelor.xysport.bean.SignSingleBean;
import com.dalmelor.xysport.bean.StepAllBean;
import com.dalmelor.xysport.bean.StepBean;
import com.dalmelor.xysport.bean.StepGold;
import com.dalmelor.xysport.bean.StepLevelBean;
import com.dalmelor.xysport.bean.UpdatePwdBean;
import com.dalmelor.xysport.bean.UpdateUserInfo;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserLogoutDto;
import com.dalmelor.xysport.bean.UserOneClickLoginDto;
import com.dalmelor.xysport.bean.UserSsportStep;
import com.dalmelor.xysport.bean.UserStepInfo;
import com.dalmelor.xysport.bean.UserStepIsEmptyVo;
import com.dalmelor.xysport.bean.WxLoginBean;
import com.dalmelor.xysport.bean.WxLoginToeknBean;
import com.dalmelor.xysport.bean.WxPayBean;
import com.dalmelor.xysport.bean.ZfbBean;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description : ApiService 类，api列表
 */
public interface ApiService {

    /**
    * @Description: 聚合广告
    */
    @GET("ad2/mallappv3")
    Observable<BaseResponse<List<AdverBean>>> getAllAd(@Header("appVersion") String header,
                                                    @Query("appType") String appType,
                                                    @Query("client") String client);

    /**
    * @Description: 收藏点赞
    */
    @GET("ad2/action")
    Observable<BaseResponse<NullBean>> collectionAction(@Query("action") String action,
                                                    @Query("adNo") String adNo,
                                                    @Query("client") String client);

    /**
     * @Description: 获取系统时间
     */
    @GET("ad2/getDate")
    Observable<BaseResponse<String>> getDate();

    /**
     * @Description: 一键登录
     */
    @POST("user/userOneClickLogin")
    Observable<BaseResponse<LoginBean>> loginByPhone(@Body UserOneClickLoginDto data);

    /**
     * @Description: 获取用户信息
     */
    @GET("user/userInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    /**
     * @Description: 发送登录验证码
     */
    @GET("user/sendSmsCode")
    Observable<BaseResponse<String>> sendCodeLogin(@Query("mobile") String mobile);

    /**
     * @Description: 验证码登录
     */
    @POST("user/mobileSmsCodeLogin")
    Observable<BaseResponse<LoginBean>> loginCode(@Body LoginByCodeBean data);

    /**
     * @Description: 修改密码
     */
    @POST("user/forgetPassword")
    Observable<BaseResponse<String>> updatePwd(@Body UpdatePwdBean updatePwdBean);

    /**
     * @Description: 用户名密码登录
     */
    @POST("user/userLogin")
    Observable<BaseResponse<LoginBean>> loginUserName(@Body LoginByUserNameBean loginByUserNameBean);

    /**
     * @Description: 忘记密码验证短信
     */
    @GET("user/sendForgetPwdSmsCode")
    Observable<BaseResponse<String>> sendCodeForgetPwd(@Query("mobile") String mobile);

    /**
     * @Description: 修改用户信息
     */
    @POST("user/updateUserInfo")
    Observable<BaseResponse<String>> updateInfo(@Body UpdateUserInfo data);

    /**
     * @Description: 用户头像上传
     */
    @POST("user/photoUploadss")
    Observable<BaseResponse<String>> updateImage(@Body ImageBean imageBean);

    /**
     * @Description: 一天是否记过步数
     */
    @GET("usersportstep/getUserStepIsEmpty")
    Observable<BaseResponse<UserStepIsEmptyVo>> deleteStep();

    /**
    * @Description: 获取今天赚了多少卡路里
    */
    @GET("usersportstep/getSportStepBurnCalorieConfig")
    Observable<BaseResponse<BigDecimal>> getCalor();

    /**
     * Sends a DownloadBean as the POST body to addownloadfile/downloadfile and yields the server's
     * reply as a string inside BaseResponse. With no query parameters, everything the server needs
     * about the download travels in that body, encoded by the converter of whichever service the
     * caller picked: getApiService and getApiServiceFile register different converter factories.
     */
    @POST("addownloadfile/downloadfile")
    Observable<BaseResponse<String>> getDownload(@Body DownloadBean downloadBean);

    /**
    * @Description: 获取今天是否是会员
    */
    @GET("user/getUserTodayIsRights")
    Observable<BaseResponse<String>> getIsRight();

    /**
    * @Description: 获取连续登录天数
    */
    @GET("usersign/getUserSignData")
    Observable<BaseResponse<SignBean>> getSignDataByUser();

    /**
    * @Description: 签到
    */
    @GET("usersign/sign")
    Observable<BaseResponse<SignSingleBean>> signInByUser(@Query("signSource") String signSource);

    /**
    * @Description: 签到获得周期奖励
    */
    @GET("usersign/receiveContinueSignAward")
    Observable<BaseResponse<String>> getContinueDaysByUser(@Query("continueDays") String continueDays);

    /**
     * @Description: 看视频领取奖励
     */
    @GET("usersign/receiveSignWatchVideoAward")
    Observable<BaseResponse<String>> getLookVideo();

    /**
     * @Description: 获取签到提醒列表
     */
    @GET("appcalendareminder/getAppCalendarReminderByTaskType")
    Observable<BaseResponse<List<SignRemindBean>>> getSignRemind(@Query("taskType") String taskType);

    /**
     * @Description: 用户登录微信
     */
    @POST("auth/wxlogin")
    Observable<BaseResponse<WxLoginBean>> loginWx(@Body WxLoginToeknBean wxLoginToeknBean);

    /**
    * @Description: 查询用户第一次登录
    */
    @GET("usersign/memberSign")
    Observable<BaseResponse<String>> getSignMember();

    /**
     * @Description: 上传今天步数
     */
    @POST("usersportstep/saveUserSportStep")
    Observable<BaseResponse<String>> saveStep(@Body SaveStepBean data);

    /**
     * @Description: 获取可以碎片步数
     */
    @GET("usersportstep/getUserSportStepDefeat")
    Observable<BaseResponse<UserSsportStep>> getUsrSportStep();

    /**
     * @Description: 获取等级
     */
    @GET("mallapp/goldrush/getWalkGoldConfig")
    Observable<BaseResponse<List<StepLevelBean>>> getStepLevel();

    /**
     * @Description: 领取积小铜币
     */
    @GET("usersportstep/receiveStepReward")
    Observable<BaseResponse<StepGold>> getStepGold(@Query("sportRewardId") int sportRewardId);

    /**
    * @Description: 获取当前月份
    */
    @GET("usersportstep/getMonth")
    Observable<BaseResponse<String>> getMonth();

    /**
     * @Description: 获取奖励列表统计用
     */
    @GET("usersportstep/getSportRewardConfig")
    Observable<BaseResponse<List<StepLevelBean>>> getStepGui();

    /**
     * @Description: 获取一月步数
     */
    @GET("usersportstep/getUserMonthSportStep")
    Observable<BaseResponse<List<StepBean>>> getStepNum();

    /**
     * @Description: 获取指定日期的步数
     */
    @GET("usersportstep/getUserSportStep")
    Observable<BaseResponse<StepAllBean>> getStepNumAll(@Query("queryTime") String queryTime);

    /**
     * @Description: 获取首页信息
     */
    @GET("usersportstep/getUserHomeSportStep")
    Observable<BaseResponse<UserStepInfo>> getUserStepInfo();

    /**
     * @Description: 获取注销账号的验证码
     */
    @GET("user/userLogAccountSmsCode")
    Observable<BaseResponse<String>> destroySendCode();

    /**
     * @Description: 获取联系qq
     */
    @GET("guestbook/getContactQQ")
    Observable<BaseResponse<String>> getQqNum();

    /**
    * @Description: 修改剪切板数据，分享是否需要复制
    */
    @GET("exchangepbconfig/getAppMarketWithdrawalSwitch")
    Observable<BaseResponse<String>> getAppMark();

    /**
     * @Description: 获取分享文案
     */
    @GET("sportsharepoliteconfig/getSportSharePoliteConfig")
    Observable<BaseResponse<ShareStep>> getShareConfig();

    /**
     * @Description: 领取奖励
     */
    @GET("sportsharepoliteconfig/receiveShareRewards")
    Observable<BaseResponse<String>> getRewards();

    /**
     * @Description: 获取会员列表
     */
    @GET("sportmembermeal/getSportMemberMealList")
    Observable<BaseResponse<List<Member>>> getMemberList();

    /**
    * @Description: 获取当前余额和奖励
    */
    @GET("usersign/getUserPop")
    Observable<BaseResponse<MemberShow>> getMemberShow();

    /**
     * @Description: 获取手机验证码
     */
    @GET("user/sendSetPwdSms")
    Observable<BaseResponse<String>> getSetPaySms();

    /**
     * @Description: 支付宝下单
     */
    @GET("sportmembermeal/appZfbPayMember")
    Observable<BaseResponse<ZfbBean>> payZfbPre(@Query("mealId") String mealId);

    /**
     * @Description: 支付宝回调
     */
    @GET("sportmembermeal/queryOrder")
    Observable<BaseResponse<String>> payZfbSuccess(@Query("outTradeNo") String outTradeNo);


    /**
     * @Description: 微信下单
     */
    @GET("sportmembermeal/appWxPayMember")
    Observable<BaseResponse<WxPayBean>> getOrderInfoWx(@Query("mealId") String mealId);

    /**
     * @Description: 支付是否成功
     */
    @GET("sportmembermeal/getSportPayMemberSwitchList")
    Observable<BaseResponse<List<PayStatus>>> payStatusSuccess();

    /**
     * @Description: 获取最新版本信息
     */
    @GET("appsportversion/getNewAppVersion")
    Observable<BaseResponse<AppVersion>> getAppVersion();

    /**
     * @Description: 获取首页弹窗
     */
    @GET("sportad/getHomePopup")
    Observable<BaseResponse<ActiveMainBean>> geMainActive();

    /**
    * @Description: 注销账号
    */
    @GET("user/logout")
    Observable<BaseResponse<String>> logout();

    /**
     * Posts a SendOptionsBean to guestbook/save and returns the string result. It shares the
     * guestbook path prefix with getQqNum, so both resolve under the same base address. Like the
     * other POST calls, it sends only its body object plus the headers the interceptor adds.
     */
    @POST("guestbook/save")
    Observable<BaseResponse<String>> updateMessage(@Body SendOptionsBean sendOptionsBean);

    /**
    * @Description: 注销账号
    */
    @POST("user/userLogAccount")
    Observable<BaseResponse<String>> destroyUser(@Body UserLogoutDto userLogoutDto);
}
