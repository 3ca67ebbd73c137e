/*
 * Holds the app's shared settings, session values and the string codes that label requests and
 * click reports, all as static fields with no methods. Fields marked final with literal values are
 * compile-time constants, so Java copies their text into every class that reads them, and changing
 * one means recompiling those readers. The other fields are ordinary statics, set once by their
 * initializers when the class is first used. Any code in the process can reassign them, and every
 * later reader sees the new value, which is how a value set in one place reaches another.
 */
package cn.braletor.ott.education;

import cn.braletor.ott.education.utils.UITypeEnum;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance carries no state
 * of its own, since every field is static and shared by the whole process.
 */
public class AppConstant {

    /**
     * Starts false, so until something assigns it every check reads the user as not a visitor.
     */
    public static boolean isVisitorLog = false;//确认用户身份，是否是游客

    /**
     * These identity strings start as empty text rather than null, so equals, length or isEmpty
     * can be called on them before anything fills them; isEmpty returns true until a non-empty
     * value is assigned.
     */
    public static String channel = "";  //渠道号

    public static String channelApp = ""; //微信得后台得 渠道名字

    public static String agentCode = "";   //代理商id

    public static String domainCode = "";  // 区域id

    public static String userCode = "";  // 用户id

    public static String memberCode = "";  //会员id

    public static String orderWay = "";// 订单来源   EDU 测试默认 THIRD线上

    public static String extraInformation = "";//外部订单号

    public static String comboCode = "";//套餐id

    public static String serviceGroupCode = "";//服务组id

    /**
     * An int starting at 1, unlike the empty-string defaults around it, so it holds a player code
     * even before anything sets it.
     */
    public static int playerCode = 1;//播放器代码

    public static String dredgeVipCardCode = "";

    /**
     * Starts false, so no VIP access is recorded until something sets it; isOrderFlagRequestState
     * further down separately marks whether that value came from a request.
     */
    public static boolean isOrderFlag = false;//标记用户是否有 开通 vip权限

    public static boolean isSecondJump = false;//标记用户从盒麦 跳过去的

    public static boolean isOpenHome = false;//标记用户从盒麦点击 我cid  需要去首页.

    /**
     * Most service base addresses below start empty, so joining a path onto one before it is
     * assigned gives just that path, with no scheme or host.
     */
    public static String BMS_BASE_URL = "";//BMS地址

    public static String CRM_BASE_URL = "";//CRM 地址

    public static String UMS_BASE_URL = "";//UMS 地址

    public static String OMS_BASE_URL = "";//OMS 地址

    public static String VOD_BASE_URL = "";//VOD 地址

    public static String CARD_BASE_URL = "";//激活码

    public static String CARD_QRCODE_BASE_URL = "";//激活码

    public static String H5_ORDER_URL = "";//订单h5

    /**
     * One of only a few addresses here with a preset value, so it can be used before any
     * configuration step assigns the others; it ends in a slash, so a relative path can be
     * appended directly.
     */
    public static String WMS_BASE_URL = "http://10.3.1.1:9996/";      //WMS 地址

    public static String PAY_CALLBACK = "";      //  支付回调地址

    public static String REPORT_BASE_URL = "";     //上报 地址

    public static String ALIYUNAddress = "";

    /**
     * Preset like the WMS address and also ending in a slash, so appending a path needs no
     * separator.
     */
    public static String DING_BASE_URL = "https://oapi.dingtalk.com/";

    public static String PHONE_LOGIN_URL = "";

    public static String PHONE_SIGN_IN_URL = "";

    public static  String SAAS_TENAT = "";

    public static String UM_appkey = "";
    public static String UM_channel = "";

    public static String externalUserCode = "hqhy"; //外部用户code

    public static String hqhy_exteranlId = "";//hqhy用户id

    public static String hqhy_userName = "";//hqhy用户昵称

    public static String hqhy_userPhoneH5 = "";//hqhy用户手机号

    public static String hqhy_token = "";//hqhy用户登陆token

    public static String hqhy_userPic = "";//用户头像

