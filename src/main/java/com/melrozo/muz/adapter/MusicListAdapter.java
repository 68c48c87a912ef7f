/*
 * Shows MusicBean songs as full player rows and handles the like and quality controls for each. A
 * like tap sends a POST through baseNetObjectNotExtent's presenter with the holder, the old like
 * flag and the position packed in a Message; the reply comes back to onSuccess or onError on this
 * adapter, which flips the flag in a copy of the MediaPlayUtils list and swaps the heart image.
 * The quality buttons store "high" in SharedPrefrenceUtils and call create on the player again;
 * high needs the "vip" flag, otherwise OnNotVipListener is told. Play, pause and loop state are
 * handled inside ViewHolder.
 */
package com.melrozo.muz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrozo.muz.R;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.config.ConfigUrl;
import com.melrozo.muz.frame.base.BaseNetObjectNotExtent;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.interfaces.ICommonView;
import com.melrozo.muz.frame.utils.GlideUtils;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.music.view.SwitchWhileImageView;
import com.melrozo.muz.view.FlowLayout;
import com.melrozo.muz.view.VisualizerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> implements ICommonView {
    Context context;
    List<MusicBean> list;

    /**
     * Optional; called only when a user without the "vip" flag taps the high quality button.
     */
    OnNotVipListener onNotVipListener;

    public void setOnNotVipListener(OnNotVipListener onNotVipListener) {
        this.onNotVipListener = onNotVipListener;
    }

    public MusicListAdapter(Context context, List<MusicBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_music_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With the holder marked not recyclable, RecyclerView does not hand it to another
        // position, so its isShowStartBtn state and listeners stay with this row.
        holder.setIsRecyclable(false);

        // SRC_ATOP tints only the drawable's opaque pixels, giving a gray thumb over a white
        // track.
        holder.seekBar.getThumb().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        holder.seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        final MusicBean bean = list.get(position);
        holder.tvMusicName.setText(bean.getMp3_title());
        holder.tvMusicSinger.setText(bean.getMp3_artist());

        // This default is replaced by the stored preference check below.
        holder.rbBtnLow.setChecked(true);

        //标签
        label = bean.getLabel();

        // Tags are deduplicated in first-seen order, e.g. ["pop","rock","pop"] becomes
        // ["pop","rock"], and each bind gives the flow layout a fresh HomeFlagMusciListAdapter.
        List<String> removeList = getDistinctList(label);

        HomeFlagMusciListAdapter homeFlagMusciListAdapter = new HomeFlagMusciListAdapter(context, removeList);
        holder.recyMusicFlag.setAdapter(homeFlagMusciListAdapter);

        //喜欢
        if (bean.getIs_like() == 1) {
            // Only is_like == 1 shows the selected heart; any other value shows the unselected
            // one.
            GlideUtils.loadImg(context, R.mipmap.love_select_y, holder.imgBtnSwitchLove);
        } else {
            GlideUtils.loadImg(context, R.mipmap.love_select_n, holder.imgBtnSwitchLove);
        }

        holder.imgBtnSwitchLove.setOnClickListener((v) -> {
            Map map = new HashMap<>();
            map.put("mid", bean.getId() + "");
            // The requested type is the opposite of the current state: is_like 0 sends "1", and
            // any other value sends "0".
            map.put("type", bean.getIs_like() == 0 ? 1 + "" : 0 + "");
            Map<String, Object> requestMap = BaseBean.getRequestMap(map);

            // obj carries the holder to update, what the like flag before the request, and arg1
            // the row position; onSuccess reads all three back.
            Message message = new Message();
            message.obj = holder;
            message.what = bean.getIs_like();
            message.arg1 = position;
            // The reply arrives on this adapter's onSuccess or onError, because
            // baseNetObjectNotExtent was built with this as its view.
            baseNetObjectNotExtent.presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, message, ConfigUrl.ADD_COLLECT_MUSIC, requestMap);

        });
        //封面
        GlideUtils.loadImg(context, bean.getMp3_thumbnail(), holder.imgMusicBac);

        // Saves "false" under "high" and then calls create with a copy of the player's current
        // list and position, so the player is set up again with the new setting stored.
        holder.rbBtnLow.setOnClickListener((v) -> {
            SharedPrefrenceUtils.saveString(context, "high", "false");
            MediaPlayUtils.getInstance().create(new ArrayList<>(MediaPlayUtils.getInstance().getList()), MediaPlayUtils.getInstance().getPosition());
        });

        // Only the exact string "true" selects high; a missing or any other value keeps low.
        if ("true".equals(SharedPrefrenceUtils.getString(context, "high"))) {
            holder.rbBtnHigh.setChecked(true);
        } else {
            holder.rbBtnLow.setChecked(true);
        }

        holder.rbBtnHigh.setOnClickListener((v) -> {

            // The click has already checked rbBtnHigh, so the non-VIP branch checks low again
            // before notifying the listener.
            if (SharedPrefrenceUtils.getBoolean(context, "vip")) {
                SharedPrefrenceUtils.saveString(context, "high", "true");
                MediaPlayUtils.getInstance().create(new ArrayList<>(MediaPlayUtils.getInstance().getList()), MediaPlayUtils.getInstance().getPosition());
            } else {
                holder.rbBtnHigh.setChecked(false);
                holder.rbBtnLow.setChecked(true);

                if (onNotVipListener != null) {
                    onNotVipListener.onNotVip();
                }
            }
        });
    }

    /**
     * HashSet.add returns false for a string already seen, so only its first occurrence is kept
     * and output order follows input; a null list throws when the loop starts.
     */
    private static List<String> getDistinctList(List<String> list) {
        Set<String> set = new HashSet<>();
        List<String> newList = new ArrayList<>();
        for (String str : list) {
            if (set.add(str)) {
                newList.add(str);
            }
        }
        return newList;
    }

    /**
     * Holds the labels of the most recently bound row.
     */
    private List<String> label;

    /**
     * Logs at error level under the tag "MusicListAdapter"; onSuccess uses it to log the raw
     * reply.
     */
    public void e(String msg) {
        Log.e("MusicListAdapter", msg);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Built with this adapter as the view, it supplies the CommonPresenterImp and CommonModuleImp
     * whose presenter sends the like request and whose gson parses the reply.
     */
    private final BaseNetObjectNotExtent<CommonPresenterImp, CommonModuleImp> baseNetObjectNotExtent = new BaseNetObjectNotExtent<CommonPresenterImp, CommonModuleImp>(this) {
        @Override
        public CommonPresenterImp createPersenter() {
            return new CommonPresenterImp();
        }

        @Override
        public CommonModuleImp createModule() {
            return new CommonModuleImp();
        }
    };

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig, Object data, Message message) {
        ViewHolder holder = (ViewHolder) message.obj;
        int isLike = message.what;
        String result = (String) data;
        e(result);
        // Only code 1 changes anything; any other code leaves the heart and the player list as
        // they were.
        SupperBean supperBean = baseNetObjectNotExtent.gson.fromJson(result, SupperBean.class);
        if (supperBean.code == 1) {
            // what holds the flag from before the tap: 0 means not liked, so it becomes 1 with the
            // selected heart; any other value becomes 0.
            if (isLike == 0) {
                // arg1 is an adapter position used as an index into the player's list, so this
                // expects both lists in the same order. The copy shares its MusicBean objects with
                // srcList, so setIs_like also changes the bean in the old list.
                List<MusicBean> srcList = MediaPlayUtils.getInstance().getList();
                List<MusicBean> newList = new ArrayList<>(srcList);
                MusicBean bean = newList.get(message.arg1);
                bean.setIs_like(1);
                newList.set(message.arg1, bean);
                MediaPlayUtils.getInstance().setList(newList);
                GlideUtils.loadImg(context, R.mipmap.love_select_y, holder.imgBtnSwitchLove);

            } else {
                List<MusicBean> srcList = MediaPlayUtils.getInstance().getList();
                List<MusicBean> newList = new ArrayList<>(srcList);
                MusicBean bean = newList.get(message.arg1);
                bean.setIs_like(0);
                newList.set(message.arg1, bean);
                MediaPlayUtils.getInstance().setList(newList);
                GlideUtils.loadImg(context, R.mipmap.love_select_n, holder.imgBtnSwitchLove);

            }
        }
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig, String error, Message message) {
        // Every failure shows the same short toast, whatever request it came from.
        showToast("网络异常");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_btn_play)
        View viewBtnPlay;
        @BindView(R.id.img_music_bac)
        public ImageView imgMusicBac;
        @BindView(R.id.img_btn_music_play)
        public ImageView imgBtnMusicPlay;
        /**
         * Paused-state flag: true while playback is paused and the play icon is shown, false while
         * playing.
         */
        boolean isShowStartBtn = false;
        @BindView(R.id.rl_xuanlv)
        public RelativeLayout rlXuanlv;
        @BindView(R.id.lin_progress)
        public LinearLayout linProgress;
        @BindView(R.id.tv_music_name)
        public TextView tvMusicName;
        @BindView(R.id.tv_music_singer)
        public TextView tvMusicSinger;
        //循环播放
        @BindView(R.id.img_btn_switch_while)
        public SwitchWhileImageView imgBtnSwitchWhile;
        @BindView(R.id.img_btn_switch_love)
        public ImageView imgBtnSwitchLove;
        @BindView(R.id.rb_btn_high)
        public RadioButton rbBtnHigh;
        @BindView(R.id.rb_btn_low)
        public RadioButton rbBtnLow;
        @BindView(R.id.rl_music_msg)
        public RelativeLayout rlMusicMsg;
        @BindView(R.id.recy_music_flag)
        public FlowLayout recyMusicFlag;
        @BindView(R.id.visualizer)
        public VisualizerView visualizer;
        @BindView(R.id.tv_all_time)
        public TextView tvAllTime;
        @BindView(R.id.tv_duration_time)
        public TextView tvDurationTime;
        @BindView(R.id.seek_bar)
        public SeekBar seekBar;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The Action is fetched once, when the holder is built, and the play button listener
            // keeps using that instance.
            MediaPlayUtils.Action action = MediaPlayUtils.getInstance().getAction();

            viewBtnPlay.setOnClickListener((v) -> {
                // The first tap pauses, disables the visualizer and shows the play icon; the next
                // tap resumes, re-enables the visualizer and hides the icon again.
                if (!isShowStartBtn) {
                    visualizer.setEnabled(false);
                    action.pause();
                } else {
                    visualizer.setEnabled(true);
                    action.continuePlay();

                }

                if (!isShowStartBtn) {
                    imgBtnMusicPlay.setVisibility(View.VISIBLE);
                    isShowStartBtn = true;
                } else {
                    isShowStartBtn = false;
                    imgBtnMusicPlay.setVisibility(View.GONE);
                }

            });


            // Each loop toggle status is passed straight to the player through setWhileStatus.
            imgBtnSwitchWhile.setOnStatusClickListener((status) -> MediaPlayUtils.getInstance().setWhileStatus(status));


        }


    }

    /**
     * Lets the host react when a user without the "vip" flag asks for high quality.
     */
    public interface OnNotVipListener {
        void onNotVip();
    }

}
