/*
 * Loads special-topic data through the model and passes it to the view, flattening the list first
 * when the template type is "TEMPLATE_G". getSpecialData subscribes to the model's request through
 * bindLifecycle(). On success dealSpecialData may rewrite the list, and a result that is still
 * null or empty is reported to the view as an error. That error carries
 * AppConstant.SPECIAL_REQUEST_DATA, the same error name set on request failures, so the view
 * handles both in onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.SpecialContract;

import java.util.ArrayList;
import java.util.List;

public class SpecialPresenter extends BasePresenter<SpecialContract.View, SpecialContract.Model>
        implements SpecialContract.Presenter {

    public SpecialPresenter(SpecialContract.View rootView, SpecialContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getSpecialData(String packageCode, String assetType) {
        mModel.requestSpecialData(packageCode, assetType).as(bindLifecycle()).subscribe(new Observer<SpecialData>() {
            @Override
            public void onSuccess(SpecialData data) {
                // TextUtils.equals is null-safe, so a missing template type counts as a non-match
                // and the list is passed on unchanged.
                if(TextUtils.equals("TEMPLATE_G",data.getTemplateType())){
                    data.setListInfo(dealSpecialData(data.getListInfo()));
                }
                // The check runs after flattening, so a TEMPLATE_G response whose groups all have
                // empty title lists becomes empty here and goes to onError instead of
                // setSpecialData.
                if(data.getListInfo() != null && data.getListInfo().size() > 0){
                    mRootView.setSpecialData(data);
                }else{
                    // An empty result becomes a new ApiException with the request's error name, so
                    // the view treats "no data" the same way as a failed request.
                    ApiException e = new ApiException("00000000", "", AppConstant.SPECIAL_REQUEST_DATA);
                    mRootView.onError(e);
                }
            }
            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.SPECIAL_REQUEST_DATA);
                mRootView.onError(e);
            }
        });
    }

    /**
     * Flattens grouped data into one list: each group with a non-empty title list adds a header
     * row (show type "1", tag 0) carrying the group's product names, title name and picture. One
     * row per title entry follows (show type "2"). Example: groups A with two titles and B with
     * none give [A header, A1 tag 0, A2 tag 1]; B is dropped. Null or empty input returns a new
     * empty list, never null.
     */
    public List<SpecialData.ListInfoBean> dealSpecialData(List<SpecialData.ListInfoBean> dataBeans) {
        List<SpecialData.ListInfoBean> lists = new ArrayList<>();
        if(dataBeans != null && dataBeans.size() > 0){
            for (int i = 0; i < dataBeans.size(); i++) {
                SpecialData.ListInfoBean dataBean = dataBeans.get(i);
                List<SpecialData.ListInfoBean.TitleListBean> titleList = dataBean.getTitleList();
                if(titleList != null && titleList.size() > 0) {
                    //标题
                    SpecialData.ListInfoBean listInfoBean = new SpecialData.ListInfoBean();
                    listInfoBean.setProductNames(dataBean.getProductNames());
                    listInfoBean.setTitleName(dataBean.getTitleName());
                    listInfoBean.setTitlePic(dataBean.getTitlePic());
                    listInfoBean.setShowType("1");
                    listInfoBean.setTag(0);
                    lists.add(listInfoBean);
                    for (int i1 = 0; i1 < titleList.size(); i1++) {
                        //内部数据
                        SpecialData.ListInfoBean listInfo = new SpecialData.ListInfoBean();
                        listInfo.setShowType("2");
                        listInfo.setAction(titleList.get(i1).getAction());
                        listInfo.setProductName(titleList.get(i1).getProductName());
                        listInfo.setProductCode(titleList.get(i1).getProductCode());
                        listInfo.setPictureUrl(titleList.get(i1).getPictureUrl());
                        // Tag 1 marks the last entry of a group and tag 0 every other entry, so
                        // the view can tell where a group's entries end.
                        if(i1 == titleList.size() - 1){
                            listInfo.setTag(1);
                        }else{
                            listInfo.setTag(0);
                        }
                        lists.add(listInfo);
                    }
                }
            }
        }
        return lists;
    }
}
