package cn.braletor.ott.education.entity;

/**
 * 轮播频道节目单（cbms_api/rotationApi/getData）。
 * No member is read yet; the carousel screen is not in the tree.
 */
public class CarouseThreeData {
}
