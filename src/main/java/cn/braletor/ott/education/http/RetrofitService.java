/*
 * Declares the HTTP endpoints the app calls on its backend services as a Retrofit interface, so
 * Retrofit can generate a client whose methods each return an RxJava Observable of the decoded
 * response. Callers build each request purely through method arguments: @Query parameters become
 * the query string, @Header supplies a per-call Authorization value, and @Body or @Part carry
 * request bodies the caller has already built with OkHttp types. Almost every response is wrapped
 * in one of two envelope types, BaseEntity or BmsBaseEntity, with the payload type as the generic
 * argument; reportDingDingInfo is the only method whose Observable carries its entity directly.
 * Every method also sends a url_name header naming its service group, and all paths are relative,
 * so the final host depends on the base URL given to Retrofit and on whatever reads that header.
 * The only shared state is the three path-prefix constants declared at the top of the interface.
 */
package cn.braletor.ott.education.http;

import cn.braletor.ott.education.base.BaseEntity;
import cn.braletor.ott.education.base.BmsBaseEntity;
import cn.braletor.ott.education.entity.ActivateData;
import cn.braletor.ott.education.entity.CarouseThreeData;
import cn.braletor.ott.education.entity.CarouselChannelData;
import cn.braletor.ott.education.entity.ChildCategoryData;
import cn.braletor.ott.education.entity.ClassUpRuleData;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.entity.DetailCollectStateInfo;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.DetailRecommendData;
import cn.braletor.ott.education.entity.DingResoportData;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.InitData;
import cn.braletor.ott.education.entity.IsRecivedBirthdayCoupon;
import cn.braletor.ott.education.entity.ListCateGoryData;
import cn.braletor.ott.education.entity.ListData;
import cn.braletor.ott.education.entity.ListTagData;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.entity.MultimediaInfoData;
import cn.braletor.ott.education.entity.MyCollectionNewData;
import cn.braletor.ott.education.entity.MyCourseData;
import cn.braletor.ott.education.entity.MyMessageData;
import cn.braletor.ott.education.entity.MyOrderBean;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.entity.OrderAllPricesData;
import cn.braletor.ott.education.entity.OrderCreateActivityData;
import cn.braletor.ott.education.entity.OrderCreateOrderData;
import cn.braletor.ott.education.entity.OrderDetailData;
import cn.braletor.ott.education.entity.OrderListData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.OrderResultData;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.entity.ProtocolData;
import cn.braletor.ott.education.entity.QueryoOrReceiveCouponData;
import cn.braletor.ott.education.entity.RemainCountData;
import cn.braletor.ott.education.entity.SearchEverybodyData;
import cn.braletor.ott.education.entity.SearchHotData;
import cn.braletor.ott.education.entity.SearchResultsData;
import cn.braletor.ott.education.entity.ServerInfo;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.entity.StudentData;
import cn.braletor.ott.education.entity.UpgradeData;
import cn.braletor.ott.education.entity.UserOrdersData;
import cn.braletor.ott.education.entity.VerificationData;
import cn.braletor.ott.education.entity.VideoLikeData;
import cn.braletor.ott.education.entity.VipClassRecommenData;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.tinker.bean.HotFixBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RetrofitService {

    //vod相关服务地址
    String vodPath = "edu_api";
    //ums相关服务地址
    String umsPath = "ums_api";
    //bms相关服务地址
    String bmsPath = "bms_api";

    /**
     * 获取课程列表(一级分类/二级分类)      分页情况谨慎使用
     *
     * @param serviceGroupCode 服务组Code
     * @param categoryCode     类别CODE
     */
    @GET(vodPath + "/category!getCategoryTreeSeries")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<ListData>> getListData(@Query("serviceGroupCode") String serviceGroupCode,
                                                 @Query("categoryCode") String categoryCode,
                                                 @Query("pageNumber") String pageNumber,
                                                 @Query("pageLimit") String pageLimit);


    /**
     * 根据 MAC 、套餐名查询登录的http地址
     */
    @GET(umsPath + "/member/obtainLoginUrl")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> getLoginUrl(@Query("agentVendorCode") String agentVendorCode,
                                               @Query("serviceComboCode") String serviceComboCode,
                                               @Query("serviceGroupCode") String serviceGroupCode,
                                               @Query("mac") String mac,
                                               @Query("registeType") int registeType,
                                               @Query("registeTime") String registeTime,
                                               @Query("businessLine") int businessLine
    );


    /**
     * 三方设备登陆状态查询
     */
    @GET(umsPath + "/member/tv/isLogin")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<LoginData>> getSanFangLoginState(@Query("mac") String mac,
                                                           @Query("registeTime") String registeTime,
                                                           @Query("businessLine") int businessLine);


    /**
     * 获取密码验证码 根据手机号
     */
    @GET(umsPath + "/member/phone/login")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> getVerifyCode(@Query("agentVendorCode") String agentVendorCode,
                                                 @Query("serviceComboCode") String serviceComboCode,
                                                 @Query("serviceGroupCode") String serviceGroupCode,
                                                 @Query("phoneNum") String phoneNum,
                                                 @Query("mac") String mac,
                                                 @Query("registeTime") String registeTime,
                                                 @Query("businessLine") int businessLine);
    /**
     * 获取密码验证码 根据手机号
     */
    @GET(umsPath + "/member/phone/login")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> getVerifyCodeStudent(@Query("agentVendorCode") String agentVendorCode,
                                                        @Query("serviceComboCode") String serviceComboCode,
                                                        @Query("serviceGroupCode") String serviceGroupCode,
                                                        @Query("phoneNum") String phoneNum,
                                                        @Query("mac") String mac,
                                                        @Query("registeTime") String registeTime,
                                                        @Query("memberCode") String memberCode,
                                                        @Query("businessLine") int businessLine);



    /**
     * 根据手机号与验证码获取登录
     */
    @GET(umsPath + "/member/phone/verify")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<LoginData>> getPhoneLoginVerify(@Query("agentVendorCode") String agentVendorCode,
                                                    @Query("serviceComboCode") String serviceComboCode,
                                                    @Query("serviceGroupCode") String serviceGroupCode,
                                                    @Query("phoneNum") String phoneNum,
                                                    @Query("verifyCode") String verifyCode,
                                                    @Query("mac") String mac,
                                                    @Query("registeTime") String registeTime,
                                                    @Query("businessLine") int businessLine,
                                                    @Query("version")int version);


    /**
     * 根据手机号与验证码获取用户Member信息
     */
    @GET(umsPath + "/member/phone/verify")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> getPhoneLoginVerifyMemberCode(@Query("agentVendorCode") String agentVendorCode,
                                                          @Query("serviceComboCode") String serviceComboCode,
                                                          @Query("serviceGroupCode") String serviceGroupCode,
                                                          @Query("phoneNum") String phoneNum,
                                                          @Query("verifyCode") String verifyCode,
                                                          @Query("mac") String mac,
                                                          @Query("registeTime") String registeTime,
                                                          @Query("memberCode")String memberCode,
                                                          @Query("businessLine") int businessLine);


    /**
     * 首页获取dock条集合
     */
    @GET("oms_api/serviceGroup!getNavigationInfo")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<HomeNavigationData>> getHomeNavigationInfo(@Query("serviceComboCode") String serviceComboCode,
                                                                     @Query("extraInformation") String extraInformation);

    /**
     * 首页推荐数据内容推荐位 轮播图 显示数据
     */
    @GET("oms_api/recommend5/info")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<HomeRecommendData>> getHomeRecommendInfo(@Query("comboCode") String comboCode,
                                                                   @Query("navItemCode") String navItemCode,
                                                                   @Query("extraInformation") String extraInformation);


    /**
     * 获取IM服务器信息
     */
    @GET("oms_api/device!imServer")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<ServerInfo>> getImServerInfo(@Query("userCode") String userCode,
                                                       @Query("comboCode") String comboCode,
                                                       @Query("extraInformation") String extraInformation);


    /**
     * 获取壁纸
     */
    @GET("oms_api/wallpaper!getData")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<WallPaperData>> requestWallpaper(@Query("name") String name,
                                                           @Query("comboCode") String comboCode,
                                                           @Query("type") String type,
                                                           @Query("orderStatus") int orderStatus);


    /**
     * 详情页获取demo视频
     */
    @GET(vodPath + "/seriesInfo!getSeriesInfoByCode")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<DetailData>> requestDetailData(@Query("cache") String cache,
                                                         @Query("domainCodes") String domainCodes,
                                                         @Query("serviceGroupCode") String serviceGroupCode,
                                                         @Query("userCode") String userCode,
                                                         @Query("productCode") String productCode,
                                                         @Query("extraInformation") String extraInformation
    );


    /**
     * 获取详情页收藏状态
     * 0--未收藏 1--已收藏
     */
    @GET("crm_api/member/getProductIsFavourite")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<DetailCollectStateInfo>> getProductIsFavourite(@Query("memberCode") String memberCode,
                                                                            @Query("productCode") String productCode);


    /**
     * 详情页获取宣传数据
     */
    @GET("oms_api/detail/page/config/get")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<DetailPropagandaData>> requestDetailPropaganda(@Query("comboCode") String comboCode,
                                                                         @Query("modelName") String modelName);


    /**
     * 获取其他推荐        推荐位3,4 返回数据不足四条    分页情况谨慎使用
     */
    @GET("oms_api/recommend/box")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<List<ExitRecommendData>>> getOtherRecommend(@Query("boxType") int boxType,
                                                                      @Query("comboCode") String comboCode,
                                                                      @Query("extraInformation") String extraInformation);

    /**
     * 获取教育版本更新地址
     */
    @GET("oms_api/device!version")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<String>> deviceVersion(
            @Query("mac") String mac,
            @Query("serviceComboCode") String serviceComboCode,
            @Query("type") int type,
            @Query("apkName") String apkName,
            @Query("version") int version,
            @Query("apkMD5") String apkMD5);


    /**
     * 上传设备日志
     *
     * @param mac             设备Mac
     * @param userCode        用户code
     * @param comboCode       组合code
     * @param extraInformation 额外信息
     * @param body             上传的日志内容
     */
    @POST("oms_api/device!apklog?")
    @Headers({"url_name:oms", "Content-Type:application/text;charset=utf-8"})
    Observable<BaseEntity<String>> apkLog(@Query("mac") String mac,
                                          @Query("userCode") String userCode,
                                          @Query("comboCode") String comboCode,
                                          @Query("extraInformation") String extraInformation,
                                          @Body RequestBody body);

    /**
     * 向钉钉群发送故障反馈信息
     *
     * @param body 上传服务器字符串信息
     */
    @POST("oms_api/device!dingding")
    @Headers({"url_name:oms", "Content-Type:application/text;charset=utf-8"})
    Observable<BaseEntity<String>> dingDing(@Body RequestBody body);


    /**
     * 获取授权Token码
     *
     * @param mac                box盒子 mac地址
     * @param externalUserCode   分发商上游用户唯一编码
     * @param agentCode          分发商的唯一标识码
     * @param comboCode          盒子内部业务标识码
     * @param extraInformation   额外信息
     */
    @GET("oms_api/device!deviceAuth")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<String>> deviceAuth(@Query("mac") String mac,
                                              @Query("externalUserCode") String externalUserCode,
                                              @Query("agentCode") String agentCode,
                                              @Query("comboCode") String comboCode,
                                              @Query("extraInformation") String extraInformation);

    /**
     * 初始化盒子信息
     *
     * @param mac                box盒子 mac地址
     * @param externalUserCode   分发商上游用户唯一编码
     * @param agentCode          分发商的唯一标识码
     * @param comboCode          盒子内部业务标识码
     * @param extraInformation   额外信息
     */
    @GET("oms_api/device!deviceInit")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<InitData>> deviceInit(@Query("mac") String mac,
                                                @Query("externalUserCode") String externalUserCode,
                                                @Query("agentCode") String agentCode,
                                                @Query("comboCode") String comboCode,
                                                @Query("extraInformation") String extraInformation);


    /**
     * 自动升级
     * @param mac            box盒子 mac地址
     * @param comboCode      盒子内部业务标识码
     */
    @GET("oms_api/device!deviceUpgrade")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<UpgradeData>> deviceUpgrade(@Query("mac") String mac,
                                                      @Query("comboCode") String comboCode);


    /**
     * Tinker热修复
     *
     * @param mac            box盒子 mac地址
     * @param comboCode      平台业务标识码
     * @param baseVersion    app 版本号
     */
    @GET("oms_api/device!deviceHotFix")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<HotFixBean>> deviceHotFix(@Query("mac") String mac,
                                                    @Query("comboCode") String comboCode,
                                                    @Query("baseVersion") String baseVersion);


    /**
     * 获取搜索框下热门推荐
     *
     * @param boxType        location 位置 ：0 首页下搜索框；1首页各板块下；2播放记录下搜索框；3收藏历史下搜索框；4退出下无结果推荐位；5退出下推荐位
     * @param comboCode      盒子内部业务标识码
     */
    @GET("oms_api/recommend/box")
    @Headers({"url_name:oms"})
    Observable<BaseEntity<List<SearchHotData>>> getSearchHot(@Query("boxType") int boxType,
                                                            @Query("comboCode") String comboCode);


    /**
     * 获取推荐内容
     *
     * @param packageCode       专辑code
     * @param serviceGroupCode  栏目标识码
     * @param userCode			用户标识符
     */
    @GET(vodPath + "/commodityList!getRecommendList")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<DetailRecommendData>> requestDetailRecommendData(@Query("userCode") String userCode,
                                                                           @Query("serviceGroupCode") String serviceGroupCode,
                                                                           @Query("packageCode") String packageCode,
                                                                           @Query("productCode") String productCode,
                                                                           @Query("commodityType") String commodityType,
                                                                           @Query("recommendType") String recommendType,
                                                                           @Query("pageLimit") String pageLimit,
                                                                           @Query("pageNum") String pageNum,
                                                                           @Query("extraInformation") String extraInformation);


    /**
     * 获取专辑列表   分页情况谨慎使用
     */
    @GET(vodPath + "/assetList!getPackageList")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<ListData>> getPackageList(@Query("serviceGroupCode") String serviceGroupCode,
                                                    @Query("packageCodes") String packageCodes,
                                                    @Query("pageLimit") int pageLimit,
                                                    @Query("pageNum") int pageNum,
                                                    @Query("isAll") int isAll);

    /**
     * 专辑详情 获取集合   分页情况谨慎使用
     */
    @GET(vodPath + "/packageInfo!getPackageInfoByCode")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<SpecialData>> getSpecialData(@Query("serviceGroupCode") String serviceGroupCode,
                                                       @Query("packageCode") String packageCode,
                                                       @Query("assetType") String assetType,
                                                       @Query("pageLimit") int pageLimit,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("extraInformation") String extraInformation);


    /**
     * 获取子分类
     *
     * @param serviceGroupCode 服务组Code
     * @param categoryCode     类别CODE
     */
    @GET(vodPath + "/category!getChildCategory")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<List<ChildCategoryData>>> getChildCategory(@Query("serviceGroupCode") String serviceGroupCode,
                                                                     @Query("categoryCode") String categoryCode
    );


    /**
     *获取 标签的列表 接口
     */
    @GET(vodPath + "/tagInfo!getTagList")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<List<ListTagData>>> getTagListData(@Query("serviceGroupCode") String serviceGroupCode,
                                                             @Query("catCode") String catCode);



    /**
     * 获取栏目  标签下标的栏目结果结果   分页情况谨慎使用
     */
    @GET(vodPath + "/v1/seriesList!education?")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<SearchResultsData>> getSearchTagsResult(@Query("serviceGroupCode") String serviceGroupCode,
                                                                  @Query("userCode") String userCode,
                                                                  @Query("topics") String topics,
                                                                  @Query("values") String values,
                                                                  @Query("mustKey") String mustKey,
                                                                  @Query("pageLimit") int pageLimit,
                                                                  @Query("pageNum") int pageNum);


    /**
     * 获取大家都在搜的热门内容
     *
     * @param userCode         用户标识
     * @param serviceGroupCode 服务组Code
     * @param pageLimit        条数
     */
    @GET(vodPath + "/commodityList!searchTop")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<SearchEverybodyData>> getSearchEverybody(@Query("userCode") String userCode,
                                                                   @Query("serviceGroupCode") String serviceGroupCode,
                                                                   @Query("pageLimit") int pageLimit);


    /**
     * 获取搜索结果  模糊查询   分页情况谨慎使用
     */
    @GET(vodPath + "/commodityList!getCommodityListBySerach")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<SearchResultsData>> getSearchData(@Query("userCode") String userCode,
                                                            @Query("serviceGroupCode") String serviceGroupCode,
                                                            @Query("property") String property,
                                                            @Query("keyword") String keyword,
                                                            @Query("year") String year,
                                                            @Query("areaCode") String areaCode,
                                                            @Query("contentType") String contentType,
                                                            @Query("pageLimit") int pageLimit,
                                                            @Query("pageNum") int pageNum
    );

    /**
     * 获取VIP课程推荐
     */
    @GET(vodPath + "/recommend!getVIPSeriesInfo")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<VipClassRecommenData>> getVIPSeriesInfo(@Query("serviceGroupCode") String serviceGroupCode,
                                                                  @Query("limit") int limit);

    /**
     *获取首页的轮播
     */
    @GET("cbms_api/rotationApi/getData")
    @Headers({"url_name:wms"})
    Observable<BaseEntity<ArrayList<CarouseThreeData>>> getRotationData(@Query("code") String code, @Query("SCCode") String scCode, @Query("time") String time);




    //************************WMS相关接口*************************//

    /**
     * WMS获取地址
     *
     * @param code WMS代码
     */
    @GET("cbms_api/channelApi/getData")
    @Headers({"url_name:wms"})
    Observable<BaseEntity<ArrayList<CarouselChannelData>>> getCarouselChannels(@Query("code") String code);



    /******************************************ccms 相关接口***********************************************/

    /**
     * 激活潘多多 卡
     *
     * @param cardNumber        卡号
     * @param activateCode      激活码
     * @param memberCode        用户唯一标识码
     * @param serviceComboCode  服务组合码
     * @param serviceGroupCode  服务组编码
     * @param commodityCode     商品编码
     * @param policyCode        政策编码
     * @param isSend    是否是批量发送
     * @param paramSign         商户签名
     */
    @GET("ccms_api/api/card/activate")
    @Headers({"url_name:ccms"})
    Observable<BaseEntity<List<ActivateData>>> getActivate(@Query("code") String cardNumber,
                                                                  @Query("activateCode") String activateCode,
                                                                  @Query("memberCode") String memberCode,
                                                                  @Query("serviceComboCode") String serviceComboCode,
                                                                  @Query("serviceGroupCode") String serviceGroupCode,
                                                                  @Query("commodityCode") String commodityCode,
                                                                  @Query("policyCode") String policyCode,
                                                                  @Query("isSend") boolean isSend,
                                                                  @Query("paramSign") String paramSign);




    /**
     * 根据激活码查询 对应的 潘多多 卡的信息
     *
     * @param cardNumber        卡号
     * @param activateCode        激活码
     * @param serviceComboCode  服务组合码
     * @param paramSign         商户签名
     */
    @GET("ccms_api/api/card/verification")
    @Headers({"url_name:ccms"})
    Observable<BaseEntity<VerificationData>> getVerification(@Query("code") String cardNumber, @Query("activateCode") String activateCode, @Query("serviceComboCode") String serviceComboCode,
                                                                    @Query("paramSign") String paramSign);



    /********************************************ums相关接口*********************************************/

    /**
     * 获取退出登陆服务
     * @param mac 设备唯一标识码
     * @param externalUserId 第三方用户ID
     */
    @GET(umsPath + "/member/tv/logout")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> exitLogin(@Query("mac") String mac,
                                             @Query("registeTime") String registerTime,
                                             @Query("externalUserId") String externalUserId,
                                             @Query("businessLine") int businessLine);


    /**
     * 删除用户视频信息
     *
     * @param codes 单个或多个业务唯一标识  多个以“,”分割，一次请求不能超过5个
     */
    @POST("crm_api/member/deleteVideoInfo")
    @Headers({"url_name:crm"})
    Observable<BaseEntity<String>> delVideoInfo(@Query("codes") String codes,
                                                @Query("operType") int operType,
                                                @Query("source") int source);

    /**
     * @param dateFilter 查询时间类型 1：历史播放，0：今天播放
     * */
    @GET(umsPath + "/member/getPlayHistoryInfoByMember")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<PlayRecordData>> getDataStatistics(@Query("memberCode") String memberCode,
                                                             @Query("userCode") String userCode,
                                                             @Query("queryType") int queryType,
                                                             @Query("serviceComboCode") String serviceComboCode,
                                                             @Query("serviceGroupCode") String serviceGroupCode,
                                                             @Query("pageLimit") int pageLimit,
                                                             @Query("pageNum") int pageNum,
                                                             @Query("seriesCode") String series_code,
                                                             @Query("areaCode") String areaCode,
                                                             @Query("group") String group,
                                                             @Query("dateFilter") int dateFilter);

    /**
     * 查询播放历史记录
     * @param memberCode 用户唯一标识码
     * @param userCode 用户对应的id
     * @param queryType 查询类型 0为最新一条记录，1为所有历史播放数据
     * @param serviceComboCode 服务组合码
     * @param serviceGroupCode 服务组码
     * @param pageLimit 一页条数
     * @param pageNum 页数
     * @param series_code 专辑编码 多个用逗号分隔，注意：互斥字段 传其一即可
     * @param areaCode 地区编码
     */
    @GET(umsPath + "/member/getPlayHistoryInfoByMember")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<PlayRecordData>> getAllPlayHistorytData(@Query("memberCode") String memberCode,
                                                                  @Query("userCode") String userCode,
                                                                  @Query("queryType") int queryType,
                                                                  @Query("serviceComboCode") String serviceComboCode,
                                                                  @Query("serviceGroupCode") String serviceGroupCode,
                                                                  @Query("pageLimit") int pageLimit,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("seriesCode") String series_code,
                                                                  @Query("areaCode") String areaCode
                                                                  );


    /**
     * 增加播放历史记录
     * @param memberCode 用户唯一标识码
     * @param userCode 用户对应的id
     * @param deviceCode 设备Code
     * @param serviceComboCode 服务组合码
     * @param serviceGroupCode 服务组码
     * @param areaCode 地区编码
     * @param mac mac地址
     * @param seriesName 专辑名称
     * @param seriesCode 专辑编码
     * @param programCode 子项编码，电影编码或分集代码或教育栏目代码
     * @param programName 子项名称，歌曲名或者第几集
     * @param productCode 产品编码
     * @param playPoint 播放时间点
     * @param coursePoint 产品时间点（进度条位置）
     * @param source 源 1 点播 2 云趣 3 体育 4 教育
     * @param volumnCount 分集总数
     * @param pictureUrl 图片url
     * @param pictureUrl1 预览url
     * @param playUrl 播放地址
     * @param learnProgress 学习进度,点播时传0.0f
     * @param group 接入栏目code码
     */
    @GET(umsPath + "/member/setPlayHistoryInfoByMember")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> addPlayHistoryInfoByMember(@Query("memberCode") String memberCode,//String	用户唯一标识码
                                                              @Query("userCode") String userCode,//String	用户对应的id
                                                              @Query("deviceCode") String deviceCode,//String	设备Code
                                                              @Query("serviceComboCode") String serviceComboCode,//String	服务组合码
                                                              @Query("serviceGroupCode") String serviceGroupCode,//String	服务组码
                                                              @Query("areaCode") String areaCode,//String	地区编码
                                                              @Query("mac") String mac,//String	mac地址
                                                              @Query("seriesName") String seriesName,//String	专辑名称
                                                              @Query("seriesCode") String seriesCode,//String	专辑编码
                                                              @Query("programCode") String programCode,//String	子项编码，电影编码或分集代码或教育栏目代码
                                                              @Query("programName") String programName,//String	子项名称，歌曲名或者第几集
                                                              @Query("productCode") String productCode,//String	产品编码  （和要生成的订单的商品code对应）
                                                              @Query("playPoint") String playPoint,//String	播放时间点
                                                              @Query("coursePoint") int coursePoint,//int	产品时间点（进度条位置）
                                                              @Query("source") int source,//int	源 1 点播 2 云趣 3 体育 4 教育
                                                              @Query("volumnCount") String volumnCount,//String	分集总数
                                                              @Query("pictureUrl") String pictureUrl,//String	图片url
                                                              @Query("pictureUrl1") String pictureUrl1,//String	预览url
                                                              @Query("playUrl") String playUrl,//String	播放地址
                                                              @Query("learnProgress") float learnProgress,//float	学习进度,点播时传0.0f
                                                              @Query("group") String group//String	接入栏目code码
                                                               );


    /**
     * 删除单个或多个 收藏和历史记录
     * @param memberCode 用户唯一标识码
     * @param userCode 用户对应的id
     * @param seriesCodes 专辑codes 多个用逗号分隔
     * @param serviceComboCode 服务组合码
     * @param serviceGroupCode 服务组码
     * @param areaCode 地区编码
     */
    @GET(umsPath + "/member/deletePlayHistoryInfo")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> deletePlayHistoryInfo(@Query("memberCode") String memberCode,
                                                         @Query("userCode") String userCode,
                                                         @Query("seriesCodes") String seriesCodes,//String	专辑codes 多个用逗号分隔
                                                         @Query("serviceComboCode") String serviceComboCode,
                                                         @Query("serviceGroupCode") String serviceGroupCode,
                                                         @Query("areaCode") String areaCode);

    /**删除所有收藏和历史记录
     * @param memberCode 用户唯一标识码
     * @param userCode 用户对应的id
     * @param serviceComboCode 服务组合码
     * @param serviceGroupCode 服务组码
     * @param areaCode 地区编码
     * */
    @GET(umsPath + "/member/deleteAllPlayHistoryInfo")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> deleteAllPlayHistoryInfo(@Query("memberCode") String memberCode,
                                                            @Query("userCode") String userCode,
                                                            @Query("serviceComboCode") String serviceComboCode,
                                                            @Query("serviceGroupCode") String serviceGroupCode,
                                                            @Query("areaCode") String areaCode);



    /**********************************************CRM相关接口*********************************************/


    /**
     * 删除全部收藏产品
     * @param memberCode 用户唯一标识码
     * @param serviceComboCode 服务组合码
     */
    @GET("crm_api/member/delAllFavouriteInfoByMember")
    @Headers({"url_name:crm"})
    Observable<BaseEntity<String>> delAllFavouriteInfoByMember(@Query("memberCode") String memberCode,
                                                               @Query("serviceComboCode") String serviceComboCode);


    /**
     * 设置收藏列表
     * @param memberCode 用户唯一标识码
     * @param serviceComboCode 服务组合码
     * @param productCode 产品代码
     * @param pictureUrl 图片url
     * @param pictureUrl1 预览url
     * @param productName 产品名称
     * @param itemCode 子项编码如分集代码或教育栏目代码或无
     * @param contentType 产品分类（生活，育儿）
     * @param assetType 产品类型  (1-媒资（点播） 2-媒资包(专辑)）
     * @param operFlag 操作类型 （0表示无此产品，1表示有次产品）
     * @param source 源（1.点播 2.云趣 3.体育 4.教育）
     * @param serviceGroupCode 服务组Code
     * @param type 收藏类型 （0 点播, 1 云趣, 2 体育, 3 教育）
     */
    @GET("crm_api/member/setFavouriteInfoByMember")
    @Headers({"url_name:crm"})
    Observable<BaseEntity<String>> setFavouriteInfoByMember(@Query("memberCode") String memberCode,
                                                            @Query("serviceComboCode") String serviceComboCode,
                                                            @Query("productCode") String productCode,
                                                            @Query("pictureUrl") String pictureUrl,
                                                            @Query("pictureUrl1") String pictureUrl1,
                                                            @Query("productName") String productName,
                                                            @Query("itemCode") String itemCode,
                                                            @Query("contentType") String contentType,
                                                            @Query("assetType") int assetType,
                                                            @Query("operFlag") int operFlag,
                                                            @Query("source") int source,
                                                            @Query("serviceGroupCode") String serviceGroupCode,
                                                            @Query("type") int type);

    /**
     * 批量删除收藏产品的集合
     * @param memberCode 用户唯一标识码
     * @param productCodes 产品Code用逗号分割
     * @param serviceComboCode 服务组合码
     */
    @GET("crm_api/member/batchDelFavouriteByMember")
    @Headers({"url_name:crm"})
    Observable<BaseEntity<String>> batchDelFavouriteByMember(@Query("memberCode") String memberCode,
                                                             @Query("productCodes") String productCodes,
                                                             @Query("serviceComboCode") String serviceComboCode);

    /**
     * 保存我的学生资料
     */
    @POST("crm_api/member/studentInfo")
    @Headers({"url_name:crm"})
    Observable<BaseEntity<String>> setStudentInfo(@Body RequestBody body);

    /**
     * 获取我的学生资料
     */
    @GET("crm_api/member/studentInfo")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<StudentData>> getStudentInfo(@Header("Authorization")String Authorization);

    /**
     * 设置头像
     */
    @GET(umsPath + "/member/uploadMemberPicture")
    @Headers({"url_name:ums"})
    Observable<BmsBaseEntity<String>> getMemberPicture(@Header("Authorization")String Authorization,@Query("memberCode") String memberCode,
                                                       @Query("agentVendorCode") String agentVendorCode,
                                                       @Query("serviceComboCode") String serviceComboCode,
                                                       @Query("serviceGroupCode") String serviceGroupCode,
                                                       @Query("mac") String mac,
                                                       @Query("source") String source);
    /**
     * 修改用户名、头像
     */
    @GET(umsPath + "/member/updateMemberInfo")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<String>> updateMemberInfo(@Header("Authorization")String Authorization,@Query("memberCode") String memberCode,
                                                    @Query("agentVendorCode") String agentVendorCode,
                                                    @Query("serviceComboCode") String serviceComboCode,
                                                    @Query("serviceGroupCode") String serviceGroupCode,
                                                    @Query("areaCode") String areaCode,
                                                    @Query("showName") String showName,
                                                    @Query("showPicture") String showPicture);

    /**
     * 获取我的收藏数据
     */
    @GET("crm_api/member/getFaovouriteInfoByMember")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<MyCollectionNewData>> getFaovouriteInfoByMember(@Query("memberCode") String memberCode,
                                                                             @Query("pageLimit") int pageLimit,
                                                                             @Query("pageNum") int pageNum,
                                                                             @Query("serviceComboCode") String serviceComboCode);


    /**
     * 第三方登陆接口
     */
    @POST(umsPath + "/member/account/login")
    @Headers({"url_name:ums"})
    Observable<BaseEntity<LoginData>> verifyAccount(@Query("group") String group,
                                                    @Query("businessLine") int businessLine,
                                                    @Query("mac") String mac,
                                                    @Query("sign") String sign);


    /**
     * 获取协议内容
     */
    @GET("crm_api/protocal/getProtocal")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<ProtocolData>> getProtocal(@Query("businessLine") int businessLine);


    /********************************************* VOD相关接口 *************************************************/

    /**
     * 获取课程分类
     */
    @GET(vodPath + "/category!getCategoryList")
    @Headers({"url_name:vod"})
    Observable<BaseEntity<List<ListCateGoryData>>> getCategory(@Query("serviceGroupCode") String serviceGroupCode);

    /**
     * 收藏统计整合接口
     *
     * @param operType       操作类型  0--添加 1--删除
     * @param volumnCount    分集数
     * @param code           媒资资产包或媒资资产双向编码 传媒资资产包加”P”
     * @param packageCode    媒资资产包双向编码
     * @param packageName    媒资资产包名称
     */
    @POST("crm_api/member/setVideoLikeInfo")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<VideoLikeData>> setVideoLikeInfo( @Query("type") int type,
                                                               //int	0	类型 0 - 普通视频（分集视频）     1 - 媒资资产码或媒资资产包编码
                                                               @Query("seriesCode") String seriesCode,
                                                               //String			util视频专辑编码 广告填0   空间视频填0   运营视频通常为视频专辑编码
                                                               @Query("seriesName") String seriesName,
                                                               //String			util视频专辑名称 广告填空 空间视频填老师名称   运营视频通常为播放视频名称
                                                               @Query("programCode") String programCode,
                                                               //String	0	util视频编码  广告填0  空间视频填空  运营视频通常与productCode一致
                                                               @Query("programName") String programName,
                                                               //String			util视频名称    广告填空 空间视频填空   运营视频通常与productName一致
                                                               @Query("productCode") String productCode,
                                                               //String	0	媒资资产码或媒资资产包编码(双向)    广告填0  空间视频填0    必填
                                                               @Query("productName") String productName,
                                                               //String	0	媒资资产码或媒资资产包名称(双向)    广告填空   空间视频填空    必填
                                                               @Query("packageCode") String packageCode,
                                                               //String	0	所属媒资资产包编码(双向)        包含媒资资产包则必填
                                                               @Query("packageName") String packageName,
                                                               //String	0	所属媒资资产包名称(双向)        包含媒资资产包则必填
                                                               @Query("operType") int operType,
                                                               //int	0	操作类型     0--添加 1--删除    必填
                                                               @Query("volumnCount") int volumnCount,
                                                               //int	0	分集数   传0代表单集    必填
                                                               @Query("code") String code,
                                                               //	String	0	媒资资产码或媒资资产包编码    广告填0    空间视频填空   运营视频通常与productCode一致    必填
                                                               @Query("agentVendorCode") String agentVendorCode,
                                                               //	String		分发商编码
                                                               @Query("serviceComboCode") String serviceComboCode,
                                                               //		String		业务代码
                                                               @Query("serviceGroupCode") String serviceGroupCode
                                                               //		String		服务代码
                                                               );

    /**
     * 上传播放时间点信息
     */
    @Multipart
    @POST("crm_api/member/setVideoPlayPointInfo")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<RemainCountData>> setVideoPlayPointInfo(@Part List<MultipartBody.Part> requestBody);

    /**
     * 上传截图
     */
    @Multipart
    @POST("crm_api/member/setVideoSnapShotInfo")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<RemainCountData>> setVideoSnapShotInfo(@Part List<MultipartBody.Part> requestBody);

    /**
     * 查询媒资信息(最新等等)
     */
    @GET("crm_api/member/queryVideoInfo")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<PhotoAlbumData>> queryVideoInfo(@Query("pageNum") int pageNum,
                                                             @Query("pageLimit") int pageLimit,
                                                             @Query("queryType") int queryType,
                                                             @Query("serviceComboCode") String serviceComboCode,
                                                             @Query("programCode") String programCode
    );


    /**
     * 查询剩余次数
     */
    @POST("crm_api/member/queryVideoRemainCount")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<PlayerAboutCountData>> queryVideoRemainCount(@Query("queryType") int queryType,
                                                                          //查询类型  0-集数    1--媒资资产包    2-次数
                                                                          @Query("type") int type,
                                                                          //类型 0 - 广告 1 媒资资产码 2 媒资资产包 3 空间视频 4 运营视频
                                                                          @Query("serviceComboCode") String serviceComboCode,
                                                                          //String		业务代码
                                                                          @Query("seriesCode") String seriesCode,
                                                                          //String	0	util视频编码     空间视频传老师名称    必填
                                                                          @Query("programCode") String programCode,
                                                                          //String	0	util视频编码      空间视频填空    必填
                                                                          @Query("productCode") String productCode,
                                                                          //String	0	媒资资产码或媒资资产包编码 空间视频传老师名称   运营视频通常与productCode一致    必填
                                                                          @Query("packageCode") String packageCode
                                                                          //String	0	媒资资产包编码     查询媒资旗下剩余集数必填
    );


    /**
     * 获取年级列表
     */
    @GET("crm_api/crm/grade")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<List<String>>> getGrade();



    /**
     * 获取赠送券
     *
     */
    @POST("crm_api/member/queryoOrReceiveCoupon")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<QueryoOrReceiveCouponData>> queryoOrReceiveCoupon(
            @Query("action") int action//int	0	动作 0 查询能否赠送优惠券 1 赠送优惠券   默认查询能否赠送优惠券   必填
    );

    /**
     * 查询会员权益url
     */
    @GET("crm_api/crm/vipRightsUrl")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<String>> getVipRightsUrl();



    /**
     * 教育中心查询用户详细报名课程信息
     *
     * @param requestBody 包含studentInfoCode 学员编码
     */
    @POST(bmsPath + "/ccms/member/queryCourseOrderInfo")
    @Headers({"url_name:bms"})
    Observable<BmsBaseEntity<List<MyCourseData>>> getQueryCourseOrderInfo(@Body RequestBody requestBody);


    /**
     * 查询会员vip信息
     */
    @POST("crm_api/member/queryMemberVipRecordByMemberCode")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<MyVipData>> getQueryMemberVip();


    /**
     * 查询班级升级规则
     */
    @GET("crm_api/vipRights/queryUpgradeRules")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<ClassUpRuleData>> queryUpgradeRules();
    /*---------------------------------------------BMS 支付相关接口 begin ----------------------------------------*/
    //查询用户的订单信息
    @GET(bmsPath + "/member/queryMemberOrderInfo")
    @Headers({"url_name:bms"})
    Observable<BmsBaseEntity<MyOrderBean>> queryMemberOrderInfo(@Header("Authorization") String Authorization);


    /**
     * 更改vip等级
     */
    @POST("crm_api/vipRights/upGrade")
    @Headers({"url_name:crm"})
    Observable<BaseEntity<String>> upGrade(@Query("memberCode") String memberCode,
                                           @Query("memberTypeCode") String memberTypeCode,
                                           @Query("packageCode") String packageCode
    );

    //获取支付结果
    @GET(bmsPath + "/member/getPayResult")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<OrderResultData>> getOrderResult(@Query("memberCode") String memberCode,
                                                      @Query("preOrderCode") String preOrderCode,
                                                      @Query("queryType") String queryType);
    //轮询获取支付结果
    @GET(bmsPath + "/member/getPayResultCycle")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<OrderResultData>> getOrderResultCycle(@Query("memberCode") String memberCode,
                                                           @Query("preOrderCode") String preOrderCode);


    //领取生日赠送的优惠券
    @POST("crm_api/member/birthdayCoupon")
    @Headers({"url_name:crm"})
    Observable<BaseEntity<String>> getBirthCoupon(@Header("Authorization") String Authorization);

    //判断用户是否领取过生日赠送的优惠券
    @POST("crm_api/member/getIsRecivedBirthdayCoupon")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<IsRecivedBirthdayCoupon>> getIsRecivedBirthdayCoupon();



    //创建免费订单
    @GET(bmsPath + "/member/createFreeOrder")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<String>> createFreeOrder(@Query("orderCode") String orderCode);
    //获取订单列表
    @GET(bmsPath + "/member/getOrderList")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<OrderListData>> getOrderList(@Query("memberCode") String memberCode,
                                                       @Query("agentVendorCode") String agentVendorCode,
                                                       @Query("serviceComboCode") String serviceComboCode,
                                                       @Query("serviceGroupCode") String serviceGroupCode,
                                                       @Query("orderType") int orderType,
                                                       @Query("pageLimit") int pageLimit,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("source") int source);
    //获取获取用户所有订单
    @GET(bmsPath + "/member/getOrderList")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<UserOrdersData>> getUserAllOrder(@Query("memberCode") String memberCode,
                                                           @Query("agentVendorCode") String agentVendorCode,
                                                           @Query("serviceComboCode") String serviceComboCode,
                                                           @Query("serviceGroupCode") String serviceGroupCode,
                                                           @Query("orderType") int orderType,
                                                           @Query("pageLimit") int pageLimit,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("source") int source);
    //获取订单详情
    @GET(bmsPath + "/member/getOrderDetail")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<OrderDetailData>> getOrderDetail(@Query("memberCode") String memberCode,
                                                           @Query("orderCode") String orderCode,
                                                           @Query("agentVendorCode") String agentVendorCode,
                                                           @Query("serviceComboCode") String serviceComboCode,
                                                           @Query("serviceGroupCode") String serviceGroupCode,
                                                           @Query("orderStatus") int orderStatus);


    //当前服务下所有的产品的价格
    @GET(bmsPath + "/price!getAllAssetPrices")
    @Headers({"url_name:bms"})
    Observable<BmsBaseEntity<OrderPricesData>> getAllAssetPrices(@Query("serviceGroupCode") String serviceGroupCode,
                                                                 @Query("serviceComboCode") String serviceComboCode);

    //获取产品的价格
    @GET(bmsPath + "/price!getProductPricing")
    @Headers({"url_name:bms"})
    Observable<BmsBaseEntity<OrderPricesData>> getOrderPricesData(@Query("serviceComboCode") String serviceComboCode,
                                                      @Query("serviceGroupCode") String serviceGroupCode,
                                                      @Query("productCode") String productCode,
                                                      @Query("authCode") String authCode,
                                                      @Query("memberCode") String memberCode,
                                                      @Query("hasAuth")String hasAuth);


    //创建预订单
    @GET(bmsPath + "/member/createPreOrder")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<OrderCreateOrderData>> createPreOrder(@Query("productCode") String productCode,
                                                                @Query("memberCode") String memberCode,
                                                                @Query("agentVendorCode") String agentVendorCode,
                                                                @Query("serviceComboCode") String serviceComboCode,
                                                                @Query("serviceGroupCode") String serviceGroupCode,
                                                                @Query("vendorPolicyCode") String vendorPolicyCode,
                                                                @Query("price") String price,
                                                                @Query("source") String source,
                                                                @Query("seriesCode") String seriesCode,
                                                                @Query("requestTime") String requestTime,
                                                                @Query("couponCode") String couponCode,
                                                                @Query("couponDictionaryCode") String couponDictionaryCode);


    //删除预订单
    @GET(bmsPath + "/member/deletePreOrderByCode")
    @Headers({"url_name:bms"})
    Observable<BaseEntity<String>> getCancleOrder(@Query("memberCode") String memberCode,
                                                  @Query("preOrderCode") String preOrderCode);

    //创建活动订单
    @GET(bmsPath + "/order!createActivityOrder")
    @Headers({"url_name:bms"})
    Observable<BmsBaseEntity<OrderCreateActivityData>> createActivityOrder(@Query("memberCode") String memberCode,
                                                                           @Query("serviceComboCode") String serviceComboCode,
                                                                           @Query("assetCode") String assetCode,
                                                                           @Query("priceCode") String priceCode,
                                                                           @Query("payType") int payType,
                                                                           @Query("externalUserId") String externalUserId,
                                                                           @Query("spKey") String spKey,
                                                                           @Query("contentType") String contentType,
                                                                           @Query("seriesCode") String seriesCode);

    //根据用户编码查询用户所有订单
    @GET(bmsPath + "/price!getUserProductAll")
    @Headers({"url_name:bms"})
    Observable<BmsBaseEntity<OrderAllPricesData>> requestUserIsOrder(@Query("serviceComboCode") String serviceComboCode,
                                                                     @Query("userCode") String userCode,
                                                                     @Query("spKey") String spKey);
    //查询优惠券信息
    @GET("crm_api/member/coupon")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<CouponBean>> getCoupon(@Query("type") String type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    //查询优惠券信息
    @GET("crm_api/member/coupon")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<CouponBean>> getCoupon(@Query("type") String type, @Query("price") int price, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    /*---------------------------------------------BMS 支付相关接口 end ----------------------------------------*/



    //查询专辑信息
    @GET("edu_api/mediaProduct/getInfoByCode")
    @Headers({"url_name:dmt"})
    Observable<BaseEntity<MultimediaInfoData>> queryMultiMediaInfo(@Query("code") String code);



    /**
     * 同步消息状态
     */
    @GET("crm_api/member/reportMsgStatus")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<String>> getReportMsgStatus(@Query("memberCode") String memberCode, @Query("msgCode") String msgCode, @Query("code") String code);

    /**
     * 获取我的消息列表
     * @param pageNum 页数
     * @param pageLimit 一页条数
     */
    @GET("crm_api/member/myMessages")
    @Headers({"url_name:crm"})
    Observable<BmsBaseEntity<List<MyMessageData>>> getMyMessages(@Query("memberCode") String memberCode, @Query("pageNum") int pageNum, @Query("pageLimit") int pageLimit);


    /**
     * 回访学生信息
     * //1.一般回访//2.续费回访//3.问卷调查
     */
    @POST("v4/device/report")
    @Headers({"url_name:report"})
    Observable<BaseEntity<String>> reportInfo(@Body RequestBody body);


    @POST("robot/send?access_token=YOUR_ACCESS_TOKEN")
    @Headers({"url_name:ding"})
    Observable<DingResoportData> reportDingDingInfo(@Body RequestBody body);



}
