/*
 * Feeds a RecyclerView of home-page recommendation tiles, choosing each tile's layout from the
 * width and height of its ContentListBean. getItemViewType maps those dimensions to one of
 * seventeen type codes. onCreateViewHolder inflates the matching layout, and for some codes picks
 * a second layout when AppConstant.uiType is not BIG. onBindViewHolder casts the holder back by
 * the same code and fills its images through Glide and its text. When attached to a
 * GridLayoutManager the adapter also sets how many spans each code covers; clicks go to the
 * GlobalItemListener, and focusing a tile in row 0 posts a HomeTopAndBtmBgEvent on the default
 * EventBus.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.event.HomeTopAndBtmBgEvent;
import cn.braletor.ott.education.listener.GlobalItemListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;
import cn.braletor.ott.education.widget.YkCornerImg;
import cn.braletor.ott.education.widget.YkHFocusRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The type codes returned by getItemViewType are the shared key for holder creation, binding and
 * span sizing, so a new code must be handled in all three places and in getItemViewType itself.
 */
public class MainRecmAdapter extends RecyclerView.Adapter {

    /**
     * Log tag for the debug lines written while binding and on focus changes.
     */
    private String TAG = "MainRecmAdapter";
    /**
     * Rows to show, one tile per entry; positions index straight into this list, and a news tile
     * also carries its own sub-list through getNewsList.
     */
    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList;
    /**
     * Receives every tile and news-slot click; it may stay null, in which case clicks do nothing
     * because each click path checks it first.
     */
    private GlobalItemListener listener;
    /**
     * Context passed to GlideApp.with for every image load in this adapter.
     */
    private Context mContext;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it are what
     * getItemCount and binding see on the next layout pass.
     */
    public MainRecmAdapter(Context mContext, List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList) {
        this.mContext = mContext;
        this.contentList = contentList;
    }

    /**
     * Can be called at any time, because the listener field is read when a click happens, not when
     * the click handler is set up.
     */
    public void setListener(GlobalItemListener listener) {
        this.listener = listener;
    }