    public static String hqhy_way = "";//盒麦 EDU_WELFARE_BOXON：跳转升级vip 点播有一定的优惠EDU_VOD_CLASS: 跳转分类页，EDU_BG:暂时为背景图更换，
                                       //EDU_HOME: 跳到首页推荐 EDU_ORDER ： 跳到订单页  EDU_CUSTOMER ： 跳客户中心
    public static String vip_deadline = "";//vip 到期时间

    public static String shafa_key = "";

    public static String  shafa_secret = "";

    public static String TEST_BASE_URL = "https://test-server.example:1943/"; //测试地址
    /**
     * Held as a String, so a result must be matched with equals against this text rather than
     * compared as a number; it is not final, so reassigning it changes what every later comparison
     * matches.
     */
    public static  String DEAL_DATA_ERROR = "99999999";

    /**
     * Defaults to the lower-case text home, so any code comparing against it must use the same
     * spelling.
     */
    public static String returnHome = "home";//从问答返哪里。home表示首页

    public static String detailPath = "";//视频详情

    public static String bgName = "";//背景图名称

    /**
     * Keeps only the most recent value, since each assignment overwrites the one before; it stays
     * empty until the first one.
     */
    public static String lastRequestUrl = ""; //请求上报eventid

    public static boolean isOrderFlagRequestState = false; //标记用户权限是不是通过请求过来的

    public static String sdcardPath = "";//sd卡路径

    /**
     * 启动引导
     */
    public static String GUIDE_REQUEST_AUTH = "1001";
    /**
     * Request codes are grouped by leading digits per block: 100x startup, 200x login, 300x home,
     * 400x lists, 500x search, 600x personal center, 700x detail, 80xx orders, 900x settings, and
     * five-digit 1xxxx ranges for the later blocks. Checked across this class, no two request
     * codes share a value, so a lookup keyed on the code string can tell them apart; a new code
     * must avoid every value already used.
     */
    public static String GUIDE_REQUEST_UPGRADE = "1002";
    public static String GUIDE_AMS_AUTH = "1003";
    public static String GUIDE_REQUEST_RECOMMEND = "1004";
    public static String GUIDE_REQUEST_HOTFIX = "1005";//热修复数据

    public static String GUIDE_REQUEST_RETURN_TYPE="1006";//返回types位

    /**
     * 登录
     */
    public static String LOGIN_REQUEST_PHONE_VRIFYCODE = "2001";//手机登陆获取验证码
    public static String LOGIN_REQUEST_PHONE_LOGIN = "2002";//手机号登陆
    public static String LOGIN_REQUEST_ACCOUNT = "2003";//帐号登陆
    public static String LOGIN_REQUEST_BACKGROUND = "2004";//背景
    public static String LOGIN_REQUEST_PROSPECT = "2005";//前景

    /**
     * 单品包接口
     * */
    public static String STUDENT_STUDENT_INFO = "10001";//学生信息上报
    /**
     * The student block uses 10001 to 10005, so these codes are five characters long where the
     * blocks above use four; code that assumes a fixed length would misread them.
     */
    public static String STUDENT_GRADE = "10002";
    public static String STUDENT_POST_INFO = "10003";
    public static String STUDENT_GET_VRIFYCODE = "10004";//登录短信获取
    public static String STUDENT_PHONE_VRIFYCODE = "10005";//短信验证码登录

    /**
     * 首页接口
     */
    public static String MAIN_REQUEST_NAV = "3001";
    public static String MAIN_REQUEST_RECOMMEND = "3002";
    public static String MAIN_REQUEST_ACT_COUPON = "3003";
    /**
     * These two follow 3003 directly, so the home block holds 3001, 3002, 3003, 3005 and 3006 with
     * 3004 unused.
     */
    public static String MAIN_REQUEST_ACT_COUPON_DIALOG = "3005";//"(首页)触发活动优惠券获取弹窗"
    public static String MAIN_REQUEST_ACT_ORRECEIVECOUPON_DIALOG = "3006";//"(首页)触发活动优惠券领取弹窗"

