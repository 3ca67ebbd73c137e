package cn.braletor.ott.education.base;

/**
 * Model 基类
 */
public class BaseModel implements IModel {
}