    /**
     * Turns a code from getItemViewType into an inflated layout and holder. Codes 2, 3, 6, 16 and
     * 17 use the plain layout when AppConstant.uiType is BIG and the dfjy layout otherwise. In
     * both cases they use the same holder class, so the two layouts must share view ids. Inflating
     * with attachToRoot false lets the RecyclerView attach the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The branches here must stay in step with the casts in onBindViewHolder; a code bound to
        // a different holder class would throw ClassCastException there.
        if (viewType == 1) {
            //处理尺寸850*370
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recommend_item_a, parent, false);
            holder = new AHomeRecyHolder(view);

        } else if (viewType == 2) {

            //处理尺寸405*234
            if (AppConstant.uiType == UITypeEnum.BIG) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_b, parent, false);
                holder = new BHomeRecyHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_b_dfjy, parent, false);
                holder = new BHomeRecyHolder(view);
            }
        } else if (viewType == 3) {

            //处理尺寸257*375
            if (AppConstant.uiType == UITypeEnum.BIG) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_c, parent, false);
                holder = new CHomeRecyHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_c_dfjy, parent, false);
                holder = new CHomeRecyHolder(view);
            }

        } else if (viewType == 4) {

//处理尺寸200*160
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_d, parent, false);
            holder = new DHomeRecyHolder(view);
        } else if (viewType == 5) {


            //处理尺寸553*370
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_e, parent, false);
            holder = new EHomeRecyHolder(view);

        } else if (viewType == 6) {

            //处理尺寸1920
            if (AppConstant.uiType == UITypeEnum.BIG) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_g, parent, false);
                holder = new FHomeRecyHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_g_dfjy, parent, false);
                holder = new FHomeRecyHolder(view);
            }
        } else if (viewType == 7) {

            //处理尺寸1740*370
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recommend_item_q, parent, false);
            holder = new QHomeRecyHolder(view);


        } else if (viewType == 8) {

//处理尺寸1740*234
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recommend_item_z, parent, false);
            holder = new ZHomeRecyHolder(view);

        } else if (viewType == 9) {
//处理尺寸257*376  //高级
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_h, parent, false);
            holder = new HHomeRecyHolder(view);

        } else if (viewType == 10) {

            //处理尺寸256*144 //高级
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recommend_item_r, parent, false);
            holder = new RHomeRecyHolder(view);
        } else if (viewType == 11) {

            //处理尺寸1740*780 //高级
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recommend_item_j, parent, false);
            holder = new JHomeRecyHolder(view);
        } else if (viewType == 12) {

//处理尺寸1740*388 //高级
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recommend_item_s, parent, false);
            holder = new SHomeRecyHolder(view);


        } else if (viewType == 13) {
//处理尺寸200*161 //高级
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_p, parent, false);
            holder = new PHomeRecyHolder(view);
        } else if (viewType == 14) {
//处理尺寸850*370(非规则部分)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_a_irregular, parent, false);
            holder = new YkCHomeRecyHolder(view);
        } else if (viewType == 15) {

            //处理尺寸257*160(非规则部分)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_i, parent, false);
            holder = new YkAHomeRecyHolder(view);
        } else if (viewType == 16) {
            //处理尺寸257*257(非规则部分)

            if (AppConstant.uiType == UITypeEnum.BIG) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_j, parent, false);
                holder = new YkBHomeRecyHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_j_dfjy, parent, false);
                holder = new YkBHomeRecyHolder(view);
            }

        } else if (viewType == 17) {
            //新闻item(924)

            if (AppConstant.uiType == UITypeEnum.BIG) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_news, parent, false);
                holder = new NewsHomeRecyHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_news_dfjy, parent, false);
                holder = new NewsHomeRecyHolder(view);
            }
        } else {
            holder = new AHomeRecyHolder(view);

        }

        // For every code getItemViewType can return, 1 through 17, one of the branches above has
        // set both the view and the holder.
        return holder;
    }



    /**
     * Reads the row for this position, tags the item view, then fills the holder by type code.
     * Every code except 6 loads a poster. Codes 1, 2, 3, 5, 7, 8, 10, 11 and 12 show a local
     * default drawable when the poster URL is empty. Codes 4, 9 and 13 hide the tile instead.
     * Codes 14, 15 and 16 always start a Glide load. Finally it sets a click listener for the
     * whole tile.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean contentListBean = contentList.get(position);
        // The row is stored under the home_id key because the focus listeners in the holders read
        // it back from here to decide whether to post the background event; setting it on every
        // bind keeps recycled views carrying the row of their current item.
        holder.itemView.setTag(R.id.home_id, contentListBean.getRow());
        // The plain tag holds the adapter position, kept apart from the keyed row tag set just
        // above.
        holder.itemView.setTag(position);

        int itemType = holder.getItemViewType();

        if (itemType == 1) {
            AHomeRecyHolder homeRecyHolder = (AHomeRecyHolder) holder;

            // An empty or null URL skips Glide and shows the default drawable directly. Otherwise
            // the URL is passed through ImgUtils.getAsImgUrl, whose second argument differs
            // between type codes. The same default drawable is used as placeholder and error
            // image.
            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_850x370);
            } else

                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 6)).placeholder(R.drawable.default_850x370).error(R.drawable.default_850x370).into(homeRecyHolder.recoImg);

        } else if (itemType == 2) {
            BHomeRecyHolder homeRecyHolder = (BHomeRecyHolder) holder;
            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_405x234);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 7)).placeholder(R.drawable.default_405x234).error(R.drawable.default_405x234).into(homeRecyHolder.recoImg);



        } else if (itemType == 3) {

            CHomeRecyHolder homeRecyHolder = (CHomeRecyHolder) holder;
            homeRecyHolder.homeRecoName.setText(contentListBean.getShowName());

            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_257x375);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 8)).placeholder(R.drawable.default_257x375).error(R.drawable.default_257x375).into(homeRecyHolder.recoImg);

        } else if (itemType == 4) {
            // Type 4 loads the raw poster URL without ImgUtils.getAsImgUrl.
            DHomeRecyHolder homeRecyHolder = (DHomeRecyHolder) holder;
            String url = contentListBean.getPosterUrl();
            if (TextUtils.isEmpty(url)) {
                // INVISIBLE keeps the tile's grid space while hiding it, so neighbouring tiles do
                // not shift when one has no poster.
                homeRecyHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is set back explicitly because holders are recycled; a view hidden
                // for an earlier item would otherwise stay hidden when rebound to one with a
                // poster.
                homeRecyHolder.itemView.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(url).placeholder(R.drawable.default_200x160).error(R.drawable.default_200x160).into(homeRecyHolder.recoImg);
            }

        } else if (itemType == 5) {
            EHomeRecyHolder homeRecyHolder = (EHomeRecyHolder) holder;

            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.homeRecoImg.setImageResource(R.drawable.default_553x370);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 10)).placeholder(R.drawable.default_553x370).error(R.drawable.default_553x370).into(homeRecyHolder.homeRecoImg);

        } else if (itemType == 6) {
            // Type 6 binds text only, and uses getName where the other text tiles use getShowName.
            FHomeRecyHolder homeRecyHolder = (FHomeRecyHolder) holder;
            homeRecyHolder.homeRecoName.setText(contentListBean.getName());

        } else if (itemType == 7) {
            QHomeRecyHolder homeRecyHolder = (QHomeRecyHolder) holder;


            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_1740x370);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 11)).placeholder(R.drawable.default_1740x370).error(R.drawable.default_1740x370).into(homeRecyHolder.recoImg);

        } else if (itemType == 8) {
            // Debug trace of the converted URL for type 8, built before the empty check below, so
            // it is also logged when the poster URL is empty.
            Log.d(TAG, "onBindViewHolder: url" + ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 12));

            ZHomeRecyHolder homeRecyHolder = (ZHomeRecyHolder) holder;

            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_1740x234);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 12)).placeholder(R.drawable.default_1740x234).error(R.drawable.default_1740x234).into(homeRecyHolder.recoImg);

        } else if (itemType == 9) {
            // Same hide-or-show handling as type 4, but the URL goes through getAsImgUrl and the
            // image lands in homeRecoImg.
            HHomeRecyHolder homeRecyHolder = (HHomeRecyHolder) holder;

            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                homeRecyHolder.itemView.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 8)).placeholder(R.drawable.default_257x375_abnormal).error(R.drawable.default_257x375_abnormal).into(homeRecyHolder.homeRecoImg);
            }

        } else if (itemType == 10) {
            RHomeRecyHolder homeRecyHolder = (RHomeRecyHolder) holder;

            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_256x144_abnormal);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 13)).placeholder(R.drawable.default_256x144_abnormal).error(R.drawable.default_256x144_abnormal).into(homeRecyHolder.recoImg);

        } else if (itemType == 11) {
            JHomeRecyHolder homeRecyHolder = (JHomeRecyHolder) holder;

            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_1740x780_abnormal);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 13)).placeholder(R.drawable.default_1740x780_abnormal).error(R.drawable.default_1740x780_abnormal).into(homeRecyHolder.recoImg);

        } else if (itemType == 12) {
            // Codes 11 and 12 share the 1740x780 default drawable even though code 12 tiles are
            // laid out for 1740x388.
            SHomeRecyHolder homeRecyHolder = (SHomeRecyHolder) holder;

            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.recoImg.setImageResource(R.drawable.default_1740x780_abnormal);
            } else
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 13)).placeholder(R.drawable.default_1740x780_abnormal).error(R.drawable.default_1740x780_abnormal).into(homeRecyHolder.recoImg);

            homeRecyHolder.tvTitle.setText(contentListBean.getShowName());
            // The regex deletes each tag, matched lazily from a less-than sign to the nearest
            // greater-than sign, and each newline. For example "<p>Hi</p>\nthere" becomes
            // "Hithere".
            homeRecyHolder.tvDetails.setText(contentListBean.getDescription().replaceAll("\\<.*?>|\\n", ""));
        } else if (itemType == 13) {
            // Same hide-or-show handling as types 4 and 9.
            PHomeRecyHolder homeRecyHolder = (PHomeRecyHolder) holder;
            if (TextUtils.isEmpty(contentListBean.getPosterUrl())) {
                homeRecyHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                homeRecyHolder.itemView.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 8)).placeholder(R.drawable.default_200x161_abnormal).error(R.drawable.default_200x161_abnormal).into(homeRecyHolder.homeRecoImg);
            }

        } else if (itemType == 14) {
            // Codes 14 to 16 have no empty-URL branch and no error drawable; Glide shows only the
            // placeholder until the load succeeds.
            YkCHomeRecyHolder homeRecyHolder = (YkCHomeRecyHolder) holder;
            GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(), 6)).placeholder(R.drawable.default_850x370).into(homeRecyHolder.homeRecoImg);

        } else if (itemType == 15) {
            //处理尺寸257*160(非规则部分)
            YkAHomeRecyHolder homeRecyHolder = (YkAHomeRecyHolder) holder;
            // Like type 4, types 15 and 16 load the raw poster URL without ImgUtils.getAsImgUrl.
            GlideApp.with(mContext).load(contentListBean.getPosterUrl()).placeholder(R.drawable.default_257x160).into(homeRecyHolder.homeRecoImg);

        } else if (itemType == 16) {
            //处理尺寸257*257(非规则部分)
            YkBHomeRecyHolder homeRecyHolder = (YkBHomeRecyHolder) holder;
            homeRecyHolder.homeRecoName.setText(contentListBean.getShowName());
            GlideApp.with(mContext).load(contentListBean.getPosterUrl()).placeholder(R.drawable.default_257x257).into(homeRecyHolder.homeRecoImg);

        } else if (itemType == 17) {
            //处理尺寸924

            NewsHomeRecyHolder homeRecyHolder = (NewsHomeRecyHolder) holder;

            // A news tile has one main slot and four smaller slots. They are filled from this
            // row's own news list, and the row position is passed on so that the slot listeners
            // can look the row up again later.
            newsClickFocus(contentListBean.getNewsList(), homeRecyHolder.rlCon, homeRecyHolder.rlOne, homeRecyHolder.rlTwo, homeRecyHolder.rlThree, homeRecyHolder.rlFour,
                    homeRecyHolder.newsCon, homeRecyHolder.newsOne, homeRecyHolder.newsTwo, homeRecyHolder.newsThree, homeRecyHolder.newsFour,
                    homeRecyHolder.iv_con, homeRecyHolder.ivNewsOne, homeRecyHolder.ivNewsTwo, homeRecyHolder.ivNewsThree, homeRecyHolder.ivNewsFour, position);

        }


        // The lambda captures the position and bean of this bind. A new listener replaces the old
        // one each time the view is rebound, so a recycled view reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(v -> itemClick(position, contentListBean));
    }

    /**
     * Sends one click to the listener as action, data, position and asset type. The data string
     * depends on the action: for "OPEN_H5", "OPEN_LIVE_PLAYER" and "OPEN_TV_PLAYER" it is
     * getOpenUrl, for any other action, null included, it is getAssetCode. The position is sent as
     * a decimal string, so 3 becomes "3".
     */
    public void itemClick(int position, HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean contentListBean) {
        if (listener != null) {
            String action = contentListBean.getAction();
            // The empty-string start is overwritten in both branches below.
            String data = "";
            if (TextUtils.equals(action, "OPEN_H5") || TextUtils.equals(action, "OPEN_LIVE_PLAYER") || TextUtils.equals(action, "OPEN_TV_PLAYER")) {
                data = contentListBean.getOpenUrl();
            } else {
                data = contentListBean.getAssetCode();
            }
            listener.globalClick(action, data, position + "", contentListBean.getAssetType());
        }
    }

