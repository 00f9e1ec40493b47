/*
 * Lists ParkingDetail records for vehicle verification and routes image and button taps to an
 * OnVerifyActionListener. verifyMode switches every row between two layouts. When false, rows show
 * the verify buttons and label the time as entry time. When true, rows hide the buttons, show a
 * fault reason depending on getEntryGate, and label the time as verification time. bind stores the
 * item in itemView's tag, and the shared click listener reads it back to pass the item's fields to
 * the listener. removeItem deletes a row by id and notifies RecyclerView.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingDetail;
import app.util2.StringUtils;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class VerifyCarAdapter extends BaseListAdapter<ParkingDetail> {

    public OnVerifyActionListener listener;
    /**
     * Read only inside bind, so after setVerifyMode the rows already on screen change only once
     * they are rebound, e.g. after notifyDataSetChanged.
     */
    public boolean verifyMode = false;

    /**
     * Returns null instead of throwing for a position outside 0..size-1, such as -1 or size.
     */
    public ParkingDetail getItem2(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Same bounds-checked lookup as getItem2.
     */
    public ParkingDetail getItemAt(int position) {
        return getItem2(position);
    }

    @Override
    public VerifyCarViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_car_number_list, parent, false);
        return new VerifyCarViewHolder(view);
    }

    /**
     * Removes the first item whose getId equals itemId and returns its former position. Returns -1
     * when itemId is null or empty or when no item matches. The loop returns at the first match,
     * so any later item with the same id stays.
     */
    public int removeItem(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return -1;
        }
        int position;
        for (position = 0; position < items.size(); position++) {
            if (itemId.equals(items.get(position).getId())) {
                items.remove(position);
                // Called right after the list changes, so RecyclerView's positions stay in step
                // with items and the following rows shift up by one.
                notifyItemRemoved(position);
                return position;
            }
        }
        return -1;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof VerifyCarViewHolder) {
            ((VerifyCarViewHolder) holder).bind(items.get(position));
        }
    }

    public void setVerifyMode(boolean verifyMode) {
        this.verifyMode = verifyMode;
    }

    public void setListener(OnVerifyActionListener listener) {
        this.listener = listener;
    }

    public class VerifyCarViewHolder extends RecyclerView.ViewHolder {
        public View plateColorView;
        public TextView verifyStatusText;
        public TextView streetNameText;
        public TextView carportNumberText;
        public TextView carNumberText;
        public TextView orderStatusText;
        public TextView verifyTimeText;
        public TextView verifyTimeDescText;
        public TextView faultReasonText;
        public TextView faultReasonDescText;
        public ImageView imageView;
        public LinearLayout verifyButtonsLayout;
        public TextView verifySureButton;
        public TextView verifyUnFixButton;
        public TextView verifyFixButton;
        public TextView noNumberCarButton;

        /**
         * Shared by the image and all four buttons. The item comes from the itemView tag set at
         * the end of bind, so a holder that has not been bound yet has a null tag and its clicks
         * are dropped.
         */
        public View.OnClickListener onClickListener = v -> {
            if (listener == null) {
                return;
            }
            final ParkingDetail tag = (ParkingDetail) itemView.getTag();
            if (tag == null) {
                return;
            }

            // The three verify buttons pass id, car type and total count. The image also passes
            // the entry photos, plate number and exit gate. The no-number button passes id, plate
            // number and note.
            switch (v.getId()) {
                case R.id.tv_verify_sure:
                    listener.onVerifySure(tag.getId(), tag.getCarType(), tag.getTotalCount());
                    break;
                case R.id.tv_verify_un_fix:
                    listener.onVerifyUnFix(tag.getId(), tag.getCarType(), tag.getTotalCount());
                    break;
                case R.id.tv_verify_fix:
                    listener.onVerifyFix(tag.getId(), tag.getCarType(), tag.getTotalCount());
                    break;
                case R.id.iv_img:
                    listener.onImageClick(tag.getId(), tag.getCarType(),tag.getTotalCount(), tag.getEntryPhotos(), tag.getPlateNo(),tag.getExitGate());
                    break;
                case R.id.tv_no_number_car:
                    listener.onNoNumberCar(tag.getId(), tag.getPlateNo(), tag.getNote());
                    break;
            }
        };

        public VerifyCarViewHolder(View itemView) {
            super(itemView);
            plateColorView = itemView.findViewById(R.id.v_color);
            verifyStatusText = itemView.findViewById(R.id.tv_verify_status);
            streetNameText = itemView.findViewById(R.id.tv_street_name);
            carportNumberText = itemView.findViewById(R.id.tv_carport_number);
            carNumberText = itemView.findViewById(R.id.tv_car_number);
            orderStatusText = itemView.findViewById(R.id.tv_order_status);
            verifyTimeText = itemView.findViewById(R.id.tv_verify_time);
            verifyTimeDescText = itemView.findViewById(R.id.tv_verify_time_desc);
            imageView = itemView.findViewById(R.id.iv_img);
            faultReasonText = itemView.findViewById(R.id.tv_fault_reason);
            faultReasonDescText = itemView.findViewById(R.id.tv_fault_reason_desc);
            verifyButtonsLayout = itemView.findViewById(R.id.ll_verify_btn);
            verifySureButton = itemView.findViewById(R.id.tv_verify_sure);
            verifyUnFixButton = itemView.findViewById(R.id.tv_verify_un_fix);
            verifyFixButton = itemView.findViewById(R.id.tv_verify_fix);
            noNumberCarButton = itemView.findViewById(R.id.tv_no_number_car);

            imageView.setOnClickListener(onClickListener);
            verifySureButton.setOnClickListener(onClickListener);
            verifyUnFixButton.setOnClickListener(onClickListener);
            verifyFixButton.setOnClickListener(onClickListener);
            noNumberCarButton.setOnClickListener(onClickListener);
        }

        public void bind(ParkingDetail item) {
            if (item == null) {
                return;
            }

            // The plate color comes from getTotalCount via StringUtils.plateColorDrawable; the
            // same value is passed as totalCount in listener calls.
            plateColorView.setBackgroundResource(StringUtils.plateColorDrawable(item.getTotalCount()));
            streetNameText.setText(item.getExitGate());
            carportNumberText.setText(item.getPlateNo());
            // An empty or null car type disables the confirm button and shows "--" in place of the
            // car number. Both branches set the enabled state because rows are recycled.
            if (TextUtils.isEmpty(item.getCarType())) {
                verifySureButton.setEnabled(false);
                carNumberText.setText("--");
            } else {
                verifySureButton.setEnabled(true);
                carNumberText.setText(item.getCarType());
            }
            orderStatusText.setText(item.getStatusText());
            verifyTimeDescText.setText(item.getEntryTime());

            // Only the first exit photo is loaded into the thumbnail, and the image is hidden when
            // there are none. A tap on the image passes getEntryPhotos to the listener.
            if (item.getExitPhotos().size() > 0) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemView.getContext(), imageView, item
                        .getExitPhotos().get(0));
            } else {
                imageView.setVisibility(View.GONE);
            }
            if (!verifyMode) {
                verifyButtonsLayout.setVisibility(View.VISIBLE);
                faultReasonText.setVisibility(View.GONE);
                faultReasonDescText.setVisibility(View.GONE);
            } else {
                // In verify mode the fault rows are hidden only when getEntryGate is "Y". "N" or
                // any other value, including null, shows them with getDuration as the text. The
                // verify buttons are hidden in all three cases.
                if ("Y".equals(item.getEntryGate())) {
                    faultReasonText.setVisibility(View.GONE);
                    faultReasonDescText.setVisibility(View.GONE);
                } else if ("N".equals(item.getEntryGate())) {
                    faultReasonText.setVisibility(View.VISIBLE);
                    faultReasonDescText.setVisibility(View.VISIBLE);

                    faultReasonDescText.setText(item.getDuration());

                } else {
                    faultReasonText.setVisibility(View.VISIBLE);
                    faultReasonDescText.setVisibility(View.VISIBLE);

                    faultReasonDescText.setText(item.getDuration());
                }
                verifyButtonsLayout.setVisibility(View.GONE);
            }
            // Set from getRemark for every item, before the no-plate check below.
            verifyStatusText.setText(item.getRemark());

            //无牌车处理
            if (TextUtils.isEmpty(item.getCarType()) && "W".equals(item.getLotName())) {
                // Applies only when the car type is empty and getLotName is "W". The car number
                // reads 无牌车, the verify buttons are hidden even outside verify mode, and the color
                // swatch is hidden. Every other item makes the swatch visible again, which matters
                // for recycled rows.
                carNumberText.setText("无牌车");
                verifyStatusText.setText(item.getRemark());
                verifyButtonsLayout.setVisibility(View.GONE);
                plateColorView.setVisibility(View.GONE);
            } else {
                plateColorView.setVisibility(View.VISIBLE);
            }

            // The label follows verifyMode, 核验时间 when true and 车入时间 when false, while the value
            // below it is getEntryTime in both cases.
            if (verifyMode) {
                verifyTimeText.setText("核验时间");
            } else {
                verifyTimeText.setText("车入时间");
            }

            // Stored last, after all views are set, so the click listener acts on the item this
            // row now shows.
            itemView.setTag(item);
        }
    }


    /**
     * Callbacks for row actions; each one receives the fields the click listener reads from the
     * tagged item.
     */
    public interface OnVerifyActionListener {
        void onVerifySure(String id, String carType, int totalCount);

        void onVerifyUnFix(String id, String carType, int totalCount);

        void onVerifyFix(String id, String carType, int totalCount);

        /**
         * name receives the item's getExitGate, the same value shown as the street name.
         */
        void onImageClick(String id, String carType, int totalCount, List<String> entryPhotos, String plateNo, String name);

        void onNoNumberCar(String id, String plateNo, String remark);
    }
}