    /**
     * 卡片列表接口
     */
    public static String LIST_REQUEST_MENU = "4001";//一级菜单列表
    public static String LIST_REQUEST_SECOND_MENU = "4002";//二级菜单列表
    public static String LIST_REQUEST_LIST = "4003";//内容列表
    /**
     * The list block is not in numeric order, with 4008, 4009 and 4007 after 4003 and 4004 absent;
     * only the value matters, so declarations can be reordered freely.
     */
    public static String CAROUSEL_CHANNELS_REQUEST_DATA = "4008";//轮播频道数据
    public static String CAROUSEL_ROTATION_REQUEST_DATA = "4009";//轮播节目数据
    public static String SPECIAL_REQUEST_DATA = "4007";//专题数据
    public static String LIST_REQUEST_TAG = "4005";
    public static String LIST_REQUEST_TAG_LIST = "4006";
    /**
     * An int state value starting at 0 mixed into the string code block; it is not a request code.
     */
    public static int businessLine = 0;//业务线

    /**
     * 个人中心接口
     */
    public static String CENTER_REQUEST_COLLECTDATA = "6001";//通过metaid 获取收藏状态
    public static String CENTER_REQUEST_ADDORCANCELCOLLECT = "6002";//添加 取消收藏
    public static String CENTER_REQUEST_CANCELALLCOLLECT = "6003";//取消全部收藏
    /**
     * Despite its LOGIN prefix this sits in the personal-center range as 6004, because the leading
     * digits, not the name, place a code in its block.
     */
    public static String LOGIN_REQUEST_EXIT = "6004";//退出
    public static String PERSONAL_REQUEST_UPDATE_INFO = "6005";//修改个人信息
    public static String CENTER_REQUEST_HISTORYDATA = "6006";//历史记录
    public static String CENTER_REQUEST_ADDORCANCELHISTORY = "6007";//添加 取消历史记录
    public static String CENTER_REQUEST_CANCELALLHISTORY = "6008";//取消全部历史记录
    public static String PERSONAL_REQUEST_MY_COURSE = "6009";//我的课程列表信息
    public static String PERSONAL_REQUEST_MY_MESSAGE = "6010";//我的消息
    public static String PERSONAL_REQUEST_MY_VIP = "6011";//我的vip信息
    /**
     * The two like codes use their own 13001 and 13002 values although they are declared in the
     * personal-center block.
     */
    public static String LIKE_VIDEO = "13001";  //点赞
    public static String LIKE_VIDEO_DEL = "13002";

    /**
     * 详情页接口
     */
    public static String DETAIL_REQUEST_DATA = "7001";//拼装详情页数据
    public static String DETAIL_REQUEST_COLLECT = "7002";//是否收藏
    public static String DETAIL_REQUEST_IS_FAVORITE  = "7003";//是收藏，添加 取消收藏
    public static String DETAIL_REQUEST_GET_HISTORY = "7004";//上报 查询 历史
    public static String DETAIL_REQUEST_UP_HISTORY = "7005";//上传 历史记录
    public static String DETAIL_VIDEO_PLAY_POINT = "7006";//历史对@播放器的历史记录点处理
    public static String DETAIL_VIDEO_SCREENSHOT = "7007";//获取节目上方截图


    /**
     * 职教 多媒体
     */
    public static String  MULTIMEDIA_REQUEST_DATA = "14001";//获取详情 ---多媒体
    /**
     * The multimedia codes mirror the detail codes 7001 to 7007 one for one in 14001 to 14007, so
     * each multimedia request matches the detail request with the same last digit, for example
     * 7002 and 14002 for collecting.
     */
    public static String  MULTIMEDIA_REQUEST_COLLECT = "14002"; //添加、取消收藏 ---多媒体
    public static String MULTIMEDIA_REQUEST_IS_FAVORITE  = "14003";//是收藏，添加 取消收藏---多媒体
    public static String MULTIMEDIA_REQUEST_GET_HISTORY = "14004";//上报 查询 历史---多媒体
    public static String MULTIMEDIA_REQUEST_UP_HISTORY = "14005";//上传 历史记录---多媒体
    public static String MULTIMEDIA_VIDEO_PLAY_POINT = "14006";//历史对@播放器的历史记录点处理---多媒体
    public static String MULTIMEDIA_VIDEO_SCREENSHOT = "14007";//获取节目上方截图---多媒体
    /**
     * 我的相册接口
     */
    public static String MY_PHOTO_ALBUM = "12001";//相册
    public static String MY_PHOTO_ALBUM_DEL = "12002";//删除相册

