package cn.braletor.ott.education.entity;

/**
 * 课程分类（edu_api/category!getCategoryList）。
 * No member is read.
 */
public class ListCateGoryData {
}
