/*
 * Holds one content package: its descriptive strings, optional paging numbers and a list of
 * ListInfoBean entries. Each ListInfoBean can in turn hold a list of TitleListBean entries. Values
 * are only stored and returned; lists are shared by reference, and no field is parsed, split or
 * validated. The nested classes are static and Serializable, so entries can be built and
 * serialized without an enclosing SpecialData, which is itself not Serializable. The toString
 * methods chain down the tree, so printing one SpecialData prints every entry and every title
 * beneath it.
 */
package cn.braletor.ott.education.entity;

import java.io.Serializable;
import java.util.List;

public class SpecialData {

    /**
     * packageDescription : 测试2
     * templateType : null
     * count : null
     * pageLimit : null
     * pageNum : null
     * action : 7_-1_2525-2525_9227-9227
     * packageCode : 501655018
     * packageName : 测试专题2
     * listInfo : [{"productCode":"1705161727200085","productName":"孤独的分划","itemCode":"000719og9ube","pictureUrl":"425402/000000000000000000000000000446JJ","featurePic":"","action":"7_-1_2527-2525_9227-9227","packageCode":"501655018","type":2,"releaseYear":"2017","top":0,"isFee":0,"pictureType":0,"credits":"","innerSeq":0,"corners":[]},{"productCode":"1705161726030073","productName":"OK江湖","itemCode":"000719ogtvm0","pictureUrl":"425402/000000000000000000000000000446JJ","featurePic":"","action":"7_-1_2527-2525_9227-9227","packageCode":"501655018","type":2,"releaseYear":"2017","top":0,"isFee":0,"pictureType":0,"credits":"","innerSeq":0,"corners":[]},{"productCode":"1705161730020118","productName":"三大痞子","itemCode":"000719ogupvs","pictureUrl":"425402/000000000000000000000000000446JJ","featurePic":"","action":"7_-1_2527-2525_9227-9227","packageCode":"501655018","type":2,"releaseYear":"2017","top":0,"isFee":0,"pictureType":0,"credits":"","innerSeq":0,"corners":[]}]
     */

    private String packageDescription;
    /**
     * packageType1, templateType and packagePictureUrl stay null until their setters run. toString
     * prints a null one as 'null' in quotes, which looks the same as the literal text null.
     */
    private String packageType1;
    private String templateType;
    private String packagePictureUrl;
    /**
     * Boxed Integer, like pageLimit and pageNum, so it can be null. Writing int n =
     * data.getCount() throws NullPointerException in that case, so check for null before unboxing.
     */
    private Integer count;
    private Integer pageLimit;
    private Integer pageNum;
    /**
     * action and packageCode are stored verbatim. Entries in listInfo carry their own action and
     * packageCode, and nothing here keeps a child's values matching the parent's.
     */
    private String action;
    private String packageCode;
    private String packageName;
    /**
     * Null until setListInfo is called. The setter keeps the caller's list object, so later
     * changes to that list show up here.
     */
    private List<ListInfoBean> listInfo;

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getPackageType1() {
        return packageType1;
    }

