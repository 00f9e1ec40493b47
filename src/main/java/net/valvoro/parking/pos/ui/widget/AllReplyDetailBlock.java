/*
 * Expandable card showing one LotDetail record: a header with time and amount, and a drop-down
 * section of InfoBlock rows. Every constructor inflates the layout once and binds the views before
 * anything else runs. One click listener serves both the drop icon, which toggles the drop-down,
 * and the order-image row's description text, which reports the lot id stored in its tag to an
 * optional OnInfoDescClickListener.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.StringUtils;
import app.parking.data.LotDetail;

import net.valvoro.parking.pos.chancheng.R;

/**
 * @description 所有回复详情板块
 */
public class AllReplyDetailBlock extends FrameLayout {
    /** 订单时间 */
    public TextView orderTime;
    /** 订单金额 */
    public TextView orderAmount;
    /** 展开或收缩图标 */
    public ImageView dropIcon;
    /** 下拉信息板块 */
    public LinearLayout dropDown;
    /** 路段名称 */
    public InfoBlock streetName;
    /** 工单图片 */
    public InfoBlock orderImage;
    /** 车位号 */
    public InfoBlock carportNumber;
    /** 车辆入场时间 */
    public InfoBlock carInTime;
    /** 车辆出场时间 */
    public InfoBlock carOutTime;
    /** 车辆停车时长 */
    public InfoBlock carInDuration;
    /** 停车费用 */
    public InfoBlock parkingCharge;
    /** 优惠额 */
    public InfoBlock discount;

    /**
     * Optional; while it is null, clicks on the order-image text are dropped.
     */
    public OnInfoDescClickListener listener;

    public AllReplyDetailBlock(Context context) {
        super(context);
        initLayout(context);
    }

    public AllReplyDetailBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public AllReplyDetailBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * 初始化布局
     */
    public final void initLayout(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // the single child of this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_all_reply_detail_block, this, false);
        bindViews(view);
        addView(view);
    }

    /**
     * 绑定控件
     */
    public final void bindViews(View view) {
        orderTime = view.findViewById(R.id.tv_order_time);
        orderAmount = view.findViewById(R.id.tv_order_amount);
        dropIcon = view.findViewById(R.id.iv_drop);
        dropDown = view.findViewById(R.id.ll_drop_down);
        streetName = view.findViewById(R.id.ib_street_name);
        orderImage = view.findViewById(R.id.ib_order_image);
        carportNumber = view.findViewById(R.id.ib_carport_number);
        carInTime = view.findViewById(R.id.ib_car_in_time);
        carOutTime = view.findViewById(R.id.ib_car_out_time);
        carInDuration = view.findViewById(R.id.ib_car_in_duration);
        parkingCharge = view.findViewById(R.id.ib_parking_charge);
        discount = view.findViewById(R.id.ib_discount);

        // Only the icon is wired here; the order-image text gets the listener in setData, because
        // its tag comes from the data.
        dropIcon.setOnClickListener(clickListener);
    }

    /**
     * 设置数据
     *
     * @param lot 工单数据
     */
    public void setData(LotDetail lot) {
        // 时间
        orderTime.setText(lot.getAddress());
        // 金额
        orderAmount.setText(StringUtils.formatMoneyWithSymbol(lot.getFreeSpaces()));
        // 路段
        streetName.setDesc(lot.getLotName());
        // 车位
        carportNumber.setDesc(StringUtils.orDash(lot.getCode()));
        // 入场时间
        carInTime.setDesc(lot.getAddress());
        // 出场时间
        carOutTime.setDesc(lot.getPhone());
        // 时长
        carInDuration.setDesc(StringUtils.formatTimeSpan(lot.getLot()));
        // 总费用
        parkingCharge.setDesc(StringUtils.formatMoneyWithSymbol(lot.getCapacity()));
        // 优惠额
        discount.setDesc(StringUtils.formatMoneyWithSymbol(lot.getCapacity() - lot.getFreeSpaces()));
        // The order-image description gets the link colour and is made clickable; this method sets
        // no text on it.
        orderImage.getTvInfoDesc().setTextColor(getResources().getColor(R.color.color_0d91ef));
        orderImage.getTvInfoDesc().setOnClickListener(clickListener);
        // The lot id stored as the tag is what onInfoDescClick receives; the click handler casts
        // the tag to String.
        orderImage.getTvInfoDesc().setTag(lot.getLotId());
    }

    /**
     * 点击监听
     */
    public OnClickListener clickListener = v -> {
        // Dispatches on the clicked view id, since the drop icon and the order-image text share
        // this listener.
        switch (v.getId()) {
            case R.id.iv_drop:
                // Toggles the drop-down: a hidden section becomes visible with the up icon,
                // otherwise it is hidden with the down icon, so icon and section stay in step.
                if (dropDown.getVisibility() == View.GONE) {
                    dropDown.setVisibility(View.VISIBLE);
                    dropIcon.setImageResource(R.drawable.drop_up_icon);
                } else {
                    dropDown.setVisibility(View.GONE);
                    dropIcon.setImageResource(R.drawable.drop_down_icon);
                }
                break;
            case R.id.tv_info_desc:
                if (listener != null) {
                    listener.onInfoDescClick((String) v.getTag());
                }
                break;
            default:
                break;
        }
    };

    /**
     * 设置点击监听
     */
    public void setListener(OnInfoDescClickListener listener) {
        // Replaces any earlier listener; passing null stops click reports.
        this.listener = listener;
    }

    /**
     * @description 点击事件监听
     */
    public interface OnInfoDescClickListener {
        /**
         * 点击描述文本
         */
        void onInfoDescClick(String tag);
    }
}
