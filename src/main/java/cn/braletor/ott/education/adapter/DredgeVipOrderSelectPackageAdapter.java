/*
 * Lists purchasable VIP packages as cards, one per PackagePriceListBean. Each card gets one of
 * five background images chosen by position, the package name, its description and a "from" price
 * built from the first pricing entry. Holders are made non-recyclable and tagged with their
 * position, and the click and focus listeners read that tag to find their package. On focus the
 * description appears; when focus leaves, it becomes INVISIBLE on the last card and GONE on every
 * other card, matching the rule used when the card is bound.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.listener.PackageClickListener;
import cn.braletor.ott.education.widget.YkAutoTextView;

import java.util.List;

public class DredgeVipOrderSelectPackageAdapter
        extends RecyclerView.Adapter<DredgeVipOrderSelectPackageAdapter.SelectPackageHolder> {
    private Context mContext;
    private PackageClickListener mPackageClickListener;
    private List<OrderPricesData.PackagePriceListBean> mPackagePriceList;

    public void setPackageClickListener(PackageClickListener mPackageClickListener) {
        this.mPackageClickListener = mPackageClickListener;
    }


    public DredgeVipOrderSelectPackageAdapter(Context mContext, List<OrderPricesData.PackagePriceListBean> mPackagePriceList) {
        this.mPackagePriceList = mPackagePriceList;
        this.mContext = mContext;
    }

    @Override
    public SelectPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dredge_vip_order_select_package, parent, false);
        return new SelectPackageHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectPackageHolder holder, int position) {
        // Turning off recycling keeps each position on its own holder, so the position tag and the
        // description visibility set by focus are not carried over to another package.
        holder.setIsRecyclable(false);
        // The listeners in SelectPackageHolder are created once per holder and read the current
        // position from this tag instead of capturing it.
        holder.itemView.setTag(position);

        // Backgrounds repeat every five cards; for example position 7 gives 7 % 5 = 2 and uses
        // bg_order_card_3.
        switch (position % 5) {
            case 0:
                holder.ivImg.setImageResource(R.drawable.bg_order_card_1);
                break;
            case 1:
                holder.ivImg.setImageResource(R.drawable.bg_order_card_2);
                break;
            case 2:
                holder.ivImg.setImageResource(R.drawable.bg_order_card_3);
                break;
            case 3:
                holder.ivImg.setImageResource(R.drawable.bg_order_card_4);
                break;
            case 4:
                holder.ivImg.setImageResource(R.drawable.bg_order_card_5);
                break;
        }
        OrderPricesData.PackagePriceListBean data = mPackagePriceList.get(position);
        holder.tvName.setText(data.getPackageName());
        holder.tvPackageIntroduce.setText(data.getAssetDescription());
        String price = "";
        List<OrderPricesData.PackagePriceListBean.PricingListBean> pricingList = data.getPricingList();
        // Only the first pricing entry is used. Its discount price is divided by 100 as a float,
        // so a value of 1990 gives "19.9" and 2000 gives "20.0".
        if (pricingList != null && pricingList.size() > 0) {
            price = pricingList.get(0).getDiscountPrice() / 100.0f + "";
        }
        // With no pricing entries, price stays empty and the text is only the two-character
        // suffix.
        Spannable spannable = new SpannableString(price + "元起");
        // The price digits are drawn at the px80 size, and the next two characters, the suffix, at
        // px40; both ranges depend on price.length() matching the string built above.
        spannable.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.px80)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.px40)), price.length(), price.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvPrice.setText(spannable);
        
        // The last card keeps the description's space as INVISIBLE while other cards drop it with
        // GONE; the focus listener below restores the same rule when focus leaves.
        if (position==mPackagePriceList.size()-1){
            holder.tvPackageIntroduce.setVisibility(View.INVISIBLE);
        }else {
            holder.tvPackageIntroduce.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mPackagePriceList != null ? mPackagePriceList.size() : 0;
    }

    class SelectPackageHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImg;
        private final ImageView ivFrame;
        private final TextView tvTitle;
        private final YkAutoTextView tvName;
        private final YkAutoTextView tvPrice;
        private final TextView tvDes;
        private final TextView tvPackageIntroduce;

        public SelectPackageHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            ivFrame = view.findViewById(R.id.frame);
            tvTitle =  view.findViewById(R.id.tv_title);
            tvName =  view.findViewById(R.id.tv_name);
            tvPrice =  view.findViewById(R.id.tv_price);
            tvDes =  view.findViewById(R.id.tv_des);
            tvPackageIntroduce =  view.findViewById(R.id.tv_tvPackageIntroduce);
            // The click passes empty strings for the first two arguments, plus the tagged position
            // and its package bean.
            view.setOnClickListener(v -> {
                if (mPackageClickListener != null) {
                    int position = Integer.parseInt(view.getTag().toString());
                    mPackageClickListener.clickItem("", "", position,mPackagePriceList.get(position));
                }

            });

            // Focus updates the name and price text styles and the frame selection together, and
            // shows the description only while the card is focused.
            view.setOnFocusChangeListener((view1, b) -> {
                tvName.setSelectNoColor(b);
                tvPrice.setSelectNoColor(b);
                ivFrame.setSelected(b);
                if (b) {
                    tvPackageIntroduce.setVisibility(View.VISIBLE);
                } else {
                    int position = Integer.parseInt(view.getTag().toString());
                    if (position != mPackagePriceList.size() - 1) {
                        tvPackageIntroduce.setVisibility(View.GONE);
                    } else {
                        tvPackageIntroduce.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