    public void setPackageType1(String packageType1) {
        this.packageType1 = packageType1;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getPackagePictureUrl() {
        return packagePictureUrl;
    }

    public void setPackagePictureUrl(String packagePictureUrl) {
        this.packagePictureUrl = packagePictureUrl;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(Integer pageLimit) {
        this.pageLimit = pageLimit;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns the stored list itself, which may be null. Iterating without a null check throws
     * NullPointerException on a package whose list was never set.
     */
    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    public void setListInfo(List<ListInfoBean> listInfo) {
        this.listInfo = listInfo;
    }

    /**
     * Builds the text from every field in declaration order. String fields are wrapped in single
     * quotes, and Integer and list fields are printed bare. listInfo is printed through
     * List.toString, which calls each ListInfoBean.toString and, through that, each
     * TitleListBean.toString.
     */
    @Override
    public String toString() {
        return "SpecialGData{" +
                "packageDescription='" + packageDescription + '\'' +
                ", packageType1='" + packageType1 + '\'' +
                ", templateType='" + templateType + '\'' +
                ", packagePictureUrl='" + packagePictureUrl + '\'' +
                ", count=" + count +
                ", pageLimit=" + pageLimit +
                ", pageNum=" + pageNum +
                ", action='" + action + '\'' +
                ", packageCode='" + packageCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", listInfo=" + listInfo +
                '}';
    }

    /**
     * Static and Serializable, so it carries no reference to an outer SpecialData. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing a field changes it. Serializing an entry also serializes its corners and titleList,
     * so those lists must be serializable implementations. Its numeric fields are primitive ints,
     * so missing values read 0.
     */
    public static class ListInfoBean implements Serializable {
        /**
         * productCode : 1705161727200085
         * productName : 孤独的分划
         * itemCode : 000719og9ube
         * pictureUrl : 425402/000000000000000000000000000446JJ
         * featurePic :
         * action : 7_-1_2527-2525_9227-9227
         * packageCode : 501655018
         * type : 2
         * releaseYear : 2017
         * top : 0
         * isFee : 0
         * pictureType : 0
         * credits :
         * innerSeq : 0
         * corners : []
         */
        private String showType;
        // 样式标识 1：横向、2：竖向、3：四宫格、4：横向换一换、5：横向加数字、6：新横向换一换、7：新横向加数字、9专题分组
        private int tag;
        //专题 合集编码 多个以,分割
        private String productCode;
        //专题 合集名称，多个以,分割
        private String productName;
        /**
         * itemCode and pictureUrl are opaque strings, neither checked nor resolved here.
         */
        private String itemCode;
        private String pictureUrl;
        //专题 图片资源，多个以,分割
        private String featurePic;
        private String action;
        private String packageCode;
        /**
         * A primitive int, so an unset type reads 0. In TitleListBean the same field is an Integer
         * and reads null instead.
         */
        private int type;
        private String releaseYear;
        // 是否置顶 0、非置顶 1、置顶
        private int top;
        // 是否是vip视频
        private int isFee;
        /*
        * 资源图片是横版还是坚版1横，2竖;3、小竖（专题）；4、方图。
        * 竖图尺寸：中图大图（244px184px）、小图（160px*120px）
        * */
        private int pictureType;
        //导演
        private String credits;
        /*排序*/
        private int innerSeq;

        /**
         * Returns 0 when the tag was never set, and 0 is not among the style values listed in the
         * field's comment.
         */
        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        /*角标 0 无角标 1新媒体资源角标:链接地址 2广告角标:链接地址 3会员专享片 none暂无*/
        private List<String> corners;
        //专题 合集标题: 1 节目  2 栏目，多个以,分割
        private String titleCode;
        //专题 合集标题，多个以,分割
        private String titleName;
        //专题 图片资源，多个以,分割
        private String titlePic;

        /**
         * productCodes and productNames are separate from productCode and productName. Setting one
         * pair does not update the other.
         */
        private String productCodes;
        private String productNames;

        /**
         * Null until setTitleList is called. Entries are TitleListBean objects held in the order
         * the list was given.
         */
        private List<TitleListBean> titleList;

        /**
         * Returns the raw string. If it holds several values separated by commas, splitting them
         * is left to the caller; for example, "A,B".split(",") yields two codes.
         */
        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getFeaturePic() {
            return featurePic;
        }

        public void setFeaturePic(String featurePic) {
            this.featurePic = featurePic;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getReleaseYear() {
            return releaseYear;
        }

        public void setReleaseYear(String releaseYear) {
            this.releaseYear = releaseYear;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getIsFee() {
            return isFee;
        }

        public void setIsFee(int isFee) {
            this.isFee = isFee;
        }

        public int getPictureType() {
            return pictureType;
        }

        public void setPictureType(int pictureType) {
            this.pictureType = pictureType;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public int getInnerSeq() {
            return innerSeq;
        }

        public void setInnerSeq(int innerSeq) {
            this.innerSeq = innerSeq;
        }

        /**
         * Returns the stored list, possibly null. Edits made through it alter this entry.
         */
        public List<String> getCorners() {
            return corners;
        }

        public void setCorners(List<String> corners) {
            this.corners = corners;
        }

        public String getTitleCode() {
            return titleCode;
        }

        public void setTitleCode(String titleCode) {
            this.titleCode = titleCode;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getTitlePic() {
            return titlePic;
        }

        public void setTitlePic(String titlePic) {
            this.titlePic = titlePic;
        }

        public String getProductCodes() {
            return productCodes;
        }

        public void setProductCodes(String productCodes) {
            this.productCodes = productCodes;
        }

        public String getProductNames() {
            return productNames;
        }

        public void setProductNames(String productNames) {
            this.productNames = productNames;
        }

        public List<TitleListBean> getTitleList() {
            return titleList;
        }

        public void setTitleList(List<TitleListBean> titleList) {
            this.titleList = titleList;
        }

        /**
         * Prints tag before showType, unlike the field order, and then the remaining fields in
         * declaration order. titleList is rendered by List.toString, which calls
         * TitleListBean.toString for each title.
         */
        @Override
        public String toString() {
            return "ListInfoBean{" +
                    "tag=" + tag +
                    ", showType='" + showType + '\'' +
                    ", productCode='" + productCode + '\'' +
                    ", productName='" + productName + '\'' +
                    ", itemCode='" + itemCode + '\'' +
                    ", pictureUrl='" + pictureUrl + '\'' +
                    ", featurePic='" + featurePic + '\'' +
                    ", action='" + action + '\'' +
                    ", packageCode='" + packageCode + '\'' +
                    ", type=" + type +
                    ", releaseYear='" + releaseYear + '\'' +
                    ", top=" + top +
                    ", isFee=" + isFee +
                    ", pictureType=" + pictureType +
                    ", credits='" + credits + '\'' +
                    ", innerSeq=" + innerSeq +
                    ", corners=" + corners +
                    ", titleCode='" + titleCode + '\'' +
                    ", titleName='" + titleName + '\'' +
                    ", titlePic='" + titlePic + '\'' +
                    ", productCodes='" + productCodes + '\'' +
                    ", productNames='" + productNames + '\'' +
                    ", titleList=" + titleList +
                    '}';
        }

        /**
         * Static and Serializable like its parent, with no serialVersionUID, so field changes
         * alter the derived serial version. Its numeric fields are boxed Integers that read null
         * when unset. bean.getTop() == 1 throws NullPointerException when top is null, whereas
         * Integer.valueOf(1).equals(bean.getTop()) returns false.
         */
        public static class TitleListBean implements Serializable {
            /**
             * productCode : 1712080925020278
             * productName : 数码演示001
             * itemCode : 001411h65b9a
             * pictureUrl :
             * action : 7_-1_615-13670_9227-9227
             * packageCode : 501712080925536
             * type : 2
             * releaseYear : 2017
             * top : 1
             * isFee : 0
             * pictureType : 0
             * credits : 1111
             * innerSeq : 6
             * corners : []
             */
            /*节目编码*/
            private String productCode;
            /*节目名称*/
            private String productName;
            /*节目编码*/
            private String itemCode;
            /*节目图片*/
            private String pictureUrl;

            /*节目图片*/
            private String pictureUrl2;
            /*节目图片*/
            private String pictureUrl3;
            /*节目图片*/
            private String pictureUrl4;
            /*节目图片*/
            private String featurePic;

            /**
             * action and packageCode are kept separately from the enclosing ListInfoBean's fields
             * of the same names, and no code here syncs them.
             */
            private String action;
            private String packageCode;
            /*项目展示类型(2为节目 )*/
            private Integer type;
            /**
             * releaseYear is a string with no numeric parsing or range check.
             */
            private String releaseYear;
            /*是否置顶： 0：否（默认），1：是*/
            private Integer top;
            /*是否是vip视频 1是 0不是*/
            private Integer isFee;
            /*资源图片是横版还是竖版 1：横版（默认），2：竖版，3， 小竖（专题专用），4、方图*/
            private Integer pictureType;
            private String credits;
            /**
             * innerSeq is only stored. Neither this class nor ListInfoBean sorts titleList by it,
             * so display order is the list's own order.
             */
            private Integer innerSeq;
            /**
             * Null until set, and held by reference like the other lists.
             */
            private List<String> corners;

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getPictureUrl2() {
                return pictureUrl2;
            }

            public void setPictureUrl2(String pictureUrl2) {
                this.pictureUrl2 = pictureUrl2;
            }

            public String getPictureUrl3() {
                return pictureUrl3;
            }

            public void setPictureUrl3(String pictureUrl3) {
                this.pictureUrl3 = pictureUrl3;
            }

            public String getPictureUrl4() {
                return pictureUrl4;
            }

            public void setPictureUrl4(String pictureUrl4) {
                this.pictureUrl4 = pictureUrl4;
            }

            public String getFeaturePic() {
                return featurePic;
            }

            public void setFeaturePic(String featurePic) {
                this.featurePic = featurePic;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getPackageCode() {
                return packageCode;
            }

            public void setPackageCode(String packageCode) {
                this.packageCode = packageCode;
            }

            /**
             * Returns the boxed value, which may be null. Unbox only after a null check.
             */
            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public String getReleaseYear() {
                return releaseYear;
            }

            public void setReleaseYear(String releaseYear) {
                this.releaseYear = releaseYear;
            }

            public Integer getTop() {
                return top;
            }

            public void setTop(Integer top) {
                this.top = top;
            }

            public Integer getIsFee() {
                return isFee;
            }

            public void setIsFee(Integer isFee) {
                this.isFee = isFee;
            }

            public Integer getPictureType() {
                return pictureType;
            }

            public void setPictureType(Integer pictureType) {
                this.pictureType = pictureType;
            }

            public String getCredits() {
                return credits;
            }

            public void setCredits(String credits) {
                this.credits = credits;
            }

            public Integer getInnerSeq() {
                return innerSeq;
            }

            public void setInnerSeq(Integer innerSeq) {
                this.innerSeq = innerSeq;
            }

            public List<String> getCorners() {
                return corners;
            }

            public void setCorners(List<String> corners) {
                this.corners = corners;
            }

            /**
             * Prints all fields in declaration order. Strings are quoted, so a null string shows
             * as 'null'; a null Integer shows bare as null.
             */
            @Override
            public String toString() {
                return "TitleListBean{" +
                        "productCode='" + productCode + '\'' +
                        ", productName='" + productName + '\'' +
                        ", itemCode='" + itemCode + '\'' +
                        ", pictureUrl='" + pictureUrl + '\'' +
                        ", pictureUrl2='" + pictureUrl2 + '\'' +
                        ", pictureUrl3='" + pictureUrl3 + '\'' +
                        ", pictureUrl4='" + pictureUrl4 + '\'' +
                        ", featurePic='" + featurePic + '\'' +
                        ", action='" + action + '\'' +
                        ", packageCode='" + packageCode + '\'' +
                        ", type=" + type +
                        ", releaseYear='" + releaseYear + '\'' +
                        ", top=" + top +
                        ", isFee=" + isFee +
                        ", pictureType=" + pictureType +
                        ", credits='" + credits + '\'' +
                        ", innerSeq=" + innerSeq +
                        ", corners=" + corners +
                        '}';
            }
        }
    }
}
