/*
 * Shows and edits a student's profile (nickname, sex, birthday and bound phone number) and sends
 * the changes through a StudentPresenter built with a StudentModel. The presenter is created in
 * initPresenter, initView binds the widgets, initListener wires clicks and input rules, and
 * initData asks the presenter for the current record; the contract's setStudentInfo then fills the
 * form and keeps the StudentData that later checks compare against. Sex and each birthday part are
 * chosen from popups that are built lazily and reused. On submit the form is checked, then either
 * saved directly or, for a changed phone number, sent through a verification-code login whose
 * success handler, setPhoneLogin, saves the form.
 */
package cn.braletor.ott.education.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.StudentData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.PopOnclickListener;
import cn.braletor.ott.education.mvp.contract.StudentsDataContract;
import cn.braletor.ott.education.mvp.interactor.StudentModel;
import cn.braletor.ott.education.mvp.presenter.StudentPresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.MyInputTextWatcher;
import cn.braletor.ott.education.utils.StudentBirthDataUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkDateUtils;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.student.ExtendPopupWindow;

import com.hjq.toast.ToastUtils;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 学生信息
 */
public class StudentDataActivity extends BaseActivity<StudentsDataContract.Presenter> implements StudentsDataContract.View, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Year, month and day are plain text views filled only by their popups or by setStudentInfo,
     * so submit joins their text as-is into a birthday string.
     */
    private TextView tvId, tvNameHint, tvSex, tvVerificationCode, tvPhoneName, tvYear, tvMonth, tvDay;
    private EditText etShowName, etPhoneName, etVerificationCode;
    private TextView tvCommint;
    /**
     * Each popup is created on its first open and kept for reuse; onDestroy dismisses them and
     * clears the fields.
     */
    private ExtendPopupWindow popupSex, popupMenuYear, popupMenuMonth, popupMenuDay;
    private TextView tvFormatError;
    private LinearLayout llVerificationCode;
    /**
     * The record last received in setStudentInfo; it stays null until then, and submit skips the
     * birthday-once and unchanged-phone checks while it is null.
     */
    private StudentData studentData;
    private RelativeLayout root;

    @Override
    protected int getLayoutId() {
        // AppConstant.uiType picks one of two layouts, so both must define every view id looked up
        // in initView.
        return AppConstant.uiType == UITypeEnum.BIG ? R.layout.activity_students_data : R.layout.activity_students_data_dfjy;
    }

    @Override
    protected void initPresenter() {
        presenter = new StudentPresenter(this, new StudentModel());
    }

    @Override
    protected void initView() {
        root = findViewById(R.id.root);
        tvId = findViewById(R.id.tv_id);
        etShowName = findViewById(R.id.et_show_name);
        tvNameHint = findViewById(R.id.tv_name_hint);
        tvSex = findViewById(R.id.tv_sex);
        tvVerificationCode = findViewById(R.id.tv_student_verification_code);
        tvPhoneName = findViewById(R.id.tv_student_phoneName);
        etPhoneName = findViewById(R.id.et_student_phoneName);
        etVerificationCode = findViewById(R.id.et_student_verification_code);
        llVerificationCode = findViewById(R.id.ll_verification_code);
        tvCommint = findViewById(R.id.tv_student_commint);
        tvFormatError = findViewById(R.id.tv_format_error);
        tvYear = findViewById(R.id.tv_student_year);
        tvMonth = findViewById(R.id.tv_student_month);
        tvDay = findViewById(R.id.tv_student_day);
    }

    @Override
    protected void initListener() {
        // The six tappable views share this activity's onClick, which switches on the view id.
        tvSex.setOnClickListener(this);
        tvVerificationCode.setOnClickListener(this);
        tvCommint.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvDay.setOnClickListener(this);
        tvSex.setOnFocusChangeListener(this);
        tvVerificationCode.setOnFocusChangeListener(this);
        tvCommint.setOnFocusChangeListener(this);
        tvYear.setOnFocusChangeListener(this);
        tvMonth.setOnFocusChangeListener(this);
        tvDay.setOnFocusChangeListener(this);

        // The name hint shows only while the nickname field has focus.
        etShowName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvNameHint.setVisibility(View.VISIBLE);
                } else {
                    tvNameHint.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The pattern describes characters outside letters, digits and the CJK range.
        etShowName.addTextChangedListener(new MyInputTextWatcher(etShowName, "[^a-zA-Z0-9\u4E00-\u9FA5]"));

        etPhoneName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The code button and code field unlock only at 11 or more trimmed characters that
            // also pass isMobileNO; shorter text locks them without touching the error label, so a
            // number being typed shows no error until it is 11 characters long.
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString().trim();
                if (phone.length() > 10) {
                    if (isMobileNO(phone)) {
                        tvVerificationCode.setFocusable(true);
                        tvVerificationCode.setBackgroundResource(R.drawable.selector_login_public_btn_focus);
                        etVerificationCode.setFocusable(true);
                        etVerificationCode.setBackgroundResource(R.drawable.selector_focus_radius40_d8d8d8);
                        tvFormatError.setVisibility(View.INVISIBLE);
                    } else {
                        tvVerificationCode.setFocusable(false);
                        tvVerificationCode.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
                        etVerificationCode.setFocusable(false);
                        etVerificationCode.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
                        tvFormatError.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvVerificationCode.setFocusable(false);
                    tvVerificationCode.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
                    etVerificationCode.setFocusable(false);
                    etVerificationCode.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
                }
            }
        });

        // Gaining focus moves the cursor to the end of the text; losing focus re-checks the number
        // and shows or hides the format error.
        etPhoneName.setOnFocusChangeListener((view, b) -> {
            if (b) {
                etPhoneName.setSelection(etPhoneName.getText().toString().length());
            } else {
                if (isMobileNO(etPhoneName.getText().toString().trim())) {
                    tvFormatError.setVisibility(View.INVISIBLE);
                } else {
                    tvFormatError.setVisibility(View.VISIBLE);
                }
            }
        });

        etVerificationCode.setOnFocusChangeListener((view, b) -> {
            if (b) {
                // Puts the cursor after any code already typed.
                etVerificationCode.setSelection(etVerificationCode.getText().toString().length());
            }
        });

        // Starts locked, because the phone watcher only runs after the first text change;
        // setStudentInfo later fills the phone field, which fires the watcher and can unlock these
        // views.
        tvVerificationCode.setFocusable(false);
        tvVerificationCode.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
        etVerificationCode.setFocusable(false);
        etVerificationCode.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("EDU_BUT_UI_EDIT", "");

        // For hqhy_way "1" the phone is shown read-only from hqhy_userName and the code row is
        // hidden; the other listed values and any unlisted value keep the editable field.
        if (!TextUtils.isEmpty(AppConstant.hqhy_way)) {
            switch (AppConstant.hqhy_way) {
                case "1":
                    tvPhoneName.setVisibility(View.VISIBLE);
                    etPhoneName.setVisibility(View.GONE);
                    llVerificationCode.setVisibility(View.GONE);
                    tvPhoneName.setText(AppConstant.hqhy_userName);
                    break;
                case "2":
                case "3":
                case "7":
                    break;
            }
        }
        etShowName.requestFocus();
        // The form stays empty until the student record is delivered to setStudentInfo.
        presenter.getStudentInfo();
    }

    @Override
    public void setTagSubject() {
        hideLoading();
        AppConstant.isRefresh = true;
        AppConstant.hqhy_userName = etShowName.getText().toString();
        YkSPUtil.put(getApplicationContext(), "hqhy_userName", AppConstant.hqhy_userName);
        ToastUtils.show("信息修改成功");
        finish();
    }

    @Override
    public void setTagGrade(List<String> mlist) {

    }

    //性别选择
    private void initPopuptWindow(Context context, View view, List<String> list) {
        // On reuse the sex list is refreshed with notifyList; notifyData is then passed the
        // current text of tvSex.
        if (popupSex == null) {
            popupSex = new ExtendPopupWindow(context, list, listener, view, 2);
        } else {
            popupSex.notifyList(list);
        }

        popupSex.notifyData(tvSex.getText().toString());
        popupSex.show(view);
    }

    /**
     * A picked item only replaces the label; nothing is sent until submit.
     */
    private PopOnclickListener listener = new PopOnclickListener() {
        @Override
        public void onClickItem(String value, String code, int position) {
            popupSex.dissmiss();
            tvSex.setText(value);
        }
    };

    //年份选择
    private void initYearPopuptWindow(Context context, View view, List<String> list) {
        // Unlike the other three popups, an existing year popup gets no notifyList call, so it
        // keeps the list from its first open.
        if (popupMenuYear == null) {
            popupMenuYear = new ExtendPopupWindow(context, list, yearListener, view, 1);
        }

        popupMenuYear.notifyData(tvYear.getText().toString());
        popupMenuYear.show(view);
    }

    private PopOnclickListener yearListener = new PopOnclickListener() {
        @Override
        public void onClickItem(String value, String code, int position) {
            popupMenuYear.dissmiss();
            tvYear.setText(value);
        }
    };

    //月份选择
    private void initMonthPopuptWindow(Context context, View view, List<String> list) {
        if (popupMenuMonth == null) {
            popupMenuMonth = new ExtendPopupWindow(context, list, monthListener, view, 1);
        } else {
            popupMenuMonth.notifyList(list);
        }

        popupMenuMonth.notifyData(tvMonth.getText().toString());
        popupMenuMonth.show(view);
    }

    private PopOnclickListener monthListener = new PopOnclickListener() {
        @Override
        public void onClickItem(String value, String code, int position) {
            popupMenuMonth.dissmiss();
            tvMonth.setText(value);
        }
    };

    //日期选择
    private void initDayPopuptWindow(Context context, View view, List<String> list) {
        // The day list is rebuilt on every open from the current year and month text, so changing
        // the month before opening the day popup changes which days are offered.
        if (popupMenuDay == null) {
            popupMenuDay = new ExtendPopupWindow(context, list, dayListener, view, 1);
        } else {
            popupMenuDay.notifyList(list);
        }

        popupMenuDay.notifyData(tvDay.getText().toString());
        popupMenuDay.show(view);
    }

    private PopOnclickListener dayListener = new PopOnclickListener() {
        @Override
        public void onClickItem(String value, String code, int position) {
            popupMenuDay.dissmiss();
            tvDay.setText(value);
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the submit branch below runs all form checks in order and returns
        // early at the first failure.
        switch (view.getId()) {
            case R.id.tv_sex:
                initPopuptWindow(this, tvSex, StudentBirthDataUtils.getSexList());
                break;
            case R.id.tv_student_year:
                initYearPopuptWindow(this, tvYear, StudentBirthDataUtils.getYearList());
                break;
            case R.id.tv_student_month:
                initMonthPopuptWindow(this, tvMonth, StudentBirthDataUtils.getMonthList());
                break;
            case R.id.tv_student_day:
                // The year and month labels are read here and passed to
                // StudentBirthDataUtils.getDayList.
                String year = tvYear.getText().toString();
                String month = tvMonth.getText().toString();
                initDayPopuptWindow(this, tvDay, StudentBirthDataUtils.getDayList(year, month));
                break;
            case R.id.tv_student_verification_code: //点击验证码
                String phone = etPhoneName.getText().toString().trim();
                // Same gate as the phone watcher: 11 or more characters and a match, e.g.
                // "13812345678"; anything else shows the format error and sends no request.
                if (phone.length() > 10) {
                    if (isMobileNO(phone)) {
                        tvFormatError.setVisibility(View.INVISIBLE);
                        showLoading();
                        presenter.getVerifyCode(phone);
                    } else {
                        tvFormatError.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvFormatError.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_student_commint:
                // An empty nickname stops submit with a prompt; sex is 2 when the label reads "女"
                // and 1 for any other text.
                String nickName = etShowName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show("请输入你的昵称～");
                    return;
                }
                int sex;
                if (TextUtils.equals("女", tvSex.getText().toString())) {
                    sex = 2;
                } else {
                    sex = 1;
                }
                // The birthday is joined from the three labels, e.g. "2015", "03", "07" become
                // "2015-03-07", matching the "yyyy-MM-dd" pattern parsed below.
                String birthday = tvYear.getText().toString() + "-" + tvMonth.getText().toString() + "-" + tvDay.getText().toString();
                String phoneName = "";
                // For way "1" the read-only label is used, for any other non-empty way the edit
                // field, and when hqhy_way is empty phoneName stays "", which skips the phone
                // check and saves directly.
                if (!TextUtils.isEmpty(AppConstant.hqhy_way)) {
                    switch (AppConstant.hqhy_way) {
                        case "1":
                            phoneName = tvPhoneName.getText().toString();
                            break;
                        case "2":
                        case "3":
                        case "7":
                            phoneName = etPhoneName.getText().toString();
                            break;
                        default:
                            phoneName = etPhoneName.getText().toString();
                            break;
                    }
                }
                Calendar calendar = YkDateUtils.getCalendar(birthday, "yyyy-MM-dd");
                // A false result from compareTime against today blocks the save with a future-date
                // message.
                if (!YkDateUtils.compareTime(calendar, YkDateUtils.todayTime())) {
                    ToastUtils.show("生日日期不可晚于当前日期哦～");
                    return;
                }

                //生日只能修改一次
                if (studentData != null) {
                    // A changed birthday is refused when the record's isChangeBirthday flag is
                    // set.
                    if (!birthday.equals(studentData.getBirthday()) && studentData.getIsChangeBirthday()) {
                        ToastUtils.show("生日一年只能修改一次");
                        return;
                    }
                }

                if (studentData != null) {
                    // An unchanged birthday is sent as an empty string, e.g. record "2015-03-07"
                    // and form "2015-03-07" give "".
                    birthday = birthday.equals(studentData.getBirthday()) ? "" : birthday;
                }

                // A non-empty phone must pass isMobileNO before any request is made.
                if (!TextUtils.isEmpty(phoneName)) {
                    if (!isMobileNO(phoneName)) {
                        tvFormatError.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        tvFormatError.setVisibility(View.INVISIBLE);
                    }
                }

                // Since && binds before ||, the direct save runs when the record exists and its
                // number equals phoneName, when the way is "1", or when phoneName is empty;
                // otherwise a typed code is needed and getPhoneLogin is called first.
                if (studentData != null && phoneName.equals(studentData.getPhoneNumber()) || "1".equals(AppConstant.hqhy_way) || TextUtils.isEmpty(phoneName)) {
                    showLoading();
                    presenter.setStudentInfo(nickName, sex, birthday, phoneName);
                } else {
                    String code = etVerificationCode.getText().toString().trim();
                    if (code.equals("")) {
                        ToastUtils.show("请输入验证码");
                        return;
                    }
                    presenter.getPhoneLogin(phoneName, code, nickName, sex, birthday);
                }
                // The submit click is reported with the phone number as the second argument.
                ReportUtil.getInstance().Click("EDU_BUT_UI_SUBMIT", phoneName, "", -1, -1);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        String errorName = e.getErrorName();
        if (AppConstant.STUDENT_GET_VRIFYCODE.equals(errorName)) {
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.STUDENT_GET_VRIFYCODE, e.getErrorCode());
            } else {
                ToastUtils.show("获取验证码失败");
            }
        } else if (AppConstant.STUDENT_STUDENT_INFO.equals(errorName)) {
            showErrorPop(AppConstant.STUDENT_STUDENT_INFO, e.getErrorCode());
        } else if (AppConstant.STUDENT_GRADE.equals(errorName)) {
            showErrorPop(AppConstant.STUDENT_GRADE, e.getErrorCode());
        } else if (AppConstant.STUDENT_POST_INFO.equals(errorName)) {
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.STUDENT_POST_INFO, e.getErrorCode());
            } else {
                if ("A0100001".equals(e.getErrorCode())) {
                    ToastUtils.show("信息修改失败");
                }
                if ("E0000012".equals(e.getErrorCode())) {
                    ToastUtils.show("手机号已被绑定");
                }
            }
        } else if (AppConstant.STUDENT_PHONE_VRIFYCODE.equals(errorName)) {
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.STUDENT_PHONE_VRIFYCODE, e.getErrorCode());
            } else {
                if ("E0000012".equals(e.getErrorCode())) {
                    ToastUtils.show("手机号已被绑定");
                } else {
                    ToastUtils.show("手机号绑定失败");
                }
            }
        }
    }

    @Override
    public void setStudentInfo(StudentData studentData) {
        // Keeps the record for the checks in submit, then copies its fields into the form, placing
        // the cursor after the nickname.
        this.studentData = studentData;
        tvId.setText(AppConstant.memberCode);
        etShowName.setText(studentData.getShowName());
        String mShowName = etShowName.getText().toString();
        if (!TextUtils.isEmpty(mShowName)) {
            etShowName.setSelection(mShowName.length());
        }
        // Any sex value other than 1 is shown as "女".
        if (studentData.getSex() == 1) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        Calendar calendarHMD = YkDateUtils.getCalendarHMD(studentData.getBirthday());
        String year = calendarHMD.get(Calendar.YEAR) + "";
        // Calendar months count from zero, so one is added, and single digits get a leading zero,
        // e.g. MONTH 2 gives "03" and day 7 gives "07", so an unchanged form rebuilds a birthday
        // string in the same "yyyy-MM-dd" layout for the equality checks in submit.
        String month = (calendarHMD.get(Calendar.MONTH) + 1) + "";
        if (String.valueOf(calendarHMD.get(Calendar.MONTH) + 1).length() != 2) {
            month = "0" + (calendarHMD.get(Calendar.MONTH) + 1);
        }
        String day = calendarHMD.get(Calendar.DAY_OF_MONTH) + "";
        if (String.valueOf(calendarHMD.get(Calendar.DAY_OF_MONTH)).length() != 2) {
            day = "0" + calendarHMD.get(Calendar.DAY_OF_MONTH);
        }
        tvYear.setText(year);
        tvMonth.setText(month);
        tvDay.setText(day);

        // Both phone views are filled so whichever one hqhy_way made visible shows the number;
        // setting the edit field also runs its watcher.
        tvPhoneName.setText(studentData.getPhoneNumber());
        etPhoneName.setText(studentData.getPhoneNumber());
    }

    @Override
    public void setVerifyCode(String code) {
        hideLoading();
        etVerificationCode.requestFocus();
        presenter.startReSendRn();
    }

    @Override
    public void updateResend(long time) {
        // A time of 0 re-enables the button labeled "重新发送"; any other value keeps it locked and
        // shows the seconds left, e.g. 45 gives "45s后获取".
        if (time == 0) {
            tvVerificationCode.setFocusable(true);
            tvVerificationCode.setBackgroundResource(R.drawable.selector_login_public_btn_focus);
            tvVerificationCode.setText("重新发送");
        } else {
            tvVerificationCode.setFocusable(false);
            tvVerificationCode.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
            tvVerificationCode.setText(time + "s后获取");
        }
    }

    @Override
    public void setPhoneLogin(String account, String nickName, int sex, String birthday, String phoneNumber) {
        showLoading();
        presenter.setStudentInfo(nickName, sex, birthday, phoneNumber);
    }

    /**
     * 验证手机
     */
    private boolean isMobileNO(String phone) {
        // Matches exactly 11 characters with matches(), not a partial find: a 1, then one char
        // from the class, then nine digits, e.g. "13912345678" passes and "12912345678" fails on
        // the second digit.
        String regex = "[1][3,4,5,6,7,8,9][0-9]{9}";
        Pattern patter = Pattern.compile(regex);
        Matcher matcher = patter.matcher(phone);
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        // Dismisses and drops each popup, clears the root background and Glide's memory cache,
        // then asks the runtime for garbage collection and finalization.
        super.onDestroy();
        if (popupSex != null) {
            popupSex.dissmiss();
            popupSex = null;
        }
        if (popupMenuYear != null) {
            popupMenuYear.dissmiss();
            popupMenuYear = null;
        }
        if (popupMenuMonth != null) {
            popupMenuMonth.dissmiss();
            popupMenuMonth = null;
        }
        if (popupMenuDay != null) {
            popupMenuDay.dissmiss();
            popupMenuDay = null;
        }
        if (root != null) {
            root.setBackground(null);
            root = null;
        }
        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }
}
