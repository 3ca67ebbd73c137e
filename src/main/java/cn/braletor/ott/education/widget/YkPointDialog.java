/*
 * A non-cancelable dialog with two modes chosen by showType. Mode 1 shows an error message, an
 * error code and one confirm button. Mode 2 shows an exit prompt with stay and leave buttons plus
 * an optional horizontal list of recommendations. Each mode picks one of two layouts from
 * AppConstant.uiType. Confirm and leave both call PointClickListener.pointClick, stay dismisses
 * the dialog, and Back calls pointBackClick instead of closing it.
 */
package cn.braletor.ott.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.HomePointAdapter;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.listener.PointClickListener;
import cn.braletor.ott.education.utils.UITypeEnum;

import java.util.List;

public class YkPointDialog extends Dialog implements View.OnClickListener {

    protected TextView popLogoutButtonStay;
    protected TextView popLogoutButtonLeave;
    private TextView popButtonEnter;
    private TextView tvMsg, tvCode;
    private Context mContext;
    private List<ExitRecommendData> data;
    private RecyclerView recycler;
    private PointClickListener pointClickListener;
    /**
     * Defaults to 1, so the error-code constructor always builds the error mode; only the first
     * constructor can choose mode 2.
     */
    private int showType=1;
    /**
     * desCode alone chooses the message text; both codes appear joined in the code label.
     */
    private String errorCode,desCode;

    /**
     * Takes the mode explicitly; errorCode and desCode stay null with this constructor.
     */
    public YkPointDialog(int theme, int type, Context mContext) {
        super(mContext, theme);
        this.showType=type;
        this.mContext=mContext;
    }

    public YkPointDialog(Context context,int theme,String errorCode,String desCode) {
        super(context, theme);
        this.errorCode=errorCode;
        this.desCode=desCode;
        this.mContext=context;
    }

    public void setPointClickListener(PointClickListener pointClickListener) {
        this.pointClickListener = pointClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showType==1){
            if (AppConstant.uiType== UITypeEnum.BIG){
                setContentView(R.layout.point_dialog_layout);
            }else {
                setContentView(R.layout.point_dialog_layout_dfjy);
            }
        }else if (showType==2){
            if (AppConstant.uiType== UITypeEnum.BIG){
                setContentView(R.layout.exit_dialog_layout);
            }else {
                setContentView(R.layout.exit_dialog_layout_dfjy);
            }
        }
        initView();
        setCancelable(false);
    }

    private void initView() {
        if (showType==1){
            LinearLayout error_bg = findViewById(R.id.error_bg);
             popButtonEnter = findViewById(R.id.pop_button_enter);
             tvMsg = findViewById(R.id.tv_msg);
             tvCode = findViewById(R.id.tv_code);
            // The network flag wins. When offline, the no-network text and the wifi background are
            // used whatever desCode holds, and desCode is consulted only while connected.
            if (AppConstant.isNetConnect){

                // The constant is always on the left, so a null desCode falls through to the
                // generic message. 500 and 503 share one text, as do 1001 and DEAL_DATA_ERROR.
                if ("1000".equals(desCode)) {
                    tvMsg.setText("出现未知错误，请稍后重试～");
                } else if ("1001".equals(desCode)) {
                    tvMsg.setText("数据解析异常～");
                } else if ("1002".equals(desCode)) {
                    tvMsg.setText("网络未连接，请设置好网络后重试！");
                } else if ("1003".equals(desCode)) {
                    tvMsg.setText("网络协议异常～");
                } else if ("1004".equals(desCode)) {
                    tvMsg.setText("网络连接超时，请稍后重试～");
                } else if ("404".equals(desCode)) {
                    tvMsg.setText("数据不见了，请稍后再试～");
                } else if ("500".equals(desCode)) {
                    tvMsg.setText("服务异常，请重新尝试～");
                } else if ("503".equals(desCode)) {
                    tvMsg.setText("服务异常，请重新尝试～");
                } else if (AppConstant.DEAL_DATA_ERROR.equals(desCode)) {
                    tvMsg.setText("数据解析异常～");
                } else if ("0000".equals(desCode)) {
                    tvMsg.setText("请求参数为空～");
                } else {
                    tvMsg.setText("数据请求出错啦～");
                }
                error_bg.setBackgroundResource(R.drawable.pop_data_bg);
            }else {
                tvMsg.setText("网络未连接，请设置好网络后重试！");
                error_bg.setBackgroundResource(R.drawable.pop_wifi_bg);
            }


            // The two codes are joined with no separator: errorCode "E" and desCode "404" give a
            // label ending in E404.
            tvCode.setText("错误代码："+errorCode+desCode);
            // On a D-pad device the confirm button gets focus at once, so pressing OK triggers it.
            popButtonEnter.requestFocus();
            popButtonEnter.setOnClickListener(this);
        }else {
            // Any showType other than 1 takes this exit-prompt branch.
            recycler = findViewById(R.id.recycler);
            popLogoutButtonLeave = findViewById(R.id.pop_logout_button_leave);
            popLogoutButtonStay = findViewById(R.id.pop_logout_button_stay);
            popLogoutButtonStay.setOnClickListener(this);
            popLogoutButtonLeave.setOnClickListener(this);
            // Focus starts on stay, so pressing OK straight away dismisses the dialog instead of
            // leaving.
            popLogoutButtonStay.requestFocus();
            // data is read only here, during onCreate, so setData has to come before the dialog is
            // first shown. With no data no adapter is attached and the list keeps the visibility
            // its layout gives it.
            if (data==null||data.size()<=0){
                return;
            }
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler.setLayoutManager(linearLayoutManager);
            HomePointAdapter adapter = new HomePointAdapter(mContext);
            adapter.setData(data);
            recycler.setAdapter(adapter);
            recycler.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // This case has no break and falls through, so the error mode's confirm button behaves
            // exactly like leave.
            case R.id.pop_button_enter:
                //退出
            case R.id.pop_logout_button_leave:
                if (pointClickListener!=null){
                    pointClickListener.pointClick();
                }
                break;
            case R.id.pop_logout_button_stay:
                dismiss();
                //取消
                break;
            default:
        }
    }


    public void setData(List<ExitRecommendData> data) {
        this.data = data;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every case and never closes the dialog by itself; with no listener
        // set it does nothing at all.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (pointClickListener!=null){
                pointClickListener.pointBackClick();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
