/*
 * Wraps a single int count, which reads 0 until setRemainCount stores a value.
 */
package cn.braletor.ott.education.entity;

//看天快照信息
public class RemainCountData {

    private int remainCount;

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