    /**
     * 权益中心
     */
    public static String MEMBER_CENTER_VIP = "11001"; //购买vip
    public static String MEMBER_CENTER_MOUTH = "11002"; //购买包月
    public static String MEMBER_CENTER_CLASS_UP = "11003"; //升班

    /**
     * 订单类
     */
    public static String REQUEST_ORDER_LIST = "8011";     //  订单列表
    /**
     * Order codes cover 8001 to 8008 and 8011 to 8017 without 8014, listed out of numeric order;
     * only the value identifies the request.
     */
    public static String REQUEST_CANCLE_ORDER = "8012";     //  取消订单
    public static String REQUEST_ORDER_DETAIL = "8013";     //  订单详情接口
    public static  String REQUEST_ALL_COUNT = "8017";     //  总数
    public static String REQUEST_ORDER_COUNT = "8016";  //套餐个数
    public static String REQUEST_VIP_RECOMMEND = "8015";  //vip列表
    public static String ORDER_REQUEST_PRICES = "8001";//订单价格计算
    public static String ORDER_REQUEST_PRODUCT = "8002";//权益产品
    public static String ORDER_REQUEST_CREATE_ORDER = "8003";//订单创建接口
    public static String ORDER_REQUEST_CREATE_ACTIVITY_ORDER = "8004";//活动订单创建接口
    public static String ORDER_REQUEST_COUPON = "8005";    //优惠券列表接口
    public static String ORDER_REQUEST_ALL_PRICE = "8006";    //总计price
    public static String ORDER_REQUEST_IMGS = "8007";    //海报
    public static String ORDER_REQUEST_ZERO = "8008"; //拆分传入为0 的 接口
    /**
     * Final and starting with an ampersand, unlike the request codes; being compile-time
     * constants, their text is fixed into callers at build time.
     */
    public static final String TYPE_PRODUCT_HOT = "&HOT";//热门推荐
    public static final String TYPE_PRODUCT_HOME = "&HOME";//首页推荐
    /**
     * 设置类
     */
    public static String SETTING_REQUEST_ALL_ORDER = "9001";//全部订单
    public static String SETTING_REQUEST_COUPON = "9002";//优惠券
    public static String SETTING_REQUEST_MY_ORDER = "9003";//我的订单
    public static String SETTING_REQUEST_WALLPAPER = "9004";//壁纸
    public static String SETTING_REQUEST_PROTOCOL = "9005";

    /**
     * 轮播表
     */
    public static boolean isNetConnect = true;//是否联网
    /**
     * Both times start at 0 and stay there until assigned, so any code reading them before then
     * gets zero and must handle it.
     */
    public static long serverTime = 0;
    public static long serverTimeCarousel = 0;

    /**
     * 搜索类
     */
    public static String SEARCH_REQUEST_RECOMMEND = "5001";//推荐热词
    public static String SEARCH_REQUEST_HISTORY = "5002";//历史热词
    public static String SEARCH_REQUEST_DATA = "5003";//搜索数据

    /**
     * 补丁版本
     * */
    public static int serverPatchVersion = 0;
    public static int recentlyPatchVersion= 0;

    /**
     * 首页点赞标记
     * */
    public static boolean isLikeVideo = false;

    public static boolean isRefresh = false;

    /**
     * A final constant whose value is the same text as its name.
     */
    public static final String EDU_KTVIP_LJDH_RESULT = "EDU_KTVIP_LJDH_RESULT";

