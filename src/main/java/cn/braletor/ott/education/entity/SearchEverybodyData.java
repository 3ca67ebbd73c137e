package cn.braletor.ott.education.entity;

/**
 * 大家都在搜（edu_api/commodityList!searchTop）。
 * The search screen ignores its content, so no member is read.
 */
public class SearchEverybodyData {
}
