/*
 * Fills a RecyclerView list with BillInfo rows, one per entry of the inherited items list, showing
 * street, carport, plate, order status, entry text and the first picture. createItemViewHolder
 * inflates a row, and bindItemViewHolder hands the item at a position to the holder's bind, which
 * stores that item as the row view's tag. A tap on the row image reads the tag back and passes the
 * bill's path, plate and type labels to the listener given through setListener. The image tap
 * therefore only reports a bill after bind has run for that row.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.BillInfo;
import app.util2.StringUtils;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 考核车辆适配器
 */
public class MistakeCarNumberAdapter extends BaseListAdapter<BillInfo> {

    /**
     * Receives image taps; while it is null, taps are ignored.
     */
    public OnCarItemClickListener listener;


    /**
     *  车辆图片点击回调
     */
    public interface OnCarItemClickListener{
        /**
         * Called with the tapped bill's path, plate number, plate color code and type labels, all
         * read from the bill last bound to that row.
         */
        void onItemClick(String path, String plateNumber, int plateColor, List<String> typeLab);
    }

    public void setListener(OnCarItemClickListener listener) {
        this.listener = listener;
    }



    /**
     * 重要的方法：重写createItemViewHolder(ViewGroup group, int viewType)方法
     */
    @Override
    public MistakeCarViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With no parent there is no context to inflate from, so no holder is made.
        if (parent == null){
            return null;
        }

        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mistake_car_number,parent,false);
        return new MistakeCarViewHolder(itemView);
    }

    /**
     * 重要的方法：
     * 重写 bindItemViewHolder(RecyclerView.b0 holder, int position)方法，
     * 在其中去完成赋值。
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) return;

        // Holders of any other type are left unbound.
        if(holder instanceof  MistakeCarViewHolder){
            BillInfo item =  items.get(position);
            MistakeCarViewHolder itemHolder = (MistakeCarViewHolder)holder;
            itemHolder.bind(item);
        }
    }

    public class MistakeCarViewHolder extends RecyclerView.ViewHolder {

        public TextView carportNumberView;
        public TextView carNumberView;
        public TextView streetNameView;
        public TextView orderStatusView;
        public TextView carInDescView;

        public ImageView carImageView;

        public MistakeCarViewHolder(View itemView) {
            super(itemView);

            carportNumberView = itemView.findViewById(R.id.tv_carport_number);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            streetNameView = itemView.findViewById(R.id.tv_street_name);
            orderStatusView = itemView.findViewById(R.id.tv_order_status);
            carInDescView = itemView.findViewById(R.id.tv_car_in_desc);
            carImageView = itemView.findViewById(R.id.iv_img);
            // Only the image gets a click listener, so the rest of the row does not react to taps.
            carImageView.setOnClickListener(itemClickListener);

        }

        public void bind(BillInfo item){
            if (item == null) return;
            streetNameView.setText(item.getStreetName());
            carportNumberView.setText(item.getCarportNumber());
            // A null or empty plate number is shown as "--"; otherwise the plate text is formatted
            // together with its color code.
            if (TextUtils.isEmpty(item.getPlateNumber())) {
                carNumberView.setText("--");
            } else {
                carNumberView.setText(StringUtils.formatPlateLabel(item.getPlateColor(), item.getPlateNumber()));
            }
            orderStatusView.setText(item.getOrderStatus());
            carInDescView.setText(item.getCarInDesc());

            // Only the first picture is loaded; with none, GONE removes the image from the layout
            // so it takes no space and cannot be tapped.
            if (item.getPictures().size() > 0) {
                carImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemView.getContext(), carImageView, item.getPictures().get(0));
            } else {
                carImageView.setVisibility(View.GONE);
            }

            // The click listener finds the current bill through this tag, because a holder is
            // reused for other positions.
            itemView.setTag(item);
        }

        public View.OnClickListener itemClickListener = clickedView -> {

            if (listener == null) return;

            BillInfo data = (BillInfo) itemView.getTag();
            if (data == null) return;

            // The id check limits the callback to the image view.
            if (clickedView.getId() == R.id.iv_img) {
                listener.onItemClick(data.getPath(),data.getPlateNumber(), data.getPlateColor(),data.getTypeLabels());
            }
        };


    }





}
