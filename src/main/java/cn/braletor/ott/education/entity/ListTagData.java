package cn.braletor.ott.education.entity;

/**
 * 标签列表（edu_api/tagInfo!getTagList）。
 * No member is read yet; the filter screen is not in the tree.
 */
public class ListTagData {
}
