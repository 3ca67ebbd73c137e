/*
 * Callback taking an int isLike in clickLike, plus argument-free alreadyLiked.
 */
package cn.braletor.ott.education.listener;

public interface VideoLikeClickListener {
    void clickLike(int isLike);
    void alreadyLiked();
}
