/*
 * Gives fragments a shared base that inflates a layout, connects a presenter to the fragment's
 * lifecycle, and then runs the subclass setup hooks in a fixed order once the view exists.
 * Subclasses supply the layout resource and create the presenter in initPresenter, which must
 * assign the presenter field before initLifecycleObserver reads it. A static action table turns
 * string action codes into activity launches, storing the code in the extras bundle. The instance
 * doAction passes the host activity into that table, and the root view reference is dropped in
 * onDestroy.
 */
package cn.braletor.ott.education.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import cn.braletor.ott.education.mvp.view.AboutUsActivity;
import cn.braletor.ott.education.mvp.view.AgreementActivity;
import cn.braletor.ott.education.mvp.view.BasisConfigActivity;
import cn.braletor.ott.education.mvp.view.CardKeyActivity;
import cn.braletor.ott.education.mvp.view.CardKeyCourseSelectActivity;
import cn.braletor.ott.education.mvp.view.CardKeyPriceSelectActivity;
import cn.braletor.ott.education.mvp.view.CardKeySelectActivity;
import cn.braletor.ott.education.mvp.view.CarouselActivity;
import cn.braletor.ott.education.mvp.view.CommonH5Activity;
import cn.braletor.ott.education.mvp.view.CouponActivity;
import cn.braletor.ott.education.mvp.view.DataStatisticsActivity;
import cn.braletor.ott.education.mvp.view.DetailPlayerActivity;
import cn.braletor.ott.education.mvp.view.DredgeVipsActivity;
import cn.braletor.ott.education.mvp.view.ListActivity;
import cn.braletor.ott.education.mvp.view.LoginActivity;
import cn.braletor.ott.education.mvp.view.MainActivity;
import cn.braletor.ott.education.mvp.view.MemberCenterActivity;
import cn.braletor.ott.education.mvp.view.MultimediaActivity;
import cn.braletor.ott.education.mvp.view.MyCourseActivity;
import cn.braletor.ott.education.mvp.view.MyLikeVideoActivity;
import cn.braletor.ott.education.mvp.view.MyMessageActivivy;
import cn.braletor.ott.education.mvp.view.MyOrderActivity;
import cn.braletor.ott.education.mvp.view.MyPhotoAlbumActivity;
import cn.braletor.ott.education.mvp.view.NewsDetailActivity;
import cn.braletor.ott.education.mvp.view.OrderCodeActivity;
import cn.braletor.ott.education.mvp.view.OrderDetailActivity;
import cn.braletor.ott.education.mvp.view.OrderListActivity;
import cn.braletor.ott.education.mvp.view.OrderPayDetailActivity;
import cn.braletor.ott.education.mvp.view.OrderPayH5Activity;
import cn.braletor.ott.education.mvp.view.OrderPriceActivity;
import cn.braletor.ott.education.mvp.view.OrderQrCodeActivity;
import cn.braletor.ott.education.mvp.view.OrderVipActivity;
import cn.braletor.ott.education.mvp.view.PPTVOrderVipActivity;
import cn.braletor.ott.education.mvp.view.PersonalActivity;
import cn.braletor.ott.education.mvp.view.PlayHistoryActivity;
import cn.braletor.ott.education.mvp.view.PlayerActivity;
import cn.braletor.ott.education.mvp.view.SearchActivity;
import cn.braletor.ott.education.mvp.view.SpecialEntranceActivity;
import cn.braletor.ott.education.mvp.view.StudentDataActivity;
import cn.braletor.ott.education.mvp.view.UpgradeActivity;
import cn.braletor.ott.education.mvp.view.WallpaperActivity;
import cn.braletor.ott.education.utils.RxLifecycleUtils;

