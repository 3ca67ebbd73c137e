package cn.braletor.ott.education.adapter;

/**
 * 详情页推荐列表的适配器。详情页只声明了这个字段，从未创建它（recomAdapter 一直为 null，
 * 所以推荐行拿不到焦点）。
 */
public class DetailRecomAdapter {
}
