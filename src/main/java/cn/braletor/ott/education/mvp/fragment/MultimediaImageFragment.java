package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.mvp.view.MultimediaActivity;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.widget.ZoomImageView;

import com.hjq.toast.ToastUtils;

/**
 * Image viewer page of MultimediaActivity. It reads the image URL and the collect and like state
 * from that activity, so it must only be attached to a MultimediaActivity or the casts below throw
 * ClassCastException.
 */
public class MultimediaImageFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {
	private String TAG = "MultimediaImageFragment";
	private ZoomImageView ivImg;
	private LinearLayout container;
	private ImageView btnArrow;
	private FrameLayout btnImgCollect;
	private ImageView ivCollect;
	private TextView tvCollect;
	private FrameLayout btnImgLike;
	private ImageView ivLike;
	private TextView tvLike;
	private TextView tvLikeNum;
	private FrameLayout btnImgBig;
	private ImageView ivBig;
	private TextView tvBig;
	private FrameLayout btnImgSmall;
	private ImageView ivSmall;
	private TextView tvSmall;
	private String imgUrl;

	/**
	 * @param inflater  The LayoutInflater object that can be used to inflate
	 *                  any views in the fragment,
	 * @param container If non-null, this is the parent view that the fragment's
	 *                  UI should be attached to.  The fragment should not add the view itself,
	 *                  but this can be used to generate the LayoutParams of the view.
	 * @param bundle    If non-null, this fragment is being re-constructed
	 * @return 返回 Fragment 的布局
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
		// rootView is kept in a field because onViewCreated and the other handlers look their
		// views up through it instead of through the view parameter.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_multimedia_image, container, false);
		return rootView;
	}

	/**
	 * @param view               Root View
	 * @param savedInstanceState 保存状态的实例
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.e(TAG, "onViewCreated");
		ivImg = rootView.findViewById(R.id.iv_img);
		container = rootView.findViewById(R.id.container);
		btnArrow = rootView.findViewById(R.id.btn_arrow);
		btnImgCollect = rootView.findViewById(R.id.btn_img_collect);
		ivCollect = rootView.findViewById(R.id.iv_collect);
		tvCollect = rootView.findViewById(R.id.tv_collect);
		btnImgLike = rootView.findViewById(R.id.btn_img_like);
		ivLike = rootView.findViewById(R.id.iv_like);
		tvLike = rootView.findViewById(R.id.tv_like);
		tvLikeNum = rootView.findViewById(R.id.tv_like_num);
		btnImgBig = rootView.findViewById(R.id.btn_img_big);
		ivBig = rootView.findViewById(R.id.iv_big);
		tvBig = rootView.findViewById(R.id.tv_big);
		btnImgSmall = rootView.findViewById(R.id.btn_img_small);
		ivSmall = rootView.findViewById(R.id.iv_small);
		tvSmall = rootView.findViewById(R.id.tv_small);

		// The URL comes from the hosting activity, not from arguments, so newInstance takes no
		// parameters.
		imgUrl = ((MultimediaActivity) getActivity()).getImgUrl();

		GlideApp.with(getActivity()) // 创建请求
				.load(ImgUtils.getAsImgUrl(imgUrl, 8)) // 传入要加载的数据图片路径
				.into(ivImg); // 设置目标 ImageView 控件

		// 配置事件监听
		initListener();
		// 初始化 UI 控件状态
		initUi();
	}

	/**
	 * 配置事件监听
	 */
	protected void initListener() {
		// 设置控件的焦点监听
		btnArrow.setOnFocusChangeListener(this);
		// btnArrow gets only a focus listener and no click listener; its focus is what hides the
		// function buttons.
		btnImgCollect.setOnFocusChangeListener(this);
		btnImgLike.setOnFocusChangeListener(this);
		btnImgBig.setOnFocusChangeListener(this);
		btnImgSmall.setOnFocusChangeListener(this);

		// 设置控件的单击监听
		btnImgCollect.setOnClickListener(this);
		btnImgLike.setOnClickListener(this);
		btnImgBig.setOnClickListener(this);
		btnImgSmall.setOnClickListener(this);
	}