import com.hjq.toast.ToastUtils;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * Generic over the presenter type; because the presenter is passed to Lifecycle.addObserver, P
 * must also be a LifecycleObserver for this to compile.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment {

    /**
     * Null until a subclass assigns it in initPresenter; onViewCreated dereferences it right after
     * that hook, so leaving it unset fails there.
     */
    protected P presenter;

    /**
     * Holds the inflated layout from onCreateView until onDestroy clears it.
     */
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with container as parent so the root's layout params resolve, but attachToRoot
        // is false because the fragment framework adds the returned view itself.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter creation must come first, since the lifecycle registration on the next line
        // uses the presenter field.
        initPresenter();
        // Registers against the fragment's own lifecycle, not the view lifecycle; if the view is
        // recreated this runs again, and LifecycleRegistry ignores re-adding the same observer
        // object.
        initLifecycleObserver(getLifecycle());
        // initView receives the inflated view before initListener and initData run, so those hooks
        // can use views looked up here.
        initView(view);
        initListener();
        initData();
    }

    protected abstract void initPresenter();

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Wraps RxLifecycleUtils.bindLifecycle for this fragment; T is inferred at the call site, so
     * one helper serves streams of any element type.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    /**
     * 注册生命周期感应器
     */
    protected void initLifecycleObserver(Lifecycle lifecycle) {
        // The owner is set before addObserver because adding an observer synchronously replays
        // events up to the current state, and the presenter may need its owner while handling
        // them.
        presenter.setLifecycleOwner(this);
        lifecycle.addObserver(presenter);
    }

    /**
     * Empty default so subclasses only override the loading hooks they use.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 跳转页面
     */
    protected void doAction(String action, Bundle bundle) {
        // Uses the host activity as the launch context, so for a non-empty action it should be
        // called only while the fragment is attached; otherwise getActivity returns null.
        doAction(getActivity(), action, bundle);
    }

    /**
     * 页面跳转的 action 表，BaseActivity 也用它
     */
    static void doAction(Context context, String action, Bundle bundle) {
        // A null or empty action stops here with the "not open yet" toast, before any bundle is
        // created or changed.
        if (TextUtils.isEmpty(action)) {
            ToastUtils.show("暂未开放，敬请期待");
            return;
        }
        // A missing bundle is replaced so every launched page still receives the action extra.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Writes into the caller's bundle, so the "action" entry stays visible to the caller after
        // this returns; targets can read which code opened them.
        bundle.putString("action", action);
        // Unknown codes reach the default branch and only show the toast. For example,
        // "OPEN_DETAIL" falls through to the same case as "OPEN_PROGRAM" and opens
        // DetailPlayerActivity.
        switch (action) {
            case "OPEN_LOGIN"://登录页面
                startPage(context, LoginActivity.class, bundle);
                break;
            case "OPEN_MAIN"://首页
                startPage(context, MainActivity.class, bundle);
                break;
            case "OPEN_SEARCH"://搜索页面
                startPage(context, SearchActivity.class, bundle);
                break;
            case "OPEN_ABOUT_US"://关于我们
                startPage(context, AboutUsActivity.class, bundle);
                break;
            case "OPEN_AGREEMENT"://用户协议
                startPage(context, AgreementActivity.class, bundle);
                break;
            // Both template variants open the same activity; the target can tell them apart
            // through the stored action extra.
            case "OPEN_SPECIAL_TEMPLATE_0"://专题模板
            case "OPEN_SPECIAL_TEMPLATE_1"://专题模板
                startPage(context, SpecialEntranceActivity.class, bundle);
                break;
            case "OPEN_MEDIA_PACKAGE_0"://我的媒体产品包
            case "OPEN_MEDIA_PACKAGE_1"://我的媒体产品包
                // 未指定资源类型时默认为 "12"
                if (TextUtils.isEmpty(bundle.getString("assetType"))) {
                    // Only fills the value when it is absent or empty, so a caller-supplied
                    // assetType such as "5" is kept as is.
                    bundle.putString("assetType", "12");
                }
                startPage(context, SpecialEntranceActivity.class, bundle);
                break;
            case "OPEN_FAVOR"://收藏
                startPage(context, PersonalActivity.class, bundle);
                break;
            case "OPEN_UPGRADE"://更新
                startPage(context, UpgradeActivity.class, bundle);
                break;
            // Grouped cases share one target, and the bundle passes through unchanged apart from
            // the action key.
            case "OPEN_PROGRAM"://节目
            case "OPEN_DETAIL"://节目详情
                startPage(context, DetailPlayerActivity.class, bundle);
                break;
            case "OPEN_PROGRAM_LIST"://节目列表
                startPage(context, ListActivity.class, bundle);
                break;
            case "OPEN_PLAY_HISTORY"://播放历史
                startPage(context, PlayHistoryActivity.class, bundle);
                break;
            case "OPEN_H5"://内部H5
                startPage(context, CommonH5Activity.class, bundle);
                break;
            case "OPEN_ORDER_ALL"://全部会员
                startPage(context, PPTVOrderVipActivity.class, bundle);
                break;
            case "OPEN_ORDER_VIP"://会员
                startPage(context, OrderVipActivity.class, bundle);
                break;
            case "OPEN_ORDER_PRICE"://单课
                startPage(context, OrderPriceActivity.class, bundle);
                break;
            case "OPEN_ORDER_CODE"://订购码
                startPage(context, OrderCodeActivity.class, bundle);
                break;
            case "OPEN_ORDER_QR_CODE"://订购二维码
                startPage(context, OrderQrCodeActivity.class, bundle);
                break;
            case "OPEN_ORDER_LIST"://订单列表
                startPage(context, OrderListActivity.class, bundle);
                break;
            case "OPEN_ORDER_DETAIL"://订单详情
                startPage(context, OrderDetailActivity.class, bundle);
                break;
            case "OPEN_ORDER_PAY_DETAIL"://订单支付详情
                startPage(context, OrderPayDetailActivity.class, bundle);
                break;
            case "OPEN_TV_PLAYER"://TV播放器
                // This flag is the only difference from the live-player case below, which leaves
                // isTvPlay unset, so a Bundle.getBoolean lookup there returns its default of
                // false.
                bundle.putBoolean("isTvPlay", true);
                startPage(context, PlayerActivity.class, bundle);
                break;
            case "OPEN_LIVE_PLAYER"://播放器
                startPage(context, PlayerActivity.class, bundle);
                break;
            case "OPEN_STUDENT_DATA"://学员资料
                startPage(context, StudentDataActivity.class, bundle);
                break;
            case "OPEN_COUPON"://优惠券
                startPage(context, CouponActivity.class, bundle);
                break;
            case "OPEN_MY_ORDER"://我的订单
                startPage(context, MyOrderActivity.class, bundle);
                break;
            case "OPEN_CARD_KEY"://我的会员卡
                startPage(context, CardKeyActivity.class, bundle);
                break;
            case "OPEN_CARD_KEY_SELECT"://我的会员卡-选择课程内容
                startPage(context, CardKeySelectActivity.class, bundle);
                break;
            case "OPEN_CARD_KEY_COURSE_SELECT"://我的会员卡-课程配置查询
                startPage(context, CardKeyCourseSelectActivity.class, bundle);
                break;
            case "OPEN_CARD_KEY_PRICE_SELECT"://我的会员卡-价格配置查询
                startPage(context, CardKeyPriceSelectActivity.class, bundle);
                break;
            case "OPEN_MEMBER_CENTER"://会员中心
                startPage(context, MemberCenterActivity.class, bundle);
                break;
            case "OPEN_MY_COURSE"://我的课程
                startPage(context, MyCourseActivity.class, bundle);
                break;
            case "OPEN_DREDGE_VIP"://开通会员
                startPage(context, DredgeVipsActivity.class, bundle);
                break;
            case "OPEN_ROTATION"://轮播图
                startPage(context, CarouselActivity.class, bundle);
                break;
            case "OPEN_MESSAGE"://我的消息
                startPage(context, MyMessageActivivy.class, bundle);
                break;
            case "OPEN_WALLPAPER"://随身壁纸
                startPage(context, WallpaperActivity.class, bundle);
                break;
            case "OPEN_MY_PHOTO"://我的相册
                startPage(context, MyPhotoAlbumActivity.class, bundle);
                break;
            case "OPEN_LIKE_VIDEO"://我喜欢的课
                startPage(context, MyLikeVideoActivity.class, bundle);
                break;
            case "OPEN_DATA_STATISTICS"://学习统计
                startPage(context, DataStatisticsActivity.class, bundle);
                break;
            case "OPEN_NEWS"://新闻动态
                startPage(context, NewsDetailActivity.class, bundle);
                break;
            case "OPEN_MEDIA_PRODUCT"://产品
                startPage(context, MultimediaActivity.class,bundle);
                break;
            case "OPEN_BASIS_CONFIG"://基础配置
                startPage(context, BasisConfigActivity.class,bundle);
                break;
            case "OPEN_PAY_H5":
                startPage(context, OrderPayH5Activity.class,bundle);
                break;
            // Same toast as for an empty action, so unsupported and missing codes look alike to
            // the user.
            default:
                ToastUtils.show("暂未开放，敬请期待");
                break;
        }
    }

    /*跳转到其他activity*/
    private static void startPage(Context context, Class nextActivityClass, Bundle bundle) {
        // Builds an explicit intent from the raw Class; any class not registered as an activity
        // fails at startActivity.
        Intent intent = new Intent(context, nextActivityClass);
        // Copies every bundle entry, including action and any defaults added above, into the
        // intent extras.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Drops the view reference before the superclass teardown so the fragment no longer refers
        // to the inflated layout afterwards.
        rootView = null;
        super.onDestroy();
    }
}
