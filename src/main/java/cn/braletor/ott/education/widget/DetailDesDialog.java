package cn.braletor.ott.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;

/**
 * Full-screen description of a series on the detail page: name, episode count and the whole
 * description. BACK closes it.
 */
public class DetailDesDialog extends Dialog {
    /**
     * Kept from the constructor and applied in onCreate, which runs on first show, once the views
     * exist.
     */
    private String name, countStr, desStr;

    public DetailDesDialog(Context context, int theme, String name, String countStr, String desStr) {
        super(context, theme);
        this.name = name;
        this.countStr = countStr;
        this.desStr = desStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_des_dialog);
        TextView tvName = findViewById(R.id.des_name);
        TextView tvCount = findViewById(R.id.des_count);
        TextView tvDes = findViewById(R.id.des_content);
        tvName.setText(name);
        tvCount.setText(countStr);
        tvDes.setText(desStr);
        // The text scrolls with the D-pad, so the description view holds the focus.
        tvDes.requestFocus();
    }
}