    /**
     * 上报 按钮的点击类型
     */
    public static final String TYPE_CLICK_FAV = "FAV";  //收藏
    public static final String TYPE_CLICK_SPE = "SPE";  //专题
    public static final String TYPE_CLICK_DET = "DET";  //详情   从列表进入详情
    public static final String TYPE_CLICK_HED = "HED";  //头部
    public static final String TYPE_CLICK_REC = "REC";  //推荐
    public static final String TYPE_CLICK_CAT = "CAT";  //分类列表
    public static final String TYPE_CLICK_TAL = "TAL";  //头部或者我的--- 频道列表页面返回按钮

    public static final String TYPE_CLICK_NAV = "NAV";  //首页或者我的---导航栏
    public static final String TYPE_CLICK_ORDER = "ORDER";   //小程序支付 个人中心订单页
    public static final String TYPE_CLICK_WAL = "WAL";   //壁纸
    public static final String TYPE_CLICK_SEA = "SEA";   //搜索
    public static final String TYPE_CLICK_BUT_SEA = "BUT_SEA";   //搜索按钮 点击上报
    public static final String TYPE_CLICK_BUT_FAV = "BUT_FAV";   //详情记录按钮
    public static final String TYPE_CLICK_BACK = "BACK";   //盒麦进入的返回按钮
    public static final String TYPE_CLICK_NEWS_LIST = "SPE_NEWS_LIST";   //最新专题页 的列表
    public static final String TYPE_CLICK_AGREEMENT_READED = "AGREEMENT_READED";   //协议上报
    public static final String TYPE_CLICK_DETAIL_FAV_ADD = "DETAIL_FAV_ADD";   //详情页添加收藏
    public static final String TYPE_CLICK_DETAIL_FAV_CANCEL = "DETAIL_FAV_CANCEL";   //详情页取消收藏
    public static final String TYPE_CLICK_DETAIL_FULL_SCREEN = "DETAIL_FULL_SCREEN";   //详情页全屏
    public static final String TYPE_CLICK_FAV_CANCEL_ONE = "FAV_CANCEL_ONE"; //收藏取消一个（历史与收藏）
    public static final String TYPE_CLICK_FAV_CANCEL_ALL = "FAV_CANCEL_ALL";  //收藏页面和历史记录都记录

    public static final String TYPE_CLICK_STATISTICS = "DATA_STATISTICS"; //首页 右上角 数据统计
    public static final String TYPE_CLICK_ORDERVT = "EDU_ORD_SUC";   //移动APP(教育ktvip)-会员订单详情页,购买会员订单详情成功页
    public static final String TYPE_CLICK_VIDEO_SPEED = "VIDEO_SPEED"; //播放器加载次数、加载耗时、加载速度、播放中卡顿次数
    public static final String TYPE_CLICK_ORDER_VIP_COURSE = "ORDER_VIP_COURSE";  //VIP会员权益页购买VIP
    public static final String TYPE_CLICK_ORDER_VIP_CARD_COURSE = "ORDER_VIP_CARD_COURSE";  //VIP会员权益页-购买VIPCARD
    public static final String TYPE_CLICK_ORD_GRD = "ORD_GRD";
    public static final String TYPE_CLICK_ORD_PKG = "ORD_PKG";

    public static String telePhone = "400-000-0000";

    public static final String TYPE_CLICK_AGREEMENT = "AGREEMENT";//协议

    public static final String TYPE_CLICK_SIGN_IN= "SIGN_IN";//登录

    public static final String TYPE_CLICK_MULTI_MEDIA= "MULTI_MEDIA";//多媒体点击

    public static final String TYPE_CLICK_MULTI_OPEN= "MULTI_OPEN";//多媒体打开

    public static final String TYPE_CLICK_ABOUT_US = "ABOUT_US";//关于我们

    public static final String TYPE_CLICK_THUMBS_UP = "THUMBS_UP";//点赞

