package cn.braletor.ott.education.base;

/**
 * 所有 Model 的标记接口
 */
public interface IModel {
}
