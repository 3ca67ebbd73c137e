/*
 * Resets member login state in memory and in preferences, then, only when isUpData is true, zeroes
 * the two message counters and posts OutLoginEvent.
 */
package cn.braletor.ott.education.utils;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.event.OutLoginEvent;

/**
 * 清除会员登录信息（退出登录、token 失效）。设备的 userCode 保留
 */
public class InitDataUtil {

    /**
     * Preference keys cleared by clearData. vip_deadline and isOrderFlag are reset in memory only
     * and have no key here.
     */
    private static final String[] LOGIN_KEYS = {"hqhy_token", "hqhy_exteranlId", "hqhy_way", "hqhy_userName",
            "hqhy_userPic", "hqhy_userPhoneH5", "memberCode"};

    /**
     * @param isUpData 之前是登录状态：通知推送服务换回设备身份重新订阅，并清掉会员的消息红点计数
     */
    public static void clearData(Context context, boolean isUpData) {
        AppConstant.hqhy_token = "";
        AppConstant.hqhy_exteranlId = "";
        AppConstant.hqhy_way = "";
        AppConstant.hqhy_userName = "";
        AppConstant.hqhy_userPic = "";
        AppConstant.hqhy_userPhoneH5 = "";
        AppConstant.memberCode = "";
        AppConstant.vip_deadline = "";
        AppConstant.isOrderFlag = false;
        // Keys are overwritten with empty strings rather than removed.
        for (String key : LOGIN_KEYS) {
            YkSPUtil.put(context, key, "");
        }
        if (isUpData) {
            YkSPUtil.putInt(context, "MESSAGE_COUPON", 0);
            YkSPUtil.putInt(context, "MESSAGE_OTHER", 0);
            EventBus.getDefault().post(new OutLoginEvent(true));
        }
    }
}
