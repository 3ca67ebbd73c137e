package cn.braletor.ott.education.base;

/**
 * Fragment 视图：与 Activity 一样提供加载状态
 */
public interface IFragment extends IView {
}