    /**
     * News sub-items do not add to the count; each news tile is one adapter item however many
     * entries its news list holds.
     */
    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Span sizes are set only when the RecyclerView already has a GridLayoutManager at attach
     * time. With any other layout manager, or none yet, the lookup is not installed.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            //这里主要是设置 占了几个位置
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span size is looked up through getItemViewType, so it follows the same
                    // width and height rules that picked the layout.
                    int itemType = getItemViewType(position);
                    switch (itemType) {
                        case 1:
                        case 14:
                            // Sizes are in grid spans and are relative to each other. For example
                            // two code 1 tiles at 30 each fill the same width as one code 7 tile
                            // at 60, and six code 3 tiles at 10 each do the same.
                            return 30;
                        case 2:
                            return 15;
                        case 3:
                        case 4:
                        case 10:
                        case 13:
                        case 15:
                        case 16:
                            return 10;
                        case 5:
                            return 20;
                        case 6:
                        case 7:
                        case 8:
                        case 11:
                        case 12:
                        case 17:
                            return 60;
                        case 9:
                            // Code 9 uses 12, so five of them fill a 60-span width.
                            return 12;//高级
                        default:

                            // Codes 1 to 17 all have a case above, and getItemViewType returns
                            // nothing else, so this branch is not reached by the current codes.
                            return 0;
                    }
                }

            });
        }
    }

    /**
     * Starts from code 1 and changes it only for known width and height pairs. Any width not
     * listed, any listed width with an unlisted height, and width 850 all give code 1. For example
     * width 257 with height 376 gives 9, width 257 with height 300 stays 1, and width 1740 with
     * height 234 gives 8.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 1;

        HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean contentListBean = contentList.get(position);

        // Widths 405, 256, 553, 1920, 851 and 924 decide the code alone; the height is checked
        // only for widths 257, 200 and 1740.
        switch (contentListBean.getWidth()) {
            case 405:
                viewType = 2;
                break;
            case 257:
                // Height 375 gives code 3, 376 gives 9, 160 gives 15 and 257 gives 16; any other
                // height stays at code 1.
                int y = contentListBean.getHeight();
                if (y == 375) {
                    viewType = 3;
                } else if (y == 376) {//高级
                    viewType = 9;
                } else if (y == 160) {
                    viewType = 15;
                } else if (y == 257) {
                    viewType = 16;
                }
                break;
            case 200:
                // The two checks exclude each other because one height cannot be both 160 and 161.
                // 160 gives code 4, 161 gives 13, and anything else stays 1.
                int p = contentListBean.getHeight();
                if (p == 160) {
                    viewType = 4;
                }

                if (p == 161) {
                    viewType = 13;//高级
                }

                break;
            case 256:
                viewType = 10;//高级
                break;
            case 1740:
                // Height 370 gives 7, 780 gives 11, 388 gives 12 and 234 gives 8; any other height
                // stays 1.
                int x = contentListBean.getHeight();
                if (x == 370) {
                    viewType = 7;
                } else if (x == 780) {
                    viewType = 11;//高级
                } else if (x == 388) {
                    viewType = 12;//高级
                } else if (x == 234) {
                    viewType = 8;
                }
                break;
            case 553:
                viewType = 5;
                break;
            case 1920:
                viewType = 6;
                break;
            // Width 850 leaves the default code 1, while 851 selects the separate code 14 layout.
            case 850:
                break;
            case 851:
                viewType = 14;//非规则部分
                break;
            case 924:
                viewType = 17;//新闻
                break;
            default:
                break;
        }

        return viewType;
    }

    /**
     * Holder for code 1. It finds the poster and frame views once, and its focus listener mirrors
     * focus onto the frame's selected state.
     */
    class AHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView recoImg;
        private ImageView frame;


        public AHomeRecyHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);

            // Selected is set on both gaining and losing focus, so the frame highlight is cleared
            // when focus moves away. The row check runs only on gaining focus.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {
                    // The cast reads the boxed row that onBindViewHolder stores under home_id.
                    // That tag is set before the item is laid out and can take focus.
                    int row = (int) itemView.getTag(R.id.home_id);
                    Log.d(TAG, "onFocusChange: " + row + "    ");
                    if (row == 0) {
                        setEventData();
                    }
                }
            });

        }
    }

    /**
     * Holder for code 2. Focus drives both the frame highlight and the name view's selected state
     * through YkAutoTextView.setSelect.
     */
    class BHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView frame;
        private ImageView recoImg;
        private YkAutoTextView homeRecoName;


        public BHomeRecyHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame);
            recoImg = itemView.findViewById(R.id.reco_img);
            homeRecoName = itemView.findViewById(R.id.home_reco_name);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                homeRecoName.setSelect(hasFocus);
                if (hasFocus) {
                    int row = (int) itemView.getTag(R.id.home_id);
                    Log.d(TAG, "onFocusChange: " + row + "    ");
                    if (row == 0) {
                        setEventData();
                    }
                }
            });
        }
    }

    /**
     * Holder for code 3, with the same frame and name focus handling as code 2. Here the name is
     * filled from getShowName on bind.
     */
    class CHomeRecyHolder extends RecyclerView.ViewHolder {
        private ImageView frame;
        private ImageView recoImg;
        private YkAutoTextView homeRecoName;

        public CHomeRecyHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame);
            recoImg = itemView.findViewById(R.id.reco_img);
            homeRecoName = itemView.findViewById(R.id.home_reco_name);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                homeRecoName.setSelect(hasFocus);
                if (hasFocus) {
                    int row = (int) itemView.getTag(R.id.home_id);
                    Log.d(TAG, "onFocusChange: " + row + "    ");
                    if (row == 0) {
                        setEventData();
                    }
                }
            });
        }
    }

    /**
     * Holder for code 4. This layout has no frame, so focus sets the poster image's selected state
     * instead.
     */
    class DHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView recoImg;

        public DHomeRecyHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    recoImg.setSelected(true);
                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }
                } else {
                    recoImg.setSelected(false);
                }
            });

        }
    }

    /**
     * Holder for code 5. Its poster view is homeRecoImg, but it uses the same reco_img id as the
     * other poster holders.
     */
    class EHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView homeRecoImg;
        private ImageView frame;
        public EHomeRecyHolder(View itemView) {
            super(itemView);
            homeRecoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {
                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }
                }

            });
        }
    }

    /**
     * Holder for code 6. It has no focus listener, so focusing a code 6 tile in row 0 posts no
     * background event.
     */
    class FHomeRecyHolder extends RecyclerView.ViewHolder {

        private TextView homeRecoName;

        public FHomeRecyHolder(View itemView) {
            super(itemView);
            homeRecoName = itemView.findViewById(R.id.home_reco_name);
        }
    }

    /**
     * Holder for code 8, with frame highlight and row-0 event on focus.
     */
    class ZHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView recoImg;
        private ImageView frame;

        public ZHomeRecyHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {
                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }
                }

            });
        }


    }

    /**
     * Holder for code 9. The frame is set selected in both branches, so it follows focus the same
     * way as the holders that set it unconditionally.
     */
    class HHomeRecyHolder extends RecyclerView.ViewHolder {//高级推荐位竖屏

        private ImageView homeRecoImg;
        private ImageView frame;

        public HHomeRecyHolder(View itemView) {
            super(itemView);

            homeRecoImg = itemView.findViewById(R.id.home_reco_img);
            frame = itemView.findViewById(R.id.frame);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    frame.setSelected(hasFocus);
                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }
                } else {
                    frame.setSelected(hasFocus);
                }
            });
        }

    }

    /**
     * Holder for code 10, with frame highlight and row-0 event on focus.
     */
    class RHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView recoImg;
        private ImageView frame;

        public RHomeRecyHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {

                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }

                }

            });
        }

    }

    /**
     * Holder for code 13. Focus changes no view state here and only posts the row-0 event.
     */
    class PHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView homeRecoImg;

        public PHomeRecyHolder(View itemView) {
            super(itemView);

            homeRecoImg = itemView.findViewById(R.id.reco_img);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {

                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }
                }
            });
        }

    }


    /**
     * Holder for code 15, whose poster id is home_reco_img rather than reco_img.
     */
    class YkAHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView homeRecoImg;
        private YkCornerImg cornerImg;
        private ImageView frame;


        public YkAHomeRecyHolder(View itemView) {
            super(itemView);
            homeRecoImg = itemView.findViewById(R.id.home_reco_img);
            cornerImg = itemView.findViewById(R.id.corner_img);
            frame = itemView.findViewById(R.id.frame);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {

                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }

                }
            });
        }


    }

    /**
     * Holder for code 16. Focus drives the frame and the name's selected state, and the name is
     * filled from getShowName on bind.
     */
    class YkBHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView homeRecoImg;
        private YkAutoTextView homeRecoName;
        private YkCornerImg cornerImg;
        private ImageView frame;


        public YkBHomeRecyHolder(View itemView) {
            super(itemView);
            homeRecoImg = itemView.findViewById(R.id.home_reco_img);
            homeRecoName = itemView.findViewById(R.id.home_reco_name);
            cornerImg = itemView.findViewById(R.id.corner_img);
            frame = itemView.findViewById(R.id.frame);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {

                frame.setSelected(hasFocus);
                homeRecoName.setSelect(hasFocus);
                if (hasFocus) {
                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }

                }
            });
        }


    }

    /**
     * Holder for code 11, with frame highlight and row-0 event on focus.
     */
    class JHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView recoImg;
        private ImageView frame;

        public JHomeRecyHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {

                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }

                }
            });

        }


    }

    /**
     * Holder for code 7, with frame highlight and row-0 event on focus.
     */
    class QHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView recoImg;
        private ImageView frame;

        public QHomeRecyHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {

                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }

                }
            });

        }


    }

    /**
     * Holder for code 14. It has no frame, so focus only triggers the row-0 event.
     */
    class YkCHomeRecyHolder extends RecyclerView.ViewHolder {


        private ImageView homeRecoImg;
        private YkCornerImg cornerImg;

        public YkCHomeRecyHolder(View itemView) {
            super(itemView);

            homeRecoImg = itemView.findViewById(R.id.home_reco_img);
            cornerImg = itemView.findViewById(R.id.corner_img);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {

                if (hasFocus) {
                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }
                }


            });
        }


    }

    /**
     * Holder for code 12. Besides the poster and frame it holds the title and details text views,
     * which are filled on bind from the show name and the tag-stripped description.
     */
    class SHomeRecyHolder extends RecyclerView.ViewHolder {

        private ImageView recoImg;
        private ImageView frame;
        private TextView tvTitle;
        private TextView tvDetails;

        public SHomeRecyHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetails = itemView.findViewById(R.id.tv_details);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                if (hasFocus) {

                    int row = (int) itemView.getTag(R.id.home_id);
                    if (row == 0) {
                        setEventData();
                    }

                }
            });

        }


    }

    /**
     * Called from every focus listener when the focused tile's row is 0. It posts a fresh
     * HomeTopAndBtmBgEvent with value 2 to whatever subscribers are registered on the default
     * EventBus.
     */
    private void setEventData() {
        EventBus.getDefault().post(new HomeTopAndBtmBgEvent(2));
    }

    /**
     * 新闻获取焦点,改变事件
     *
     * @param newsbeans
     */
    public void newsClickFocus(List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> newsbeans,
                               RelativeLayout rlCon, RelativeLayout rlOne, RelativeLayout rlTwo,
                               RelativeLayout rlThree, RelativeLayout rlFour, TextView newsCon,
                               YkAutoTextView newsOne, YkAutoTextView newsTwo, YkAutoTextView newsThree, TextView newsFour,
                               ImageView ivCon, ImageView ivNewsOne, ImageView ivNewsTwo, ImageView ivNewsThree,
                               ImageView ivNewsFour, int pos) {
        // News entries are placed by index: index 0 fills the main slot and indexes 1 to 4 fill
        // the smaller slots. Entries past index 4 are ignored, and slots with no entry keep
        // whatever they showed before.
        for (int i = 0; i < newsbeans.size(); i++) {
            HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean newsList = newsbeans.get(i);
            if (i == 0) {
                // Only the main slot checks for an empty name. If the name is empty, the text and
                // visibility are left unchanged.
                if (!TextUtils.isEmpty(newsList.getShowName())) {
                    newsCon.setText(newsList.getShowName());
                    newsCon.setVisibility(View.VISIBLE);
                }
                // Every news slot passes 8 to getAsImgUrl and differs only in target view and
                // default drawable. The main slot and slot four use their own sizes, while slots
                // one to three share the 776x100 drawable.
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(newsList.getPosterUrl(), 8)).placeholder(R.drawable.default_824x520).error(R.drawable.default_824x520).into(ivCon);

            } else if (i == 1) {
                newsOne.setText(newsList.getShowName());
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(newsList.getPosterUrl(), 8)).placeholder(R.drawable.default_776x100).error(R.drawable.default_776x100).into(ivNewsOne);

            } else if (i == 2) {
                newsTwo.setText(newsList.getShowName());
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(newsList.getPosterUrl(), 8)).placeholder(R.drawable.default_776x100).error(R.drawable.default_776x100).into(ivNewsTwo);

            } else if (i == 3) {
                newsThree.setText(newsList.getShowName());
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(newsList.getPosterUrl(), 8)).placeholder(R.drawable.default_776x100).error(R.drawable.default_776x100).into(ivNewsThree);
            } else if (i == 4) {
                newsFour.setText(newsList.getShowName());
                GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(newsList.getPosterUrl(), 8)).placeholder(R.drawable.default_776x160).error(R.drawable.default_776x160).into(ivNewsFour);
            }

        }
        // A single listener is shared by the news slots and tells them apart by view id. It is
        // built anew on each bind so that it captures the current pos.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The row is read from contentList at the captured pos instead of from a view
                    // tag, because the slot views are children of the tile and carry no home_id
                    // tag.
                    HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean newsList = contentList.get(pos);
                    if (newsList.getRow() == 0) {
                        setEventData();
                    }
                }
                // The main slot and slot four change nothing on focus; slots one to three toggle
                // their YkAutoTextView with setSelectNoColor.
                switch (v.getId()) {
                    case R.id.rl_con:
                        break;
                    case R.id.rl_one:
                        newsOne.setSelectNoColor(hasFocus);
                        break;
                    case R.id.rl_two:
                        newsTwo.setSelectNoColor(hasFocus);
                        break;
                    case R.id.rl_three:
                        newsThree.setSelectNoColor(hasFocus);
                        break;
                    case R.id.rl_four:
                        break;
                    default:
                        break;
                }
            }
        };
        // Maps the clicked slot to an index into the row's news list and forwards that entry
        // through itemClick. The row position, not the slot index, is what reaches the listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // rl_con matches no case, so it keeps index 0 and opens the first news entry.
                    int index = 0;
                    switch (v.getId()) {
                        case R.id.rl_one:
                            index = 1;
                            break;
                        case R.id.rl_two:
                            index = 2;
                            break;
                        case R.id.rl_three:
                            index = 3;
                            break;
                        case R.id.rl_four:
                            index = 4;
                            break;
                    }
                    // The news list is read again from contentList when the click happens, so the
                    // click uses the row currently at pos.
                    HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean newsList = contentList.get(pos);
                    List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> listBeans = newsList.getNewsList();
                    // For example, with three news entries, clicking rl_four gives index 4, and 4
                    // >= 3 sends empty action, data and asset type with only the position filled
                    // in.
                    if (index >= listBeans.size()) {
                        listener.globalClick("", "", pos + "", "");
                    } else {
                        itemClick(pos, listBeans.get(index));
                    }
                }
            }
        };
        // Setting the listeners replaces those from an earlier bind of this recycled holder, so
        // clicks and focus always refer to the current pos.
        rlCon.setOnClickListener(onClickListener);
        rlOne.setOnClickListener(onClickListener);
        rlTwo.setOnClickListener(onClickListener);
        rlThree.setOnClickListener(onClickListener);
        rlFour.setOnClickListener(onClickListener);

        rlCon.setOnFocusChangeListener(onFocusChangeListener);
        rlOne.setOnFocusChangeListener(onFocusChangeListener);
        rlTwo.setOnFocusChangeListener(onFocusChangeListener);
        rlThree.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Holder for code 17. It only looks up the fifteen slot views; all binding, focus and click
     * handling is done by newsClickFocus.
     */
    class NewsHomeRecyHolder extends RecyclerView.ViewHolder {//新闻

        /**
         * The slot containers are YkHFocusRelativeLayout; their ids rl_con and rl_one to rl_four
         * are what the shared slot listeners switch on.
         */
        private YkHFocusRelativeLayout rlCon;
        private ImageView iv_con;
        private TextView newsCon;
        private YkHFocusRelativeLayout rlOne;
        private ImageView ivNewsOne;
        private YkAutoTextView newsOne;
        private YkHFocusRelativeLayout rlTwo;
        private ImageView ivNewsTwo;
        private YkAutoTextView newsTwo;
        private YkHFocusRelativeLayout rlThree;
        private ImageView ivNewsThree;
        private YkAutoTextView newsThree;
        private YkHFocusRelativeLayout rlFour;
        private ImageView ivNewsFour;
        private TextView newsFour;

        /**
         * Slots one to three are YkAutoTextView because newsClickFocus calls
         * setSelectNoColor on them.
         */
        public NewsHomeRecyHolder(View itemView) {
            super(itemView);
            iv_con = itemView.findViewById(R.id.iv_con);
            ivNewsOne = itemView.findViewById(R.id.iv_news_one);
            ivNewsTwo = itemView.findViewById(R.id.iv_news_two);
            ivNewsThree = itemView.findViewById(R.id.iv_news_three);
            ivNewsFour = itemView.findViewById(R.id.iv_news_four);
            newsCon = itemView.findViewById(R.id.news_con);
            newsOne = itemView.findViewById(R.id.news_one);
            newsTwo = itemView.findViewById(R.id.news_two);
            newsThree = itemView.findViewById(R.id.news_three);
            newsFour = itemView.findViewById(R.id.news_four);
            rlCon = itemView.findViewById(R.id.rl_con);
            rlOne = itemView.findViewById(R.id.rl_one);
            rlTwo = itemView.findViewById(R.id.rl_two);
            rlThree = itemView.findViewById(R.id.rl_three);
            rlFour = itemView.findViewById(R.id.rl_four);
        }
    }

}
