/*
 * Strips every match of the given regex from the bound EditText after each edit; the two earlier
 * callbacks do nothing.
 */
package cn.braletor.ott.education.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入过滤：删掉与 regex 匹配的字符
 */
public class MyInputTextWatcher implements TextWatcher {

    private final EditText editText;
    private final String regex;

    public MyInputTextWatcher(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String filtered = text.replaceAll(regex, "");
        if (!filtered.equals(text)) {
            // setText 会再次回调这里，此时已无可删字符，不会循环
            editText.setText(filtered);
            // Puts the cursor at the end of the filtered text, e.g. input "a1b" with regex "[0-9]"
            // becomes "ab" with the cursor at 2.
            editText.setSelection(filtered.length());
        }
    }
}
