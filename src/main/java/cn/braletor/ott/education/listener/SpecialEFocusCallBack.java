/*
 * Callback interface passing a single int position to callBack.
 */
package cn.braletor.ott.education.listener;

public interface SpecialEFocusCallBack {

	void callBack(int position);
}
