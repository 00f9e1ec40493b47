/*
 * Lists forensics records in a RecyclerView, one inflated row per record in the items list
 * inherited from BaseListAdapter. createItemViewHolder inflates the row and caches its child views
 * in ForensicsViewHolder. bindItemViewHolder takes the record at the position and hands it to
 * bind, which writes the creation time, plate, location and a plate-colour background.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ForensicsRecord;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

/**
 * description：取证管理记录 适配器
 */

public class ForensicsRecordAdapter extends BaseListAdapter<ForensicsRecord> {

    public ForensicsRecordAdapter() {
    }

    @Override
    public ForensicsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A null parent yields no holder, because inflation needs the parent's context.
        if (parent == null) return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forensics_record, parent, false);
        return new ForensicsViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) return;
        if (holder instanceof ForensicsViewHolder) {
            ForensicsRecord forensicsRecord = items.get(position);
            ((ForensicsViewHolder) holder).bind(forensicsRecord);
        }

    }

    /**
     * Static, so the holder keeps no reference to the adapter; it only caches the row's child
     * views, which are looked up once per inflated row.
     */
    public static class ForensicsViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public View colorView;//车牌颜色标识
        public TextView carNumberView;
        public TextView locationView;

        public ForensicsViewHolder(View view) {
            super(view);
            createTimeView = view.findViewById(R.id.tv_create_time);
            ImageView locationIcon = view.findViewById(R.id.iv_location);
            locationView = view.findViewById(R.id.tv_location);
            colorView = view.findViewById(R.id.v_car_number_color);
            carNumberView = view.findViewById(R.id.tv_car_number);
        }

        public void bind(ForensicsRecord forensicsRecord) {
            createTimeView.setText(forensicsRecord.getCreateTime());
            // A record whose car number is null or empty shows the fixed unplated-car label
            // instead of a blank plate.
            carNumberView.setText(TextUtils.isEmpty(forensicsRecord.getCarNumber()) ? "无牌车" : forensicsRecord.getCarNumber());
            locationView.setText(forensicsRecord.getLocation());
            // StringUtils.plateColorDrawable maps the record's plate colour to a drawable resource
            // id, which becomes the marker's background.
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(forensicsRecord.getPlateColor()));
        }
    }
}
