package cn.braletor.ott.education.entity;

/**
 * 钉钉机器人的应答，不带 code/msg/data 外壳。
 * No member is read.
 */
public class DingResoportData {
}
