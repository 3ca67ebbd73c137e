/*
 * Drives the student-profile flow: it fetches student info and grade tags, posts edited details,
 * requests and checks a phone verification code, and runs a resend countdown. Each request goes
 * through the model, passes through bindLifecycle() and reports success to one view callback. Each
 * failure is tagged with its own AppConstant error name before reaching the view's onError, so the
 * view can tell the requests apart by that name.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.util.Log;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.StudentData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.StudentsDataContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudentPresenter extends BasePresenter<StudentsDataContract.View,
        StudentsDataContract.Model> implements StudentsDataContract.Presenter {

    /**
     * Used only as the tag for the debug log of grade results.
     */
    private String TAG = "StudentPresenter";
    public StudentPresenter(StudentsDataContract.View rootView, StudentsDataContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getStudentInfo() {
        mModel.requestStudentInfo().as(bindLifecycle()).subscribe(new Observer<StudentData>() {
            @Override
            public void onSuccess(StudentData data) {
                mRootView.setStudentInfo(data);
            }
            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.STUDENT_STUDENT_INFO);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getGrade() {
        mModel.requestGrade().as(bindLifecycle()).subscribe(new Observer<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                mRootView.setTagGrade(list);
                Log.d(TAG, "getGradeonSuccess: " + list);
            }
            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.STUDENT_GRADE);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void setStudentInfo(String showName, int sex, String birthday, String phoneNumber) {
        // The reply string from the server is not used; a successful post only moves the view on
        // through setTagSubject.
        mModel.postStudentInfo(showName, sex, birthday, phoneNumber).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.setTagSubject();
            }
            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.STUDENT_POST_INFO);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getVerifyCode(String phone) {
        mModel.requestVerifyCode(phone).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String data) {
                mRootView.setVerifyCode(data);
            }
            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.STUDENT_GET_VRIFYCODE);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getPhoneLogin(String currentPhone, String verifyCode, String showName, int sex, String birthday) {
        // Only the phone number and code go to the server. showName, sex and birthday are captured
        // by the callback and handed back unchanged in setPhoneLogin, together with the server's
        // reply and the phone number.
        mModel.requestPhoneLogin(currentPhone, verifyCode).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.setPhoneLogin(s, showName, sex, birthday, currentPhone);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.STUDENT_PHONE_VRIFYCODE);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void startReSendRn() {
            // intervalRange(1, 60, 1, 1, SECONDS) emits 1 to 60, the first after one second and
            // then once a second. Each value is observed on the main thread, and updateResend
            // receives 60 minus it, so the view sees 59, 58 … 0. Errors reach an empty handler.
            // Each call subscribes anew and so starts its own countdown.
            Flowable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(aLong -> mRootView.updateResend(60 - aLong)
                    , throwable -> {
                    });
    }
}
