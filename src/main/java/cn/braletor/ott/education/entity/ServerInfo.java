/*
 * Connection settings for the instant-messaging server: the address, a token and its timestamp,
 * the channels to subscribe to, and two timings in seconds. Fields are public and have no getters.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * IM（centrifugo）服务器信息，AAAService 直接读字段
 */
public class ServerInfo {
    /**
     * 断开前保持连接的秒数
     */
    public long duration;
    /**
     * 重连周期（秒）
     */
    public long period;
    /**
     * 订阅频道
     */
    public List<String> channels;
    /**
     * 服务器地址
     */
    public String server;
    /**
     * 连接 token
     */
    public String token;
    /**
     * token 时间戳
     */
    public long timeStamp;

    /**
     * Joins every field into one line such as ServerInfo{duration=30, period=60, ...}, writing the
     * channel list through its own toString.
     */
    @Override
    public String toString() {
        return "ServerInfo{" +
                "duration=" + duration +
                ", period=" + period +
                ", channels=" + channels +
                ", server='" + server + '\'' +
                ", token='" + token + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