    public static final String TYPE_CLICK_LIKEVIDEO = "SMART_LIKEVIDEO";  //点赞视频
    public static final String TYPE_CLICK_PHOTO = "SMART_PHOTO";  //点赞图片
    public static final String TYPE_CLICK_REC_DELETE = "REC_DELETE";  //推荐页面删除
    public static final String TYPE_CLICK_VIDEO_CANCEL_ALL = "LIKEVIDEO_CANCEL_ALL";  //点赞视频全部删除
    public static final String TYPE_CLICK_VIDEO_CANCEL_ONE = "LIKEVIDEO_CANCEL_ONE";  //点赞视频单个删除
    public static final String TYPE_CLICK_PHOTO_CANCEL_ALL = "PHOTO_CANCEL_ALL";  //点赞图片全部删除
    public static final String TYPE_CLICK_PHOTO_CANCEL_ONE = "PHOTO_CANCEL_ONE";  //点赞图片单个删除
    public static final String TYPE_CLICK_EDU_KTVIP = "EDU_KTVIP"; //  KTVIP
    public static final String TYPE_CLICK_EDU_KTVIP_LJDH = "EDU_KTVIP_LJDH"; //  KTVIP-立即兑换按钮
    public static final String TYPE_CLICK_EDU_KTVIP_HYQY = "EDU_KTVIP_HYQY";  //   KTVIP-KT会员权益页(会员权益)
    public static final String TYPE_CLICK_EDU_KTVIP_VIPJCKC = "EDU_KTVIP_VIPJCKC"; //   KTVIP-KT会员权益页-VIP基础课程
    public static final String TYPE_CLICK_EDU_KTVIP_VIP = "EDU_KTVIP_VIP"; //  KTVIP-KT会员权益页-开通VIP
    public static final String TYPE_CLICK_EDU_KTVIP_VIP_M = "EDU_KTVIP_VIP_M"; //  KTVIP-KT会员权益页-开通VIP-按月度购买
    public static final String TYPE_CLICK_EDU_KTVIP_VIP_U = "EDU_KTVIP_VIP_U"; //  KTVIP-KT会员权益页-开通VIP-按年度购买
    public static final String TYPE_CLICK_EDU_KTVIP_VIP_DGB = "EDU_KTVIP_VIP_DGB"; //   KTVIP-KT权益页-开通VIP-点击滑块
    public static final String TYPE_CLICK_EDU_KTVIP_VIPU_LJZF = "EDU_KTVIP_VIPU_LJZF"; // KTVIP-KT会员权益页-开通VIP-立即支付(年度购买)
    public static final String TYPE_CLICK_EDU_KTVIP_VIPM_LJZF = "EDU_KTVIP_VIPM_LJZF"; // KTVIP-KT会员权益页-开通VIP-立即支付(月度购买)
    /**
     * The value ends in RMKTRW while the name ends in RMKTMX, so anything matching on the text
     * must use the value.
     */
    public static final String TYPE_CLICK_EDU_KTVIP_RMKTMX = "EDU_KTVIP_RMKTRW"; //    KTVIP-KT会员权益页-热门课推荐任务
    public static final String TYPE_CLICK_EDU_KTVIP_SRDHM = "EDU_KTVIP_SRDHM"; //  KTVIP-兑换码输入框
    public static final String TYPE_CLICK_EDU_BUT_YHQ_L = "EDU_BUT_YHQ_L"; //    移动APP(教育ktvip)-优惠券(立即领取)
    public static final String TYPE_CLICK_EDU_BUT_XX_L = "EDU_BUT_XX_L"; //    移动APP(教育ktvip)-信息(立即查看)
    public static final String TYPE_CLICK_EDU_BUT_ORD_L = "EDU_BUT_ORD_L"; //   移动APP(教育ktvip)-所有的点击购买
    public static final String TYPE_CLICK_EDU_BUT_GRZX_LOGIN = "EDU_BUT_GRZX_LOGIN"; //   个人中心-登录
    public static final String TYPE_CLICK_EDU_BUT_UI_SUBMIT = "EDU_BUT_UI_SUBMIT"; //   移动APP-升职弹框-点击提交
    public static final String TYPE_CLICK_EDU_BUT_UI_EDIT = "EDU_BUT_UI_EDIT"; //  移动APP-升职弹框-点击跳转编辑
    public static final String TYPE_CLICK_EDU_LOGIN_HOME = "EDU_LOGIN_HOME";
    public static final String TYPE_CLICK_EDU_LOGIN_HOME_MOBILE = "EDU_LOGIN_HOME_MOBILE";
    public static final String TYPE_CLICK_EDU_LOGIN_HOME_SERVER = "EDU_LOGIN_HOME_SERVER";
    public static final String TYPE_CLICK_EDU_LOGIN_HOME_TOUR = "EDU_LOGIN_HOME_TOUR";
    public static final String TYPE_CLICK_EDU_LOGIN_MOBILE_NUM = "EDU_LOGIN_MOBILE_NUM";
    public static final String TYPE_CLICK_EDU_LOGIN_MOBILE_CODE = "EDU_LOGIN_MOBILE_CODE";
    public static final String TYPE_CLICK_EDU_LOGIN_EDIT_NICKNAME = "EDU_LOGIN_EDIT_NICKNAME";
    public static final String TYPE_CLICK_EDU_LOGIN_TOUR = "EDU_LOGIN_TOUR";
    public static final String TYPE_CLICK_EDU_LOGIN_CLASS = "EDU_LOGIN_CLASS";
    public static final String TYPE_CLICK_EDU_LOGIN_HOME_SERVER_SELECT = "EDU_LOGIN_HOME_SERVER_SELECT";
    public static final String TYPE_CLICK_EDU_LOGIN_HOME_SERVER_SELECTED = "EDU_LOGIN_HOME_SERVER_SELECTED";
    public static final String TYPE_CLICK_EDU_LOGIN_QR_REF = "EDU_LOGIN_QR_REF";
    public static final String TYPE_CLICK_EDU_USER_INFO = "EDU_USER_INFO";
    public static final String TYPE_CLICK_EDU_USER_PROFILE = "EDU_USER_PROFILE";
    public static final String TYPE_CLICK_EDU_LOGOUT = "EDU_LOGOUT";
    public static final String TYPE_CLICK_EDU_SERIES_FILTER = "EDU_SERIES_FILTER";
    public static final String TYPE_CLICK_EDU_MO_MENU = "EDU_MO_MENU";
    public static final String TYPE_CLICK_EDU_MO_DETAIL = "EDU_MO_DETAIL";
    public static final String TYPE_CLICK_EDU_MO_QXZF = "EDU_MO_QXZF";
    public static final String TYPE_CLICK_EDU_MO_LJZF = "EDU_MO_LJZF";
    public static final String TYPE_CLICK_EDU_MO_QXZF_RESULT = "EDU_MO_QXZF_RESULT";
    public static final String TYPE_CLICK_EDU_ORDER_LJZF = "EDU_ORDER_LJZF";
    public static final String TYPE_CLICK_EDU_ORDER_LJZF_RESULT = "EDU_ORDER_LJZF_RESULT";
    public static final String TYPE_CLICK_EDU_MC_LJXF = "EDU_MC_LJXF";
    public static final String TYPE_CLICK_EDU_MC_HYQY = "EDU_MC_HYQY";
    public static final String TYPE_CLICK_EDU_MC_THINK = "EDU_MC_THINK";
    public static final String TYPE_CLICK_EDU_MC_UPVIP = "EDU_MC_UPVIP";
    public static final String TYPE_CLICK_EDU_MC_UPVIP_SUC = "EDU_MC_UPVIP_SUC";
    public static final String TYPE_CLICK_EDU_MC_CONFIRM_UPGRADE = "EDU_MC_CONFIRM_UPGRADE";
    public static final String TYPE_CLICK_EDU_MC_KTVIP = "EDU_MC_KTVIP";
    public static final String TYPE_CLICK_EDU_LOGO_KTVIP = "EDU_LOGO_KTVIP";
    public static final String TYPE_CLICK_EDU_PC_MC = "EDU_PC_MC";
    public static final String TYPE_CLICK_EDU_PC_REC = "EDU_PC_REC";
    public static final String TYPE_CLICK_EDU_PC_REC_MORE = "EDU_PC_REC_MORE";
    public static final String TYPE_CLICK_EDU_PC_FAV = "EDU_PC_FAV";
    public static final String TYPE_CLICK_EDU_PC_FAV_MORE = "EDU_PC_FAV_MORE";
    public static final String TYPE_CLICK_EDU_PC_SJTJ = "EDU_PC_SJTJ";
    public static final String TYPE_CLICK_EDU_PC_WDKC = "EDU_PC_WDKC";
    public static final String TYPE_CLICK_EDU_PC_WDKC_MORE = "EDU_PC_WDKC_MORE";
    public static final String TYPE_CLICK_EDU_PC_VIPJCKC = "EDU_PC_VIPJCKC";
    public static final String TYPE_CLICK_EDU_PC_GXBZ = "EDU_PC_GXBZ";
    public static final String TYPE_CLICK_EDU_PC_WDXC = "EDU_PC_WDXC";
    public static final String TYPE_CLICK_EDU_PC_XASP = "EDU_PC_XASP";

