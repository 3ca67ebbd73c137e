/*
 * Upgrade response holding a list of packages, each with a type, version number, version name,
 * download location and MD5. Entries are Serializable and their name and location can be set, so a
 * caller can adjust them before sending one in an Intent.
 */
package cn.braletor.ott.education.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 升级信息
 */
public class UpgradeData {
    /**
     * 升级包
     */
    private List<ListInfoBean> listInfo;

    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    /**
     * 升级包，经 Intent 传给 UpgradeService
     */
    public static class ListInfoBean implements Serializable {
        /**
         * Fixed so the sender and the receiver of a serialized entry agree on the class; changing
         * it breaks reading entries written with the old id.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 类型 3：应用升级
         */
        private int type;
        /**
         * 版本号
         */
        private String versionSeq;
        /**
         * 版本名 / 下载文件名
         */
        private String versionName;
        /**
         * 下载地址
         */
        private String packageLocation;
        /**
         * 安装包的 MD5，升级页下载后校验
         */
        private String md5;

        /**
         * 3 marks an app upgrade; an absent type reads 0, which matches no documented kind.
         */
        public int getType() {
            return type;
        }

        /**
         * Text, not a number, so "10" sorts before "9" in string order; convert it before
         * comparing versions.
         */
        public String getVersionSeq() {
            return versionSeq;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getPackageLocation() {
            return packageLocation;
        }

        public void setPackageLocation(String packageLocation) {
            this.packageLocation = packageLocation;
        }

        /**
         * Compare this with the MD5 of the downloaded file; a null value leaves nothing to check
         * against.
         */
        public String getMd5() {
            return md5;
        }
    }
}
