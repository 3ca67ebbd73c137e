/*
 * Two argument-free callbacks for clicks: pointBackClick and pointClick.
 */
package cn.braletor.ott.education.listener;

public interface PointClickListener {
    void pointBackClick();
    void pointClick();
}