    /**
     * Both start empty and hold no checksum or path until assigned.
     */
    public static String apkMD5 = "";
    public static String downPatchPath = "";

    public static String hardwareVersion = "";
    /**
     * A String, not a boolean, starting as the text true; a check must compare text, such as
     * "true".equals(isHuaianPlayRule), or parse it with Boolean.parseBoolean, which gives false
     * for anything but a case-insensitive true.
     */
    public static String isHuaianPlayRule = "true"; //true：淮安免费 false：淮安非免费

    /**
     * Defaults of 720 high by 1280 wide, a 16:9 ratio since 1280 / 720 is about 1.78; these hold
     * until real display sizes are assigned.
     */
    public static int displayHeight = 720;
    public static int displayWidth = 1280;

    public static boolean isMonitoringNetSpeed = false;//是否监控网速

    public static String phoneIP = "";
    /**
     * Starts at 0, with the strings beside it empty; in code they are unrelated to BuildConfig's
     * constants and hold nothing until assigned.
     */
    public static int versionCode = 0;       // 版本号
    public static String packageName = "";        //应用包名
    public static String appName = "";        //应用名称
    public static String macAddress = "";        //mac地址
    public static String versionName = "";       // 版本名
    public static String downApkPath = "";  //下载apk地址

    public static boolean isShowBirthDialog = false;
    public static boolean isOrderFlagTwo = false;//标记用户投诉建议 弹窗
    public static boolean isWallDownTask = false;//标记此次是否为壁纸下载

