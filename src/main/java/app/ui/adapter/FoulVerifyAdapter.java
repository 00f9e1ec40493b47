/*
 * Shows violation records awaiting review and forwards taps on each row to a FoulVerifyListener.
 * bind fills a row and shows either the three verify buttons or a status label, depending on
 * whether the record already has a verify status. It then stores the record as the item view's
 * tag. The shared clickListener reads that tag and, by the id of the tapped view, passes the
 * record's id, images or location to the matching listener method. The listener is set through
 * setListener and read through the static getListener, so taps do nothing until one is set.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.FoulVerifyRecord;
import app.parking.util.DensityUtil;
import app.util2.StringUtils;
import g.a.a.a.g0.imageload.ImageLoader;
import net.valvoro.parking.pos.chancheng.R;

import java.util.List;

/**
 * description：违规复核列表 适配器
 */

public class FoulVerifyAdapter extends BaseListAdapter<FoulVerifyRecord> {

    public FoulVerifyAdapter() {
    }

    @Override
    public FoulVerifyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foul_forensics_verify_list, parent, false);
        return new FoulVerifyViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) return;
        if (holder instanceof FoulVerifyViewHolder) {
            FoulVerifyRecord foulVerifyRecord = items.get(position);
            ((FoulVerifyViewHolder) holder).bind(foulVerifyRecord);
        }

    }

    /**
     * Non-static inner class, so the click handler can reach the enclosing adapter's listener
     * field.
     */
    public class FoulVerifyViewHolder extends RecyclerView.ViewHolder {

        public TextView foulVerifyTimeView;
        public TextView foulReasonView;//违规原因文本
        public View colorView;//车牌颜色视图
        public TextView verifyStatusView;//复核状态文本
        public ImageView locationView;//位置图标
        public TextView streetNameView;//街道名称
        public TextView remarkView;//复核说明文本
        public TextView carNumberView;//车牌号码文本
        public ImageView imageView;

        /**
         * The three verify action buttons; they are visible only while the record has no verify
         * status.
         */
        public TextView verifyFoulView;
        public TextView verifyUnFoulView;
        public TextView verifyNoView;

        /**
         * One listener instance serves all six clickable views of a row. It looks up the adapter's
         * listener on every tap, so a listener set or replaced after binding still receives the
         * calls.
         */
        public View.OnClickListener clickListener = view -> {

            if (getListener(FoulVerifyAdapter.this) == null) return;

            // the bound record is kept as the item view's tag
            FoulVerifyRecord foulVerifyRecord = (FoulVerifyRecord) itemView.getTag();
            // The tag is written only at the end of bind, so a tap on a row that was never bound
            // is ignored here.
            if (foulVerifyRecord == null) return;

            switch (view.getId()) {
                case R.id.iv_img:
                    // The tap passes the full list from getImageUrls, while the row itself shows
                    // only the single getImageUrl picture.
                    getListener(FoulVerifyAdapter.this).onImageClick(foulVerifyRecord.getId(), foulVerifyRecord.getImageUrls());
                    break;
                // The location icon and the street text both lead to the same callback, with the
                // street name and the coordinates.
                case R.id.iv_location:
                case R.id.tv_street_name:
                    getListener(FoulVerifyAdapter.this).onLocationClick(foulVerifyRecord.getStreetName(),
                            foulVerifyRecord.getLatitude(), foulVerifyRecord.getLongitude());
                    break;
                case R.id.tv_verify_foul:
                    getListener(FoulVerifyAdapter.this).onVerifyFoul(foulVerifyRecord.getId());
                    break;
                case R.id.tv_verify_un_foul:
                    getListener(FoulVerifyAdapter.this).onVerifyUnFoul(foulVerifyRecord.getId());
                    break;
                case R.id.tv_verify_no:
                    getListener(FoulVerifyAdapter.this).onVerifyNo(foulVerifyRecord.getId());
                    break;
            }

        };

        public FoulVerifyViewHolder(View itemView){
            super(itemView);

            foulVerifyTimeView = itemView.findViewById(R.id.tv_foul_verify_time);
            foulReasonView = itemView.findViewById(R.id.tv_foul_reason);
            colorView = itemView.findViewById(R.id.v_color);
            verifyStatusView = itemView.findViewById(R.id.tv_verify_status);
            locationView = itemView.findViewById(R.id.iv_location);
            streetNameView = itemView.findViewById(R.id.tv_street_name);
            remarkView = itemView.findViewById(R.id.tv_remark);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            imageView = itemView.findViewById(R.id.iv_img);

            RelativeLayout rlVerifyBtn = itemView.findViewById(R.id.rl_verify_btn);
            verifyFoulView =  itemView.findViewById(R.id.tv_verify_foul);
            verifyUnFoulView =  itemView.findViewById(R.id.tv_verify_un_foul);
            verifyNoView =  itemView.findViewById(R.id.tv_verify_no);

            // Listeners are registered once per holder. The record a tap refers to is whatever
            // bind last put in the tag, so recycled rows need no new registration.
            imageView.setOnClickListener(clickListener);
            locationView.setOnClickListener(clickListener);
            streetNameView.setOnClickListener(clickListener);
            verifyFoulView.setOnClickListener(clickListener);
            verifyUnFoulView.setOnClickListener(clickListener);
            verifyNoView.setOnClickListener(clickListener);

        }

        public void bind(FoulVerifyRecord foulVerifyRecord){
            if (foulVerifyRecord == null) return;

            String foulTime = foulVerifyRecord.getFoulTime();
            // Times of 19 or more characters are cut to their first 16. A "yyyy-MM-dd HH:mm:ss"
            // value becomes "yyyy-MM-dd HH:mm", without the seconds. Shorter strings are shown
            // unchanged.
            foulVerifyTimeView.setText(foulTime.length() >= 19 ? foulTime.substring(0, 16):foulTime);

            foulReasonView.setText(foulVerifyRecord.getFoulReason());
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(foulVerifyRecord.getPlateColor()));
            streetNameView.setText(foulVerifyRecord.getStreetName());

            // Both branches set visibility because holders are recycled and would otherwise keep
            // the previous record's state.
            if (TextUtils.isEmpty(foulVerifyRecord.getRemark())) {
                remarkView.setVisibility(View.GONE);
            } else {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(String.format("核验说明：%s", foulVerifyRecord.getRemark()));
            }

            // Without a plate number, only the "has violation" button is disabled. An empty text
            // is also written, so a recycled row shows no stale plate.
            if (TextUtils.isEmpty(foulVerifyRecord.getCarNumber())) {
                verifyFoulView.setEnabled(false);
                carNumberView.setText("");
            } else {
                verifyFoulView.setEnabled(true);
                carNumberView.setText(foulVerifyRecord.getCarNumber());
            }

            // ImageLoader loads the single image URL into the view; an empty or null URL hides the
            // image instead.
            if (!TextUtils.isEmpty(foulVerifyRecord.getImageUrl())){
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemView.getContext(), imageView, foulVerifyRecord.getImageUrl());
            } else {
                imageView.setVisibility(View.GONE);
            }

            // An empty verify status means the record is unreviewed: the three action buttons show
            // and the status label hides. Otherwise only the status text shows.
            if (TextUtils.isEmpty(foulVerifyRecord.getVerifyStatus())) {
                verifyStatusView.setVisibility(View.GONE);
                verifyFoulView.setVisibility(View.VISIBLE);
                verifyUnFoulView.setVisibility(View.VISIBLE);
                verifyNoView.setVisibility(View.VISIBLE);

                // The cast requires the image's parent to be a RelativeLayout. Unreviewed rows get
                // a 140×90 dp thumbnail and reviewed rows a 120×70 dp one, converted to pixels by
                // DensityUtil.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                layoutParams.width = (int)DensityUtil.dpToPx(140);
                layoutParams.height = (int)DensityUtil.dpToPx(90);
                imageView.setLayoutParams(layoutParams);

            } else {
                verifyStatusView.setVisibility(View.VISIBLE);
                verifyFoulView.setVisibility(View.GONE);
                verifyUnFoulView.setVisibility(View.GONE);
                verifyNoView.setVisibility(View.GONE);
                verifyStatusView.setText(foulVerifyRecord.getVerifyStatus());

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                layoutParams.width = (int)DensityUtil.dpToPx(120);
                layoutParams.height = (int)DensityUtil.dpToPx(70);
                imageView.setLayoutParams(layoutParams);
            }

            // Stored last, so the click handler always reads the record this row now shows.
            itemView.setTag(foulVerifyRecord);

        }
    }

    public FoulVerifyListener listener;

    /**
     * Static accessor used by the holders' click handler; it returns null until setListener is
     * called.
     */
    public static FoulVerifyListener getListener(FoulVerifyAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(FoulVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row taps. Each verify action receives only the record's id.
     */
    public interface FoulVerifyListener {
        /*
        位置信息点击
         */
        void onLocationClick(String streetName, double lat, double lng);

        /*
        图片点击
         */
        void onImageClick(String id, List<String> imgUrlList);

        /*
        有违停
         */
        void onVerifyFoul(String id);

        /*
        无违停
         */
        void onVerifyUnFoul(String id);

        /*
        核验不通过
         */
        void onVerifyNo(String id);
    }
}
