package cn.braletor.ott.education.base;

/**
 * 所有 View 的基础接口：加载状态的显示与隐藏
 */
public interface IView {
    /**
     * BaseActivity shows a centered ProgressBar. Both calls touch views, so they must run on the
     * main thread.
     */
    void showLoading();

    void hideLoading();
}
