package cn.braletor.ott.education.utils;

/**
 * UI 样式：配置文件 uiType 的取值
 */
public enum UITypeEnum {
    /**
     * Each constant name is one uiType value in the config file.
     */
    BIG,
    SMALL
}
