/*
 * Pages through the user's messages and reports a message as read. Listing results go to
 * setMyMessage, and listing failures are tagged PERSONAL_REQUEST_MY_MESSAGE before onError. A read
 * report reaches the view only through setMessageStatus on success.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.MyMessageData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MyMessageContract;

import java.util.List;

/**
 * 我的消息 Presenter
 */
public class MyMessagePresenter extends BasePresenter<MyMessageContract.View, MyMessageContract.Model>
        implements MyMessageContract.Presenter {

    public MyMessagePresenter(MyMessageContract.View rootView, MyMessageContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goMessageData(int pageNum, int pageLimit) {
        mModel.requestMessageData(pageNum, pageLimit).as(bindLifecycle()).subscribe(new Observer<List<MyMessageData>>() {
            @Override
            public void onSuccess(List<MyMessageData> list) {
                mRootView.setMyMessage(list);
            }

            @Override
            public void onFail(ApiException e) {
                // The name is set before onError so the view's handler can match it to the message
                // list.
                e.setErrorName(AppConstant.PERSONAL_REQUEST_MY_MESSAGE);
                mRootView.onError(e);
            }
        });
    }

    /**
     * 已读上报失败不通知界面：界面的 onError 会停止翻页
     */
    @Override
    public void goReportMsgStatus(String msgCode, String code) {
        // msgCode and code pass to the model unchanged, and the server's reply string goes to
        // setMessageStatus as is.
        mModel.requestReportMsgStatus(msgCode, code).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.setMessageStatus(s);
            }

            @Override
            public void onFail(ApiException e) {
            }
        });
    }
}
