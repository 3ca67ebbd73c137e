/*
 * Loads the current member's course orders by posting a JSON body, unwrapping the reply with
 * BmsServerResultFunc and turning an empty result into a ServerException. The body is built
 * eagerly when requestMyCourse is called. The request runs on the io scheduler once subscribed,
 * and results arrive on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.MyCourseData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.mvp.contract.MyCourseContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 我的课程：界面实体层
 */
public class MyCourseModel extends BaseModel implements MyCourseContract.Model {

    /**
     * 学员编码即会员 memberCode，以 JSON 体发送；没有课程按数据异常处理，界面显示暂无数据
     */
    @Override
    public Observable<List<MyCourseData>> requestMyCourse() {
        JSONObject param = new JSONObject();
        // If put fails, the stack trace is printed and the request still goes out with whatever
        // the object holds. With org.json a null memberCode removes the key, so the body becomes
        // {}.
        try {
            param.put("studentInfoCode", AppConstant.memberCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param.toString());
        return RemoteDataSource.getInstance().Apiservice()
                .getQueryCourseOrderInfo(requestBody)
                .map(new BmsServerResultFunc<>())
                .map(list -> {
                    if (list == null || list.size() <= 0) {
                        throw new ServerException(AppConstant.DEAL_DATA_ERROR, "课程数据异常");
                    }
                    return list;
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
