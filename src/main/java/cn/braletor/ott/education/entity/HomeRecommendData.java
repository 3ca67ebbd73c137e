/*
 * Three-level tree: pages, blocks within a page, and titled slots within a block, each block with
 * its own width and height. Only the slot level is mutable: width, height, row, name and newsList
 * have setters, so a slot can take layout values and its block title. A news block can be folded
 * into one slot that keeps all of the block's slots in newsList. The slot type is also reused as
 * the hot-course card type in DredgeVipBaseData.
 */
package cn.braletor.ott.education.entity;

import java.util.HashMap;
import java.util.List;

/**
 * 首页推荐数据
 */
public class HomeRecommendData {
    /**
     * 推荐页
     */
    private List<RemdListBean> remdList;

    /**
     * Outer list of pages; pick a page by index, then its blocks through getRemmendList.
     */
    public List<RemdListBean> getRemdList() {
        return remdList;
    }

    /**
     * Each level is a static nested type, so a slot is named by the full path through all three
     * levels.
     */
    public static class RemdListBean {
        /**
         * 板块
         */
        private List<RemmendListBean> remmendList;

        public List<RemmendListBean> getRemmendList() {
            return remmendList;
        }

        /**
         * 板块
         */
        public static class RemmendListBean {
            /**
             * 板块标题
             */
            private String name;
            /**
             * 宽
             */
            private int width;
            /**
             * 高
             */
            private int height;
            /**
             * 推荐位
             */
            private List<ContentListBean> contentList;

            public String getName() {
                return name;
            }

            /**
             * Block size as sent; each slot has its own width and height fields, which can be
             * overwritten independently.
             */
            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public List<ContentListBean> getContentList() {
                return contentList;
            }

            /**
             * 推荐位。width/height/row 由 RecomFrgModel 按板块重写；newsList 装整块资讯。
             */
            public static class ContentListBean {
                /**
                 * 宽
                 */
                private int width;
                /**
                 * 高
                 */
                private int height;
                /**
                 * 所在行
                 */
                private int row;
                /**
                 * 板块标题
                 */
                private String name;
                /**
                 * 资讯板块的全部内容
                 */
                private List<ContentListBean> newsList;
                /**
                 * 跳转动作
                 */
                private String action;
                /**
                 * 资源编码
                 */
                private String assetCode;
                /**
                 * 资源类型
                 */
                private String assetType;
                /**
                 * 推荐位编码
                 */
                private String code;
                /**
                 * 描述
                 */
                private String description;
                /**
                 * 位置
                 */
                private int idx;
                /**
                 * H5 地址
                 */
                private String openUrl;
                /**
                 * 海报
                 */
                private String posterUrl;
                /**
                 * 分集编码
                 */
                private String programCode;
                /**
                 * 显示名称
                 */
                private String showName;
                /**
                 * 免费专区播放地址
                 */
                private String playUrl;
                /**
                 * 应用包名
                 */
                private String apkName;
                /**
                 * 应用下载地址
                 */
                private String apkUrl;
                /**
                 * 播放器参数
                 */
                private HashMap<String, String> params;

                public int getWidth() {
                    return width;
                }

                /**
                 * Overwrites the received value, after which the slot's size no longer mirrors the
                 * response.
                 */
                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getRow() {
                    return row;
                }

                /**
                 * Lets a slot taken into a flat list still know which row it belongs to.
                 */
                public void setRow(int row) {
                    this.row = row;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Copies the block title onto the slot, so a slot separated from its block can
                 * still show the heading.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public List<ContentListBean> getNewsList() {
                    return newsList;
                }

                /**
                 * Self-referential: a news block of 5 slots can become one slot whose newsList has
                 * size 5.
                 */
                public void setNewsList(List<ContentListBean> newsList) {
                    this.newsList = newsList;
                }

                public String getAction() {
                    return action;
                }

                public String getAssetCode() {
                    return assetCode;
                }

                public String getAssetType() {
                    return assetType;
                }

                public String getCode() {
                    return code;
                }

                public String getDescription() {
                    return description;
                }

                /**
                 * Position as received; no setter touches it, unlike row.
                 */
                public int getIdx() {
                    return idx;
                }

                /**
                 * Web address, separate from getPlayUrl, which holds the free-zone stream.
                 */
                public String getOpenUrl() {
                    return openUrl;
                }

                public String getPosterUrl() {
                    return posterUrl;
                }

                public String getProgramCode() {
                    return programCode;
                }

                public String getShowName() {
                    return showName;
                }

                public String getPlayUrl() {
                    return playUrl;
                }

                /**
                 * Paired with getApkUrl: the package name identifies the app and the URL is where
                 * it is downloaded.
                 */
                public String getApkName() {
                    return apkName;
                }

                public String getApkUrl() {
                    return apkUrl;
                }

                /**
                 * Returns the field's own map, so a caller that changes it changes this slot's
                 * params.
                 */
                public HashMap<String, String> getParams() {
                    return params;
                }
            }
        }
    }
}