	/**
	 * 初始化 UI 控件状态
	 */
	private void initUi() {
		// 判断是否成功请求收藏状态，根据收不收藏状态来设置收藏按钮状态
		if (((MultimediaActivity) getActivity()).isRequestCollectSuccess()) {
			// 获取学生是否收藏该视频，收藏则为 true，未收藏则为 false
			boolean isCollect = ((MultimediaActivity) getActivity()).isCollection();
			// 初始化收藏按钮状态
			initCollectBtn(isCollect);
		} else if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
			//收藏接口不会调用，但没登录用户收藏按钮依然可用
			btnImgCollect.setClickable(true);
		} else {
			// 如果请求失败，则不可点击，默认未收藏
			btnImgCollect.setClickable(false);
		}
		// 未登录时点赞按钮依然可点击，点击时提示登录
		if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
			btnImgLike.setClickable(true);
		} else {
			//已经登录用户查看点赞数和状态
			initDianzanBtn(((MultimediaActivity) getActivity()).isLike(),
					((MultimediaActivity) getActivity()).getLikeNum());
		}
		// 默认收藏按钮获得焦点
		btnImgCollect.requestFocus();
	}

	/**
	 * 初始化收藏状态按钮，未收藏显示文字为收藏，已收藏显示文字为已收藏
	 */
	public void initCollectBtn(boolean collectFlag) {
		String collectState; // 收藏状态
		int backgroundRes;  // 对应的收藏资源文件
		// 如果是收藏资源
		if (collectFlag) {
			collectState = "已收藏";
			backgroundRes = R.drawable.multimedia_btn_collected_selector;
		} else {    // 如果是未收藏资源
			collectState = "收藏";
			backgroundRes = R.drawable.multimedia_btn_no_collect_selector;
		}
		// 设置收藏按钮控件的文字
		tvCollect.setText(collectState);
		// 设置收藏按钮控件的背景
		ivCollect.setBackgroundResource(backgroundRes);
		// 设置为可点击
		btnImgCollect.setClickable(true);
	}

	/**
	 * 初始化点赞它的按钮  点赞状态设置
	 */
	public void initDianzanBtn(boolean isLike, int likeNum) {
		// The liked label and background are only changed when isLike is true. A false value
		// leaves the layout defaults in place.
		if (isLike) {
			// 设置按钮的文字和点赞数
			tvLike.setText("已点赞");
			tvLikeNum.setText(likeNum + "");
			// 设置按钮的背景设置为不可点赞的状态
			ivLike.setBackgroundResource(R.drawable.multimedia_btn_dianzan_selector);
			// 设置为不可可点击的状态
			btnImgLike.setClickable(false);
		}
		// This runs after the branch above, so the like button always ends up clickable, even when
		// isLike is true. onClick still blocks a repeat like through isLike().
		btnImgLike.setClickable(true);
	}

	/**
	 * 当控件的焦点发生变化的时候调用
	 *
	 * @param view     聚焦改变的View
	 * @param hasFocus 是否获得焦点
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
			// 返回按钮
			case R.id.btn_arrow:
				// Moving focus onto the back arrow hides the four function buttons.
				// showFunctionContainer(View.VISIBLE) is the call that brings them back.
				if (hasFocus) {
					btnArrow.setBackgroundResource(R.drawable.icon_left_arrow);
					// 隐藏功能按钮容器
					showFunctionContainer(View.GONE);
				} else {
					btnArrow.setBackground(null);
				}
				break;
			// 收藏按钮
			case R.id.btn_img_collect:
				// The selected state is what the selector drawables key on, so the icon and text
				// follow focus together.
				ivCollect.setSelected(hasFocus);
				tvCollect.setSelected(hasFocus);
				break;
			// 点赞按钮
			case R.id.btn_img_like:
				ivLike.setSelected(hasFocus);
				tvLike.setSelected(hasFocus);
				tvLikeNum.setSelected(hasFocus);
				break;
			// 放大
			case R.id.btn_img_big:
				ivBig.setSelected(hasFocus);
				tvBig.setSelected(hasFocus);
				break;
			// 缩小
			case R.id.btn_img_small:
				ivSmall.setSelected(hasFocus);
				tvSmall.setSelected(hasFocus);
				break;
			default:
				break;
		}
	}

	/**
	 * 当 View 被点击的时候调用
	 *
	 * @param v 被点击的 View
	 */
	@Override
	public void onClick(View v) {
		// 收藏按钮
		if (v.getId() == R.id.btn_img_collect) {
			// With no token the toast is shown before the button is disabled, so the button stays
			// usable for the next try.
			if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
				ToastUtils.show("请前往“首页—我的—立即登录”");
				return;
			}
			// 先禁止再次点击
			btnImgCollect.setClickable(false);
			((MultimediaActivity) getActivity()).clickBtn(v.getId());
		} else if (v.getId() == R.id.btn_img_like) {
			if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
				ToastUtils.show("请前往“首页—我的—立即登录”");
				return;
			}
			// 判断是否点过赞，则不允许再次点击
			if (((MultimediaActivity) getActivity()).isLike()) {
				// Liking is one-way here; once the activity reports isLike(), no request is sent
				// again.
				ToastUtils.show("点赞成功，无需重复操作");
				return;
			}
			// 先禁止再次点击
			btnImgLike.setClickable(false);
			((MultimediaActivity) getActivity()).clickBtn(v.getId());
			// 放大按钮
		} else if (v.getId() == R.id.btn_img_big) {
			changeImageSize(true);
			// 缩小按钮
		} else if (v.getId() == R.id.btn_img_small) {
			changeImageSize(false);
		}
	}

	/**
	 * 用于两种状态之前的切换，true为放大，false为缩小
	 */
	private void changeImageSize(boolean sizeFlag) {
		if (sizeFlag) {
			ivImg.scaleBig();
		} else {
			ivImg.scaleSmall();
		}
	}

	/**
	 * 图片移动
	 */
	public void translateImage(int key) {
		// The key is passed straight to ZoomImageView.translate; this fragment does no mapping of
		// its own.
		ivImg.translate(key);
	}

	/**
	 * 设置功能按扭容器的显示方式，显示时收藏按钮获得焦点
	 */
	public void showFunctionContainer(int visibility) {
		btnImgCollect.setVisibility(visibility);
		btnImgLike.setVisibility(visibility);
		btnImgBig.setVisibility(visibility);
		btnImgSmall.setVisibility(visibility);
		// Focus is only requested when showing. Hiding the buttons leaves focus where it is, which
		// is normally the back arrow that triggered it.
		if (visibility == View.VISIBLE) {
			btnImgCollect.requestFocus();
		}
	}

	/**
	 * @return 实例化fragment
	 */
	public static MultimediaImageFragment newInstance() {
		return new MultimediaImageFragment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestroy");
	}

	protected View rootView;
}
