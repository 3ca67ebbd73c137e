/*
 * Callback interface with one argument-free method, onItemClick.
 */
package cn.braletor.ott.education.listener;

public interface SpecialEClickListener {

	void onItemClick();
}
