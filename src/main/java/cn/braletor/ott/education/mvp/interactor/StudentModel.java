/*
 * Backs the student-profile screen: reading the student record, posting edits, loading the grade
 * list, and the phone verification-code and login flow. Each call returns an Observable that runs
 * on the io scheduler, delivers on the Android main thread and sends errors to HttpResultFunc.
 * Identity fields such as memberCode, macAddress and comboCode are read from AppConstant when each
 * method runs.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.StudentData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.StudentsDataContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 学生信息界面实体层
 *
 */

public class StudentModel extends BaseModel implements StudentsDataContract.Model {
    @Override
    public Observable<StudentData> requestStudentInfo() {
        // Authenticates with AppConstant.hqhy_token and unwraps with BmsServerResultFunc.
        return RemoteDataSource.getInstance().Apiservice()
                .getStudentInfo(AppConstant.hqhy_token)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> postStudentInfo(String showName, int sex, String birthday, String phoneNumber) {
        // Builds the JSON body by hand; memberCode comes from AppConstant, not from the caller.
        JSONObject param = new JSONObject();
        try {
            param.put("memberCode", AppConstant.memberCode);
            param.put("birthday", birthday);
            param.put("showName", showName);
            param.put("sex", sex);
            param.put("phoneNumber", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is sent as application/json text made from param.toString().
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param.toString());
        return RemoteDataSource.getInstance().Apiservice().setStudentInfo(requestBody)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<String>> requestGrade() {
        return RemoteDataSource.getInstance().Apiservice().getGrade()
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestVerifyCode(String phone) {
        // The timestamp is the current time in milliseconds as a decimal string, taken when this
        // method is called rather than when the Observable is subscribed.
        return RemoteDataSource.getInstance().Apiservice()
                .getVerifyCodeStudent(AppConstant.agentCode, AppConstant.comboCode,
                        AppConstant.serviceGroupCode, phone, AppConstant.macAddress,
                        System.currentTimeMillis() + "", AppConstant.memberCode, AppConstant.businessLine)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestPhoneLogin(String phone, String code) {
        // Sends the same parameters as requestVerifyCode plus the entered code after phone; the
        // emitted string comes from ServerResultFunc.
        return RemoteDataSource.getInstance().Apiservice()
                .getPhoneLoginVerifyMemberCode(AppConstant.agentCode, AppConstant.comboCode,
                        AppConstant.serviceGroupCode, phone, code, AppConstant.macAddress,
                        System.currentTimeMillis() + "", AppConstant.memberCode, AppConstant.businessLine)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
