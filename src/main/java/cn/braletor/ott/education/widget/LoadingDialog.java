/*
 * DialogFragment that shows a full-screen, untitled loading layout with one line of text. textInfo
 * holds the message, so setTextInfo can be called before the view exists. onCreateView copies the
 * stored text into tvInfo, and later calls update the shown view directly.
 */
package cn.braletor.ott.education.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.braletor.guttv.edu.R;

/**
 * Loading popup with a line of text; the text can be changed before each show.
 */
public class LoadingDialog extends DialogFragment {
    private String textInfo = "";
    private TextView tvInfo;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, or the style is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_dialog, container, false);
        tvInfo = view.findViewById(R.id.tv_loading_info);
        tvInfo.setText(textInfo);
        return view;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
        // tvInfo is null until onCreateView, and the stored text is applied then.
        if (tvInfo != null) {
            tvInfo.setText(textInfo);
        }
    }
}
