package cn.braletor.ott.education.event;

/**
 * 网络状态：0 无网络，1 有线已连接，2 有线未连接，3-7 wifi 等级，10 wifi 未连接
 */
public class NetStateEvent {

    private int netType;

    /**
     * Values 3 to 7 form one range of wifi levels; 8 and 9 are not described.
     */
    public NetStateEvent(int netType) {
        this.netType = netType;
    }

    public int getNetType() {
        return netType;
    }
}
