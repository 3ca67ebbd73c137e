/*
 * MVP contract for the message list. Messages load page by page using a page number and size.
 * Marking a message read sends its message code and a second code, and that report returns only a
 * status string.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.MyMessageData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的消息的接口协议：分页取消息、上报已读
 */
public interface MyMessageContract {

    interface View extends IView {
        void setMessageStatus(String msg);

        void setMyMessage(List<MyMessageData> dataBeans);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        /**
         * pageLimit is the page size; each call returns one page as a list.
         */
        Observable<List<MyMessageData>> requestMessageData(int pageNum, int pageLimit);

        Observable<String> requestReportMsgStatus(String msgCode, String code);
    }

    interface Presenter extends IPresenter {
        void goMessageData(int pageNum, int pageLimit);

        void goReportMsgStatus(String msgCode, String code);
    }
}
