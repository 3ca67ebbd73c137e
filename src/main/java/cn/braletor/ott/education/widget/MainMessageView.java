package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.listener.MainMessageViewClickListener;
import cn.braletor.ott.education.utils.dao.DaoManager;
import cn.braletor.ott.education.utils.dao.DataBean;

/**
 * Home-page popup for a CRM push message: title and content, sliding in from
 * the right. OK opens the message (listener), BACK slides it out. A message shown here is marked
 * read, so the service does not post it again.
 */
public class MainMessageView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvContent;
    private DataBean dataBean;
    private boolean isCanShow = true;
    private MainMessageViewClickListener listener;

    public MainMessageView(Context context) {
        super(context);
        initView(context);
    }

    public MainMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.main_message_view, this);
        tvTitle = findViewById(R.id.tv_message_title);
        tvContent = findViewById(R.id.tv_message_content);
        // Hidden until setData shows a message.
        setVisibility(GONE);
    }

    public void setListener(MainMessageViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * While false (the home page is stopped) new messages are not shown; they stay unread.
     */
    public void setIsCanShow(boolean isCanShow) {
        this.isCanShow = isCanShow;
    }

    public void setData(DataBean dataBean) {
        // While shows are off, the message is neither stored nor marked read, so it can be posted
        // again later.
        if (!isCanShow) {
            return;
        }
        this.dataBean = dataBean;
        tvTitle.setText(dataBean.getTitle());
        tvContent.setText(dataBean.getContent());
        // Marked read and saved before the popup appears, so it counts as read even if it is never
        // opened.
        dataBean.setIsRead(true);
        DaoManager.getInstance().insertTypeDataBean(dataBean);

        setVisibility(VISIBLE);
        // Slides in from one own width to the right in 300 ms.
        TranslateAnimation showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        showAnim.setDuration(300);
        startAnimation(showAnim);
    }

    /**
     * OK on the popup: it closes and the listener opens the message.
     */
    public void onClickView() {
        // Kept in a local because clearView nulls the field before the listener runs.
        DataBean clicked = dataBean;
        clearView();
        if (listener != null && clicked != null) {
            listener.messageClick(clicked);
        }
    }

    public void dismissAnim() {
        TranslateAnimation hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        hideAnim.setDuration(300);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared only when the slide-out ends, so the message stays available until then.
                clearView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(hideAnim);
    }

    /**
     * Hides the popup at once and forgets its message.
     */
    public void clearView() {
        clearAnimation();
        setVisibility(GONE);
        dataBean = null;
    }
}