    public static String secondAction = "";//通过金类型跳转至首页的二级菜单

    /**
     * Held as an int starting at 1 rather than a boolean, so it can take values other than 0 and
     * 1.
     */
    public static int isCurrentFavorite = 1;//是否收藏

    public static boolean isShowActDialog = false;//是否可以显示左上角获取优惠券弹窗

    public static int isAutomaticSwitching = 1;//是否自动轮播

    public static boolean isLoading = false;

    public static int netType = 1;

    public static String vipRightUrl = "";

    /**
     * Reading UITypeEnum.SMALL here means initializing this class also initializes UITypeEnum; the
     * style stays SMALL until reassigned.
     */
    public static UITypeEnum uiType = UITypeEnum.SMALL;//UI样式
    /**
     * These display switches start true, so each optional section counts as shown until something
     * turns it off; isCanOpenSetting alone in this group starts false.
     */
    public static boolean isShowMemeberCenter = true;//开通会员
    public static boolean isShowKtVIP = true;//开通会员
    public static boolean isShowAbousQR = true;//关于我们二维码
    public static boolean isShowAbousServiceTelephone = true;//关于我们服务电话
    public static boolean isShowChoose = true;//姓名性别选择
    public static boolean isShowCard = true;//激活码
    public static boolean isCanOpenSetting = false;//是否开启wifi，已链接wifi的可弹出这个

}
