/*
 * Lists PayDetail records as rows with a title, a time, multi-line content and a wrapping grid of
 * evidence thumbnails. On each bind an AbnormalRecordHolder rebuilds its thumbnails and stores the
 * matching full-size URLs in imageUrls in the same order. A tap on thumbnail n therefore reports
 * index n together with the whole URL list to the ImageClickListener set on the adapter. The
 * listener is read when the tap happens, so setting it after rows are bound still takes effect.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.data.PayDetail;
import app.parking.data.Picture;
import app.parking.util.DensityUtil;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class AbnormalRecordAdapter extends BaseListAdapter<PayDetail> {
    /**
     * Every holder reaches this through its outer-adapter reference; while it is null, thumbnail
     * taps do nothing.
     */
    public ImageClickListener listener;

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AbnormalRecordHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With no parent there is nothing to inflate into, so no holder is created.
        if (parent == null) {
            return null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abnormal_record_list, parent, false);
        return new AbnormalRecordHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position < 0 && position >= items.size()) return;

        if (viewHolder instanceof AbnormalRecordHolder) {
            ((AbnormalRecordHolder) viewHolder).bind(items.get(position));
        }
    }

    /**
     * Receives the tapped row's full-size URL list and the tapped thumbnail's index into that
     * list.
     */
    public interface ImageClickListener {
        void onImageClick(List<String> imageUrls, int position);
    }

    public class AbnormalRecordHolder extends RecyclerView.ViewHolder {
        /**
         * Full-size URLs kept in thumbnail order, so entry i belongs to child i of evidenceLayout.
         */
        public List<String> imageUrls = new ArrayList<>();
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public TextView picLabelView;
        public FlexboxLayout evidenceLayout;

        public AbnormalRecordHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            picLabelView = itemView.findViewById(R.id.tv_pic);
            evidenceLayout = itemView.findViewById(R.id.fbl_evidence);
        }

        public void bind(PayDetail data) {
            titleView.setText(data.getPlateNo());
            timeView.setText(data.getOrderId());
            String content = data.getAmount();
            // Each "<br>" becomes a line break, so "a<br>b" shows on two lines; this is a literal
            // replace, not a regex.
            content = content.replace("<br>", "\n");
            contentView.setText(content);

            // A null or empty picture list hides both the label and the grid.
            if (data.getItems() != null && data.getItems().size() > 0) {
                picLabelView.setVisibility(View.VISIBLE);
                evidenceLayout.setVisibility(View.VISIBLE);

                // A recycled holder still has the previous row's thumbnails and URLs. Clearing
                // both first keeps them in step; otherwise old thumbnails would pile up and the
                // indexes would no longer match.
                imageUrls.clear();
                evidenceLayout.removeAllViews();
                for (Picture p : data.getItems()) {
                    addImage(p.getThumbnailUrl());
                    imageUrls.add(p.getImageUrl());
                }
            } else {
                picLabelView.setVisibility(View.GONE);
                evidenceLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Each thumbnail is 100×120 dp with a 5 dp right and 10 dp bottom margin, converted to
         * pixels and cut to int. It shares the holder's single click listener.
         */
        public final void addImage(String url) {
            ImageView imageView = new ImageView(itemView.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadImage(itemView.getContext(), imageView, url);
            imageView.setOnClickListener(imageClickListener);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams((int) DensityUtil.dpToPx(100), (int) DensityUtil.dpToPx(120));
            lp.setMargins(0, 0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(10));
            evidenceLayout.addView(imageView, lp);
        }

        public View.OnClickListener imageClickListener = v -> {
            if (listener == null) return;
            // Only an ImageView placed directly in this holder's evidence grid counts as a
            // thumbnail tap.
            if (v instanceof ImageView && v.getParent().equals(evidenceLayout)) {
                // index of the clicked image, or the child count if it is not found
                int position = evidenceLayout.getChildCount();
                for (int i = 0; i < evidenceLayout.getChildCount(); i++) {
                    if (evidenceLayout.getChildAt(i).equals(v)) {
                        position = i;
                        break;
                    }
                }

                // For example, tapping the third thumbnail passes index 2 and the list of all
                // full-size URLs.
                listener.onImageClick(imageUrls, position);
            }
        };
    }
}
