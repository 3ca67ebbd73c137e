/*
 * Read-only holder for a wallpaper list. No constructor or setter assigns the fields, so they are
 * filled from outside. Each ListInfoBean carries a code plus full-size and thumbnail addresses,
 * exposed only through getters.
 */
package cn.braletor.ott.education.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸
 */
public class WallPaperData {
    /**
     * 壁纸列表
     */
    private List<ListInfoBean> listInfo;

    /**
     * Returns null if the list field was never filled.
     */
    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    /**
     * 壁纸，经 Intent 传给 DownWallService
     */
    public static class ListInfoBean implements Serializable {
        /**
         * A fixed serial version lets a ListInfoBean written into an Intent read back into this
         * class, as long as its fields stay compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 壁纸编码，也作本地文件名
         */
        private String code;
        /**
         * 原图
         */
        private String url;
        /**
         * 缩略图
         */
        private String reduceUrl;

        public String getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public String getReduceUrl() {
            return reduceUrl;
        }
    }
}
