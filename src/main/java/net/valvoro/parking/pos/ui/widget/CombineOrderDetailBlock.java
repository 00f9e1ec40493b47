/*
 * Expandable card for one order entry from a CombineOrderResponse: a header with the start time
 * and a toggle icon, above a collapsible panel of InfoBlock rows that setData fills. One shared
 * click listener handles two events. The toggle flips the panel and reports the new state; the
 * link row reports the order id stored as that row's tag. Callers register an OrderDetailListener
 * to hear about either event.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CombineOrderResponse;

public class CombineOrderDetailBlock extends FrameLayout {

    public TextView tvOrderTime;
    public ImageView ivDrop;
    public LinearLayout llDropDown;

    public InfoBlock ibStreetName;
    public InfoBlock ibOrderPic;
    public InfoBlock ibCarportNumber;
    public InfoBlock ibCarInTime;
    public InfoBlock ibCarOutTime;
    public InfoBlock ibCarInDuration;

    public OrderDetailListener listener;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * inflateView calls bindViews to attach it.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_drop:
                // Only GONE counts as collapsed here, so a panel that is VISIBLE or INVISIBLE
                // collapses on click. isExpanded, by contrast, is true only for VISIBLE.
                if (llDropDown.getVisibility() == View.GONE) {
                    expand();
                    if (listener != null)
                        listener.onDropToggled(true);
                } else {
                    collapse();
                    if (listener != null)
                        listener.onDropToggled(false);
                }
                break;

            case R.id.tv_info_desc:
                // The tag is the id written by setData. Before setData runs it is null, and the
                // listener receives null.
                if (listener != null)
                    listener.onOrderIdClick((String) v.getTag());
                break;
        }
    };

    public CombineOrderDetailBlock(Context context) {
        super(context);
        inflateView(context);
    }

    public CombineOrderDetailBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CombineOrderDetailBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public final void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_combine_order_detail_block, this, false);
        bindViews(view);

        addView(view);
    }

    public final void bindViews(View view) {
        tvOrderTime = view.findViewById(R.id.tv_order_time);
        ivDrop = view.findViewById(R.id.iv_drop);
        llDropDown = view.findViewById(R.id.ll_drop_down);

        ibStreetName = view.findViewById(R.id.ib_street_name);
        ibOrderPic = view.findViewById(R.id.ib_order_pic);
        ibCarportNumber = view.findViewById(R.id.ib_carport_number);
        ibCarInTime = view.findViewById(R.id.ib_car_in_time);
        ibCarOutTime = view.findViewById(R.id.ib_car_out_time);
        ibCarInDuration = view.findViewById(R.id.ib_car_in_duration);

        ivDrop.setOnClickListener(clickListener);
        // Gives the link row's description its own text color. Its clicks go through the shared
        // listener and hit the tv_info_desc case.
        ibOrderPic.getTvInfoDesc().setTextColor(view.getResources().getColor(R.color.color_0d91ef));
        ibOrderPic.getTvInfoDesc().setOnClickListener(clickListener);
    }

    public void collapse() {
        llDropDown.setVisibility(View.GONE);
        ivDrop.setImageResource(R.drawable.drop_down_icon);
    }

    public void expand() {
        llDropDown.setVisibility(View.VISIBLE);
        ivDrop.setImageResource(R.drawable.drop_up_icon);
    }

    public boolean isExpanded() {
        return llDropDown.getVisibility() == VISIBLE;
    }

    /**
     * Fills the header and rows from one order. The order id goes only into the link row's tag,
     * not its text.
     */
    public void setData(CombineOrderResponse.OrderListBean data) {
        tvOrderTime.setText(data.getStartTime());

        ibStreetName.setDesc(data.getStreetName());
        ibOrderPic.getTvInfoDesc().setTag(data.getId());

        ibCarportNumber.setDesc(StringUtils.orDash(data.getParkplaceCode()));
        ibCarInTime.setDesc(data.getStartTime());
        // An end time that is empty or null shows a fixed placeholder label instead.
        ibCarOutTime.setDesc(TextUtils.isEmpty(data.getEndTime()) ? "至今" : data.getEndTime());
        ibCarInDuration.setDesc(data.getDurationStr());
    }

    public void setListener(OrderDetailListener listener) {
        this.listener = listener;
    }

    public interface OrderDetailListener {
        void onDropToggled(boolean expand);

        void onOrderIdClick(String orderId);
    }
}
