package cn.braletor.ott.education.entity;

/**
 * 轮播频道（cbms_api/channelApi/getData）。
 * No member is read yet; the carousel screen is not in the tree.
 */
public class CarouselChannelData {
}
