/*
 * Shows the member's VIP records and the available upgrade rules, and requests an upgrade when a
 * rule is clicked. initData sends both loads independently, so either can return first, and each
 * fills its own view. A successful upgrade shows the server message and reloads the records. Every
 * failure, whether from a load or an upgrade, shows its message in the same result text.
 */
package cn.braletor.ott.education.mvp.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.ClassUpRuleData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.MemberCenterContract;
import cn.braletor.ott.education.mvp.interactor.MemberCenterModel;
import cn.braletor.ott.education.mvp.presenter.MemberCenterPresenter;

/**
 * 会员中心（OPEN_MEMBER_CENTER）：会员记录，升班规则，在规则上按 OK 升班
 */
public class MemberCenterActivity extends BaseActivity<MemberCenterContract.Presenter> implements MemberCenterContract.View {

    private TextView tvVipRecord;
    private LinearLayout llRules;
    private TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initPresenter() {
        presenter = new MemberCenterPresenter(this, new MemberCenterModel());
    }

    @Override
    protected void initView() {
        tvVipRecord = findViewById(R.id.tv_vip_record);
        llRules = findViewById(R.id.ll_rules);
        tvResult = findViewById(R.id.tv_result);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter.goMyVip();
        presenter.goUpgradeRules();
    }

    @Override
    public void setMyVip(MyVipData vipData) {
        StringBuilder text = new StringBuilder();
        for (MyVipData.VipRecordListData record : vipData.getVipRecordList()) {
            text.append(record.getMemberEpgName());
            // Records without a new right package name get no extra word.
            if (record.getNewRightPkgName() != null) {
                text.append(" ").append(record.getNewRightPkgName());
            }
            text.append("，有效期至 ").append(record.getExpireTime()).append("\n");
        }
        // Each record ends with a newline, so trim drops the last one; with no records the builder
        // stays empty and the placeholder is shown.
        tvVipRecord.setText(text.length() == 0 ? "暂无会员记录" : text.toString().trim());
    }

    /**
     * 每条规则一行，OK 键升班
     */
    @Override
    public void setUpgradeRules(ClassUpRuleData ruleData) {
        // Cleared first so that a repeated delivery doesn't stack duplicate rows.
        llRules.removeAllViews();
        for (ClassUpRuleData.RuleBean rule : ruleData.getRuleList()) {
            // Inflated against llRules with attachToRoot false, so the row gets the container's
            // layout params but is added explicitly below.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_member_center_rule, llRules, false);
            item.setText(rule.getMemberTypeName() + "：" + rule.getOldRightPkgName() + " → " + rule.getNewRightPkgName());
            item.setOnClickListener(v -> {
                tvResult.setText("");
                presenter.goUpGrade(rule.getMemberTypeCode(), rule.getPackageCode());
            });
            llRules.addView(item);
        }
        if (llRules.getChildCount() > 0) {
            // Focus goes to the first rule so the remote can reach the list at once.
            llRules.getChildAt(0).requestFocus();
        }
    }

    @Override
    public void setUpGrade(String msg) {
        tvResult.setText(msg);
        // Only the records are reloaded after an upgrade; the rules stay as they were.
        presenter.goMyVip();
    }

    @Override
    public void onError(ApiException e) {
        tvResult.setText(e.getErrorMsg());
    }
}
