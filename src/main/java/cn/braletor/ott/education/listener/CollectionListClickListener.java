/*
 * Callback reporting a clicked list item's id together with its position.
 */
package cn.braletor.ott.education.listener;

public interface CollectionListClickListener {
    void listItemClick(String id,int position);
}
