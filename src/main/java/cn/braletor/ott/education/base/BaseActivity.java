/*
 * Base for presenter-driven activities. onCreate inflates the layout, overlays a hidden centered
 * ProgressBar as the loading view, creates and attaches the presenter, joins EventBus, then runs
 * the view, listener and data hooks in that order. The exit button on the error dialog posts a
 * FinishAppEvent, and each registered instance finishes on receiving it. Key events go to an
 * optional callback before normal dispatch. On back, a closing root page opened with a returnType
 * extra may open the main page.
 */
package cn.braletor.ott.education.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.event.FinishAppEvent;
import cn.braletor.ott.education.listener.PointClickListener;
import cn.braletor.ott.education.utils.RxLifecycleUtils;
import cn.braletor.ott.education.widget.YkPointDialog;

import com.uber.autodispose.AutoDisposeConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类：与 BaseFragment 同样的初始化顺序，另有加载视图、错误弹窗、页面跳转和退出应用
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    /**
     * Must be assigned by initPresenter, because initLifecycleObserver dereferences it right
     * after.
     */
    protected P presenter;

    /**
     * Added on top of the content in onCreate; showLoading, hideLoading and isLoading only touch
     * its visibility.
     */
    protected View ivLoading;

    /**
     * At most one error dialog is kept; showErrorPop dismisses the previous one before replacing
     * it.
     */
    protected YkPointDialog pointDialog;

    /**
     * Null means every key event goes straight to the default dispatch.
     */
    private FnKeyCallback fnKeyCallback;

    /**
     * Set by onFinishApp before finish(), so onBackPressed can tell an app-wide exit from a plain
     * back and won't open the main page during the exit.
     */
    private boolean finishingApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the ProgressBar added next sits above it in the content
        // frame.
        setContentView(getLayoutId());
        ivLoading = new ProgressBar(this);
        ivLoading.setVisibility(View.GONE);
        addContentView(ivLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Order matters: initLifecycleObserver calls presenter.setLifecycleOwner, so the presenter
        // must exist by now.
        initPresenter();
        initLifecycleObserver(getLifecycle());
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    /**
     * 注册生命周期感应器
     */
    protected void initLifecycleObserver(Lifecycle lifecycle) {
        // The owner is set before observing, so the presenter's bindLifecycle has an owner once
        // lifecycle callbacks start.
        presenter.setLifecycleOwner(this);
        lifecycle.addObserver(presenter);
    }

    @Override
    public void showLoading() {
        ivLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ivLoading.setVisibility(View.GONE);
    }

    protected boolean isLoading() {
        return ivLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * 错误弹窗：显示请求名和错误码，“退出”按钮退出应用，返回键关闭弹窗
     */
    protected void showErrorPop(String errorName, String errorCode) {
        // Clears any earlier error dialog so two never stack.
        dismissDialog();
        pointDialog = new YkPointDialog(this, R.style.Dialog_Fullscreen, errorName, errorCode);
        pointDialog.setPointClickListener(new PointClickListener() {
            @Override
            public void pointClick() {
                // Dismissed before the finish event so the dialog's window is gone before the
                // activities finish.
                dismissDialog();
                finishApp();
            }

            @Override
            public void pointBackClick() {
                dismissDialog();
            }
        });
        pointDialog.show();
    }

    /**
     * 删除/删除全部弹窗（popupwindow_collection_delect），在 anchor 底部；选中一项即执行它并关掉弹窗
     */
    protected void showDeletePopup(View anchor, Runnable deleteOne, Runnable deleteAll) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_collection_delect, null);
        View collectionDelect = contentView.findViewById(R.id.collection_delect_rl);
        // Full screen width; the last argument makes the popup focusable so remote keys reach its
        // items.
        PopupWindow popupWindow = new PopupWindow(contentView, getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        collectionDelect.setOnClickListener(v -> {
            deleteOne.run();
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.collection_delectall_rl).setOnClickListener(v -> {
            deleteAll.run();
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Focus starts on the single-delete item so D-pad navigation has a starting point.
        collectionDelect.requestFocus();
    }

    protected void dismissDialog() {
        if (pointDialog != null && pointDialog.isShowing()) {
            pointDialog.dismiss();
        }
    }

    /**
     * 跳转页面，与 BaseFragment 同一套 action
     */
    protected void doAction(String action, Bundle bundle) {
        // Delegates to the static BaseFragment.doAction with this activity as the context.
        BaseFragment.doAction(this, action, bundle);
    }

    /**
     * 退出应用：通知所有页面关闭
     */
    protected void finishApp() {
        // This activity is subscribed too, so it receives its own event and finishes along with
        // the others.
        EventBus.getDefault().post(new FinishAppEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishApp(FinishAppEvent event) {
        finishingApp = true;
        finish();
    }

    /**
     * 返回键关闭开机广告或外部链接打开的页面（带 returnType）且其下没有页面时：returnHome 为 home 则打开首页，为空则照旧退出应用
     */
    @Override
    public void onBackPressed() {
        // super runs first so isFinishing() reflects whether default back handling closed this
        // activity.
        super.onBackPressed();
        // All five conditions must hold; the "home".equals order keeps a null returnHome from
        // throwing.
        if (isFinishing() && !finishingApp && isTaskRoot() && getIntent().hasExtra("returnType")
                && "home".equals(AppConstant.returnHome)) {
            doAction("OPEN_MAIN", null);
        }
    }

    public void setFnKeyCallback(FnKeyCallback fnKeyCallback) {
        this.fnKeyCallback = fnKeyCallback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result consumes the event and skips the default dispatch entirely.
        if (fnKeyCallback != null && fnKeyCallback.dispatchFnKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached; the
        // isRegistered check lets unregister run only once.
        dismissDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
