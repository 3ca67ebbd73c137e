/*
 * Declares the View, Model and Presenter roles for the student profile and phone login. Each Model
 * call returns an RxJava Observable, and the View receives the results or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.StudentData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的数据相关
 */
public interface StudentsDataContract {

    interface View extends IView{
        void setTagGrade(List<String> list);
        void setStudentInfo(StudentData data);//个人资料
        void setVerifyCode(String isSuccess);//发送验证码
        /**
         * Gets the profile fields back along with the login result, matching
         * Presenter.getPhoneLogin, which takes them in addition to the phone and code that
         * Model.requestPhoneLogin needs.
         */
        void setPhoneLogin(String result,String showName,int sex,String birthday,String phoneNumber);//手机号登录
        void setTagSubject();
        void updateResend(long m);//重新发送
        void onError(ApiException e);
    }

    interface Model extends IModel{
        /**
         * Sends the same four profile fields that Presenter.setStudentInfo takes, and emits a
         * String result.
         */
        Observable<String> postStudentInfo(String showName, int sex, String birthday, String phoneNumber);
        Observable<StudentData> requestStudentInfo();
        Observable<List<String>> requestGrade();
        Observable<String> requestVerifyCode(String phone);
        Observable<String> requestPhoneLogin(String phone,String verifyCode);

    }


    interface Presenter extends IPresenter{
        void setStudentInfo(String showName, int sex, String birthday, String phoneNumber);
        void getStudentInfo();
        void getGrade();
        void getVerifyCode(String phone);
        void getPhoneLogin(String phone,String verifyCode,String showName,int sex,String birthday);
        void startReSendRn();
    }
}
