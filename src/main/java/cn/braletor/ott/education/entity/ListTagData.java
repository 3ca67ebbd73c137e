package cn.braletor.ott.education.entity;

/**
 * 标签列表（edu_api/tagInfo!getTagList）。
 * No member is read.
 */
public class ListTagData {
}
