/*
 * Callback receiving a click's id, moduleId, contentType and extData strings.
 */
package cn.braletor.ott.education.listener;

public interface GlobalItemListener {
    void globalClick(String id, String moduleId, String contentType,String extData);
}
