/*
 * Price data for a product: whether the user has ordered it, an optional single-item price, a list
 * of packages that each have their own pricing policies, and free-form key/value extras.
 * ProductPriceInfoBean and PricingListBean share nine policy fields. The package and pricing beans
 * are Serializable and mostly settable, so a caller can build a package from the single price,
 * flag it with setSingle and put it into the list through setPackagePriceList. Everything else is
 * read-only and filled reflectively, and unset fields stay at null, 0 or false.
 */
package cn.braletor.ott.education.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 产品 / 套餐价格
 */
public class OrderPricesData {
    /**
     * 0 未订购 1 已订购 2 无需订购
     */
    private int isOrder;
    /**
     * 单点价格
     */
    private ProductPriceInfoBean productPriceInfo;
    /**
     * 套餐价格
     */
    private List<PackagePriceListBean> packagePriceList;
    /**
     * 扩展属性，如 free_program_number 试看集数
     */
    private List<ExtraAttributeListBean> extraAttributeList;

    /**
     * There are three documented codes; branch on 0, 1 and 2 explicitly, because an absent value
     * also reads 0 and so looks like not ordered.
     */
    public int getIsOrder() {
        return isOrder;
    }

    /**
     * Null when the response carries no single price, so check it before reading from it.
     */
    public ProductPriceInfoBean getProductPriceInfo() {
        return productPriceInfo;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes what later readers of
     * this object see.
     */
    public List<PackagePriceListBean> getPackagePriceList() {
        return packagePriceList;
    }

    /**
     * Replaces the list reference outright; nothing is merged with or copied from the previous
     * list.
     */
    public void setPackagePriceList(List<PackagePriceListBean> packagePriceList) {
        this.packagePriceList = packagePriceList;
    }

    /**
     * Values are Strings looked up by key: scan for the entry whose getExtraKey() matches, then
     * parse it. An extraValue of "3" gives 3 through Integer.parseInt, and non-numeric text throws
     * NumberFormatException.
     */
    public List<ExtraAttributeListBean> getExtraAttributeList() {
        return extraAttributeList;
    }

    /**
     * 单点价格
     */
    public static class ProductPriceInfoBean {
        /**
         * 策略名称
         */
        private String policyName;
        /**
         * 策略编码
         */
        private String policyCode;
        /**
         * 策略类型 2：连续包月
         */
        private int policyType;
        /**
         * 原价（分）
         */
        private int price;
        /**
         * 折后价（分）
         */
        private int discountPrice;
        /**
         * 描述
         */
        private String description;
        /**
         * 时长
         */
        private int duration;
        /**
         * 计费类型
         */
        private int chargeType2;
        /**
         * 是否打折
         */
        private int isDiscount;
        /**
         * 资源描述
         */
        private String assetDescription;

        public String getPolicyName() {
            return policyName;
        }

        public String getPolicyCode() {
            return policyCode;
        }

        public int getPolicyType() {
            return policyType;
        }

        /**
         * Original price in fen; with this at 2990 and getDiscountPrice() at 1990, the saving is
         * 1000 fen, or 10.00 yuan.
         */
        public int getPrice() {
            return price;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public String getDescription() {
            return description;
        }

        public int getDuration() {
            return duration;
        }

        public int getChargeType2() {
            return chargeType2;
        }

        public int getIsDiscount() {
            return isDiscount;
        }

        /**
         * This field exists here but not on PricingListBean; when the single price is turned into
         * a package, it fits PackagePriceListBean's own assetDescription.
         */
        public String getAssetDescription() {
            return assetDescription;
        }
    }

    /**
     * 套餐，经 Bundle 传给订购页
     */
    public static class PackagePriceListBean implements Serializable {
        /**
         * Fixed so the serialized form keeps one identity; changing it makes instances written
         * with the old value fail to read, with InvalidClassException.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 套餐编码
         */
        private String packageCode;
        /**
         * 套餐名称
         */
        private String packageName;
        /**
         * 背景图
         */
        private String backgroundImage;
        /**
         * 前景图
         */
        private String prospectImage;
        /**
         * 套餐介绍
         */
        private String assetDescription;
        /**
         * 价格策略
         */
        private List<PricingListBean> pricingList;
        /**
         * 客户端标记：由单点价格生成
         */
        private boolean single;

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

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setProspectImage(String prospectImage) {
            this.prospectImage = prospectImage;
        }

        public String getAssetDescription() {
            return assetDescription;
        }

        public void setAssetDescription(String assetDescription) {
            this.assetDescription = assetDescription;
        }

        /**
         * List itself is not Serializable, so the instance held here must be, for example an
         * ArrayList; otherwise serializing the package throws NotSerializableException.
         */
        public List<PricingListBean> getPricingList() {
            return pricingList;
        }

        public void setPricingList(List<PricingListBean> pricingList) {
            this.pricingList = pricingList;
        }

        /**
         * False for every package read from a response unless the source sends it; only
         * setSingle(true) marks one.
         */
        public boolean isSingle() {
            return single;
        }

        public void setSingle(boolean single) {
            this.single = single;
        }

        /**
         * 价格策略
         */
        public static class PricingListBean implements Serializable {
            /**
             * Must stay Serializable with a fixed id, because instances live inside a package's
             * pricingList and are serialized with it.
             */
            private static final long serialVersionUID = 1L;

            /**
             * 策略名称
             */
            private String policyName;
            /**
             * 策略编码
             */
            private String policyCode;
            /**
             * 策略类型 2：连续包月
             */
            private int policyType;
            /**
             * 原价（分）
             */
            private int price;
            /**
             * 折后价（分）
             */
            private int discountPrice;
            /**
             * 描述
             */
            private String description;
            /**
             * 时长
             */
            private int duration;
            /**
             * 计费类型
             */
            private int chargeType2;
            /**
             * 是否打折
             */
            private int isDiscount;

            public String getPolicyName() {
                return policyName;
            }

            public void setPolicyName(String policyName) {
                this.policyName = policyName;
            }

            public String getPolicyCode() {
                return policyCode;
            }

            public void setPolicyCode(String policyCode) {
                this.policyCode = policyCode;
            }

            public int getPolicyType() {
                return policyType;
            }

            public void setPolicyType(int policyType) {
                this.policyType = policyType;
            }

            public int getPrice() {
                return price;
            }

            /**
             * Takes fen, not yuan, so pass 1990 to store 19.90.
             */
            public void setPrice(int price) {
                this.price = price;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setChargeType2(int chargeType2) {
                this.chargeType2 = chargeType2;
            }

            public void setIsDiscount(int isDiscount) {
                this.isDiscount = isDiscount;
            }
        }
    }

    /**
     * One text key/value extra; unlike the package beans it is not Serializable, so it cannot be
     * put into a Bundle the way they can.
     */
    public static class ExtraAttributeListBean {
        /**
         * 键
         */
        private String extraKey;
        /**
         * 值
         */
        private String extraValue;

        public String getExtraKey() {
            return extraKey;
        }

        public String getExtraValue() {
            return extraValue;
        }
    }
}
