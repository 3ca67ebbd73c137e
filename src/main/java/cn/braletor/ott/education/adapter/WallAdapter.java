/*
 * Shows wallpaper thumbnails and drives a download and selection state for each wallpaper, kept in
 * the "wallPagerBg" preferences. There, each wallpaper code maps to "1" (not downloaded), "2"
 * (downloading) or "3" (downloaded), and the key "currentBg" holds the code of the applied
 * wallpaper. Binding reads that state, checks whether the local file for the code still exists,
 * picks which badge to show, and resets stale states to "1". Clicking a non-current wallpaper
 * either starts DownWallService or, once it is downloaded, makes it current, refreshes the old and
 * new items and posts an UpdateWallEvent. The cached current code is reloaded from preferences
 * whenever a view holder is created, and binding and clicks also change it.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.event.UpdateWallEvent;
import cn.braletor.ott.education.service.DownWallService;
import cn.braletor.ott.education.utils.FileUtils;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WallPaperData.ListInfoBean> mDatas;
    private Context mContext;
    /**
     * Code of the applied wallpaper as this adapter sees it; empty means none is current, and each
     * item's code is compared with it when binding and clicking.
     */
    private String lastCurrentWallCode = "";

    public WallAdapter(Context context, List<WallPaperData.ListInfoBean> arrayList) {
        this.mContext = context;
        mDatas = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper, viewGroup, false);
        // Reloaded on every holder creation so the current wallpaper follows the saved preference;
        // if its file is gone, the preference is cleared too, so no item is treated as current.
        lastCurrentWallCode = YkSPUtil.getString(mContext, "wallPagerBg", "currentBg");
        if (!FileUtils.isFileExist(lastCurrentWallCode)) {
            lastCurrentWallCode = "";
            YkSPUtil.put(mContext, "wallPagerBg", "currentBg", "");
        }
        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DefaultViewHolder defaultViewHolder = (DefaultViewHolder) viewHolder;
        WallPaperData.ListInfoBean data = mDatas.get(position);
        // The item view's tag remembers the URL last given to Glide, so rebinding the same item
        // (as after notifyItemChanged) updates only the badges without reloading the thumbnail.
        Object tag = viewHolder.itemView.getTag();
        String url = ImgUtils.getAsImgUrl(data.getReduceUrl(), 2);
        if (tag == null || !tag.toString().equals(url)) {
            viewHolder.itemView.setTag(url);
            GlideApp.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.default_405x234)
                    .error(R.drawable.default_405x234)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(defaultViewHolder.mIv);
        }
        LogUtil.e("lastCurrentWallCode", lastCurrentWallCode);
        // The current wallpaper gets the already-downloaded badge while its file exists, otherwise
        // the not-downloaded badge.
        if (TextUtils.equals(data.getCode(), lastCurrentWallCode)) {//是当前的壁纸
            if (FileUtils.isFileExist(lastCurrentWallCode)) {//且 存在本地文件
                defaultViewHolder.downPic.setVisibility(View.INVISIBLE);
                defaultViewHolder.mTipIv.setVisibility(View.VISIBLE);
                defaultViewHolder.mTipIv.setBackgroundResource(R.drawable.wall_aleray_down);
            } else {//且 不存在 本地文件
                defaultViewHolder.mTipIv.setVisibility(View.VISIBLE);
                defaultViewHolder.downPic.setVisibility(View.INVISIBLE);
                defaultViewHolder.mTipIv.setBackgroundResource(R.drawable.wall_none_down);
                // Even the current wallpaper is reset to "not downloaded" once its file
                // disappears, and is no longer taken as current. This lets a later click start a
                // new download.
                YkSPUtil.put(mContext, "wallPagerBg", lastCurrentWallCode, "1");
                lastCurrentWallCode = "";
            }
        } else {//不是当前壁纸
            // Any value other than "1", "2" or "3", including a missing one, falls to the last
            // branch and is treated as not downloaded.
            String currentDownStates = YkSPUtil.getString(mContext, "wallPagerBg", data.getCode());
            LogUtil.e("currentDownStates", currentDownStates);
            if (currentDownStates.equals("1")) {
                defaultViewHolder.mTipIv.setVisibility(View.VISIBLE);
                defaultViewHolder.downPic.setVisibility(View.INVISIBLE);
                defaultViewHolder.mTipIv.setBackgroundResource(R.drawable.wall_none_down);
            } else if (currentDownStates.equals("2")) {
                defaultViewHolder.downPic.setVisibility(View.VISIBLE);
                defaultViewHolder.mTipIv.setVisibility(View.INVISIBLE);
            } else if (currentDownStates.equals("3")) {//判断文件是否存在后 设置当前壁纸
                if (FileUtils.isFileExist(data.getCode())) {//且 存在本地文件
                    // A downloaded wallpaper gets the already-downloaded badge only when the saved
                    // currentBg names it; otherwise both badges are hidden, leaving it ready to
                    // apply.
                    if (TextUtils.equals(YkSPUtil.getString(mContext, "wallPagerBg", "currentBg"), data.getCode())) {
                        defaultViewHolder.mTipIv.setVisibility(View.VISIBLE);
                        defaultViewHolder.downPic.setVisibility(View.INVISIBLE);
                        defaultViewHolder.mTipIv.setBackgroundResource(R.drawable.wall_aleray_down);
                    } else {
                        defaultViewHolder.mTipIv.setVisibility(View.INVISIBLE);
                        defaultViewHolder.downPic.setVisibility(View.INVISIBLE);
                    }
                } else {//且 不存在 本地文件
                    defaultViewHolder.mTipIv.setVisibility(View.VISIBLE);
                    defaultViewHolder.downPic.setVisibility(View.INVISIBLE);
                    defaultViewHolder.mTipIv.setBackgroundResource(R.drawable.wall_none_down);
                    // The file is gone, so the saved state drops back to "1" and the next click
                    // starts a new download.
                    YkSPUtil.put(mContext, "wallPagerBg", data.getCode(), "1");
                }

            } else {
                // Any other value is written as "1" so that a later click starts a download.
                defaultViewHolder.mTipIv.setVisibility(View.VISIBLE);
                defaultViewHolder.downPic.setVisibility(View.INVISIBLE);
                defaultViewHolder.mTipIv.setBackgroundResource(R.drawable.wall_none_down);
                YkSPUtil.put(mContext, "wallPagerBg", data.getCode(), "1");
            }
        }
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The thumbnail's selected state mirrors the item's focus, so a selected drawable
                // can highlight the focused item.
                defaultViewHolder.mIv.setSelected(b);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the wallpaper that is already current does nothing.
                if (!TextUtils.equals(data.getCode(), lastCurrentWallCode)) {//点击非当前的壁纸
                    // Only one download at a time: while this shared flag is set, every click just
                    // shows a toast.
                    if (!AppConstant.isWallDownTask) {//AppConstant.isWallDownTask是否有下载任务
                        String downState = YkSPUtil.getString(mContext, "wallPagerBg", data.getCode());
                        if (downState.equals("1")) {//1.壁纸   --》开启下载
                            // The state becomes "2" before the service starts, so a quick second
                            // click sees it as downloading; the bean is passed to the service as
                            // the "fileinfo" extra.
                            YkSPUtil.put(mContext, "wallPagerBg", data.getCode(), "2");//正在下载
                            Intent intent = new Intent(mContext, DownWallService.class);
                            intent.putExtra("fileinfo", data);//对象序列化
                            mContext.startService(intent);
                        } else if (downState.equals("2")) {//2.壁纸   --》下载中
                            ToastUtils.show("壁纸下载中，请稍等...");
                            // A wallpaper stuck in "2" with no file on disk goes back to "1", so
                            // the next click retries the download.
                            if (!FileUtils.isFileExist(data.getCode())) {
                                YkSPUtil.put(mContext, "wallPagerBg", data.getCode(), "1");
                            }
                        } else if (downState.equals("3")) {//3.壁纸   --》1.2.替换当前壁纸 3.notifyItemChanged
                            if (FileUtils.isFileExist(data.getCode())) {//且 存在本地文件
                                //1.2.替换当前壁纸
                                if (!YkSPUtil.getBoolean(mContext, "isHavOperatingWall")) {//有操作中的壁纸时不允许设置用户壁纸
                                    //1.需要更新落后背景的状态为默认
                                    String lastBg = YkSPUtil.getString(mContext, "wallPagerBg", "currentBg");
                                    // The previously current wallpaper is set to "3" so that, when
                                    // rebound, it shows as downloaded but not current.
                                    YkSPUtil.put(mContext, "wallPagerBg", lastBg, "3");
                                    //2.更新当前壁纸的状态
                                    YkSPUtil.put(mContext, "wallPagerBg", "currentBg", data.getCode());
                                    lastCurrentWallCode = data.getCode();
                                    // If lastBg is not in the list, index 0 comes back and the
                                    // first item is the one refreshed.
                                    int lastIndex = getLastSetWallCode(lastBg);

                                    //3.刷新最后的posiotion和当前position
                                    notifyItemChanged(lastIndex);
                                    // The new code is also stored in AppConstant.bgName and
                                    // announced through UpdateWallEvent for listeners to apply,
                                    // and then the click is reported with that code.
                                    AppConstant.bgName = data.getCode();
                                    EventBus.getDefault().post(new UpdateWallEvent(true));
                                    ReportUtil.getInstance().Click("WAL", lastCurrentWallCode, "", -1, -1);
                                } else {
                                    ToastUtils.show("对不起,当前不能设置用户壁纸");
                                }

                            } else {//且 不存在 本地文件
                                ToastUtils.show("本地文件已不存在，请重新下载...");
                                YkSPUtil.put(mContext, "wallPagerBg", data.getCode(), "1");
                            }
                        }
                        // Every branch ends by rebinding the clicked item so its badge matches the
                        // new state, e.g. a move from "1" to "2" shows the downloading indicator.
                        notifyItemChanged(position);
                    } else {
                        ToastUtils.show("当前有壁纸在下载，请稍后...");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Scans for the first position whose code equals localWallCode, skipping null entries, and
     * returns 0 when the list is null, empty or has no match. For codes [a, b, c] and "c" it
     * returns 2; for "x" it returns 0.
     */
    public int getLastSetWallCode(String localWallCode) {
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                WallPaperData.ListInfoBean data = mDatas.get(i);
                if (data != null) {
                    if (TextUtils.equals(data.getCode(), localWallCode)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the thumbnail's background is cleared; the item's URL tag stays, so rebinding to
        // the same URL still skips the Glide reload.
        if (holder != null) {
            ((DefaultViewHolder) holder).mIv.setBackground(null);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the list and context; after this, getItemCount reports 0.
        mDatas = null;
        mContext = null;
    }

    /**
     * Holds the thumbnail, the badge icon that shows downloaded or not-downloaded, and a separate
     * downloading indicator; binding never shows both the badge and the indicator at once.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;
        private ImageView mTipIv;
        private ImageView downPic;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.wall_pic);
            mTipIv = itemView.findViewById(R.id.wall_tip_pic);
            downPic = itemView.findViewById(R.id.down_pic);
        }
    }



}
