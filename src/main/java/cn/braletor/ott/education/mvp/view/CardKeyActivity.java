/*
 * Redeems a membership card in two server steps: the card number and activation code are verified,
 * and then the verified card's package is activated. A click on the exchange button starts
 * verification, setVerification triggers activation, and setActivate or onError write the outcome
 * into one result text view. A CardKeyMessageEvent(true) is posted from initData and a matching
 * false one from onDestroy, bracketing the page's life.
 */
package cn.braletor.ott.education.mvp.view;

import android.widget.EditText;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.ActivateData;
import cn.braletor.ott.education.entity.VerificationData;
import cn.braletor.ott.education.event.CardKeyMessageEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CardKeyContract;
import cn.braletor.ott.education.mvp.interactor.CardKeyModel;
import cn.braletor.ott.education.mvp.presenter.CardKeyPresenter;
import cn.braletor.ott.education.utils.report.ReportUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的会员卡（OPEN_CARD_KEY）：输入卡号和激活码，校验通过后激活卡对应的套餐。
 * 页面打开期间 AAAService 暂停弹出推送消息（CardKeyMessageEvent）
 */
public class CardKeyActivity extends BaseActivity<CardKeyContract.Presenter> implements CardKeyContract.View {

    private EditText etCardCode;
    private EditText etActivateCode;
    private TextView tvExchange;
    private TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_key;
    }

    @Override
    protected void initPresenter() {
        presenter = new CardKeyPresenter(this, new CardKeyModel());
    }

    @Override
    protected void initView() {
        etCardCode = findViewById(R.id.et_card_code);
        etActivateCode = findViewById(R.id.et_activate_code);
        tvExchange = findViewById(R.id.tv_exchange);
        tvResult = findViewById(R.id.tv_result);
    }

    @Override
    protected void initListener() {
        tvExchange.setOnClickListener(v -> {
            // Reported before the request with -1 as the last argument; the outcome is reported
            // later under a separate event id, with 1 on success and 0 on failure.
            ReportUtil.getInstance().Click("EDU_KTVIP_LJDH", etCardCode.getText().toString(), "", -1, -1);
            // Clearing the old result first keeps a previous message from standing while the new
            // request runs.
            tvResult.setText("");
            presenter.goVerification(etCardCode.getText().toString().trim(), etActivateCode.getText().toString().trim());
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().post(new CardKeyMessageEvent(true));
        etCardCode.requestFocus();
    }

    /**
     * 校验通过：显示卡片内容并激活
     */
    @Override
    public void setVerification(VerificationData data) {
        tvResult.setText(data.getCardName() + "（" + data.getPackageName() + "）");
        // The activation code is read from the field again here rather than carried over from the
        // click, and it is trimmed the same way as for verification.
        presenter.goActivate(data.getCode(), etActivateCode.getText().toString().trim(), data.getPackageCode(), data.getPolicyCode());
    }

    @Override
    public void setActivate(List<ActivateData> list) {
        StringBuilder text = new StringBuilder("兑换成功");
        // Each activated package adds one line under the success heading; an empty list shows only
        // the heading.
        for (ActivateData data : list) {
            text.append("\n").append(data.getPackageName()).append(" ").append(data.getPolicyName())
                    .append("，有效期至 ").append(data.getExpireTime());
        }
        tvResult.setText(text);
        ReportUtil.getInstance().Click("EDU_KTVIP_LJDH_RESULT", etCardCode.getText().toString(), "", -1, 1);
    }

    @Override
    public void onError(ApiException e) {
        // Every failure, in verification or in activation, lands here, so the same text view shows
        // the server's message.
        tvResult.setText(e.getErrorMsg());
        ReportUtil.getInstance().Click("EDU_KTVIP_LJDH_RESULT", etCardCode.getText().toString(), "", -1, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new CardKeyMessageEvent(false));
    }
}
