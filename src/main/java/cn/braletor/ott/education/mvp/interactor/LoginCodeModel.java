/*
 * Wraps three calls for code-based login: requesting a verification code for a phone number,
 * logging in with a user name and password to get LoginData, and posting a display name as JSON.
 * The first two send the agent, combo and group codes, the MAC address, a millisecond timestamp
 * and the business line. All three unwrap with ServerResultFunc, route errors to HttpResultFunc
 * and deliver on the main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.LoginCodeContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginCodeModel extends BaseModel implements LoginCodeContract.Model {

    @Override
    public Observable<String> requestVerifyCode(String phoneNumber) {
        // The timestamp is System.currentTimeMillis() as a decimal string, taken when this method
        // runs, so resubscribing the same Observable reuses the same value.
        return RemoteDataSource.getInstance().Apiservice().getVerifyCode(AppConstant.agentCode,
                AppConstant.comboCode, AppConstant.serviceGroupCode, phoneNumber,
                AppConstant.macAddress, System.currentTimeMillis()+"", AppConstant.businessLine)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LoginData> requestPhoneLogin(String userName, String password) {
        // userName and password are forwarded exactly as received, alongside the same fixed fields
        // as requestVerifyCode and a trailing fixed 1.
        return RemoteDataSource.getInstance().Apiservice().getPhoneLoginVerify(AppConstant.agentCode,
                AppConstant.comboCode, AppConstant.serviceGroupCode, userName, password,
                AppConstant.macAddress, System.currentTimeMillis()+"", AppConstant.businessLine, 1)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> postStudentInfo(String showName) {
        // memberCode is read from AppConstant when this method runs, so the body carries whatever
        // member is stored at call time. If a put fails, the body is still sent with only the keys
        // added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberCode", AppConstant.memberCode);
            jsonObject.put("showName", showName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON travels as a single application/json request body rather than as separate form
        // fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return RemoteDataSource.getInstance().Apiservice().setStudentInfo(requestBody)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
