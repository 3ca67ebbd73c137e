/*
 * Logs in with an account name and password. The pair is packed into a JSON object, encrypted
 * through EncryptUtil.RSAEncrypt with the embedded public key, and sent as a single field. That
 * field goes with a fixed app code, the business line and the device MAC address. The reply is
 * unwrapped to LoginData, errors go to HttpResultFunc, and the work runs on io with delivery on
 * the main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.LoginAccountContract;
import cn.braletor.ott.education.utils.EncryptUtil;
import cn.braletor.ott.education.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LoginAccountModel extends BaseModel implements LoginAccountContract.Model {

    @Override
    public Observable<LoginData> verifyAccount(String userName, String passWord) {

        // 加密失败时以空串提交
        String secretKey = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", userName);
            jsonObject.put("password", passWord);

            LogUtil.d("verifyAccount","account="+userName);

            String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDavOI5seKsVu/32hOzFj8yb7dWd0aL6zxGV0FVyJ/JnCXUAvENmibB4o60gHJaGodRxtsRzu32gNBwUKghCWQ3dHArOTOk2QPEu0cAZuxrjpQ+w5ukSmVRVmTlc2IXfOPD11hK2vYiDgUOzwHX49VGK1J0owFFRDslVfPrlQHuCwIDAQAB";
            // Encryption happens when verifyAccount is called, not on subscription. Only the
            // ciphertext is passed to the API call; the plain password never is.
            secretKey = EncryptUtil.RSAEncrypt(jsonObject.toString(), publickey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RemoteDataSource.getInstance().Apiservice()
                .verifyAccount("HUAIAN", AppConstant.businessLine,
                        AppConstant.macAddress, secretKey)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
