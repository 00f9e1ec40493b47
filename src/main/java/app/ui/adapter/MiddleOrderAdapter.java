/*
 * Binds CategoryGroup entries into order rows showing an entry time, an exit time and a picture
 * block. The name value supplies the entry time, the code value the exit time and the item list
 * the image files. Image clicks inside a block go through the holder's listener to the adapter's
 * PicSwitchListener with the clicked block, index and path list.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.CategoryGroup;

import java.util.ArrayList;
import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.PicSwitchBlock;

/**
 * 中间订单列表适配器
 */
public class MiddleOrderAdapter extends BaseListAdapter<CategoryGroup> {

    /**
     * Receives image clicks forwarded from the picture block of every row.
     */
    private PicSwitchListener listener;

    /**
     * 设置条目内的图片点击的事件监听器
     *
     * @param listener 监听器
     */
    public void setListener(PicSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public MiddleOrderHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_middle_order_list,
                parent, false);
        return new MiddleOrderHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of another type are not bound.
        if (position < 0 && position >= items.size()) return;
        if (holder instanceof MiddleOrderHolder) {
            MiddleOrderHolder middleHolder = (MiddleOrderHolder) holder;
            CategoryGroup item = items.get(position);
            middleHolder.bind(item);
        }
    }

    /**
     * 条目内图片切换的事件监听
     */
    public interface PicSwitchListener {

        /**
         * 图片切换
         *
         * @param psb 图片区块视图
         * @param position 索引
         * @param pathList 图片路径集合
         */
        void onPicSwitched(PicSwitchBlock psb, int position, ArrayList<String> pathList);
    }


    /**
     * 中间订单列表条目的 ViewHolder
     */
    private class MiddleOrderHolder extends RecyclerView.ViewHolder {
        private TextView carInTimeView;
        private TextView carOutTimeView;
        private PicSwitchBlock picBlock;

        /**
         * 中间订单列表条目的 ViewHolder
         *
         * @param itemView 视图布局
         */
        MiddleOrderHolder(View itemView) {
            super(itemView);
            carInTimeView = itemView.findViewById(R.id.tv_car_in_time);
            carOutTimeView = itemView.findViewById(R.id.tv_car_out_time);
            picBlock = itemView.findViewById(R.id.psb_img);
            // One listener is attached per holder here and survives recycling, because it only
            // forwards and keeps no row state.
            picBlock.setListener(picSwitchListener);
        }

        /**
         * 绑定数据
         *
         * @param data 数据
         */
        void bind(CategoryGroup data) {
            String inTime = data.getName();
            String outTime = data.getCode();
            // Strings longer than 16 characters are cut to indices 5 through 15, so text in the
            // pattern yyyy-MM-dd HH:mm:ss keeps "MM-dd HH:mm"; strings of 16 characters or fewer
            // are shown whole.
            if (inTime.length() > 16) {
                inTime = inTime.substring(5, 16);
            }
            if (outTime.length() > 16) {
                outTime = outTime.substring(5, 16);
            }
            carInTimeView.setText(String.format(Locale.CHINA, "入：%s", inTime));
            carOutTimeView.setText(String.format(Locale.CHINA, "出：%s", outTime));
            // A null or empty image list hides the block with GONE so it takes no space in the
            // row.
            if (data.getItems() != null && !data.getItems().isEmpty()) {
                picBlock.setVisibility(View.VISIBLE);
                picBlock.setImgFileList(data.getItems());
            } else {
                picBlock.setVisibility(View.GONE);
            }
        }

        /**
         * All three arguments are passed on unchanged.
         */
        private PicSwitchBlock.OnImageClickListener picSwitchListener = (psb, position, pathList) -> {
            listener.onPicSwitched(psb, position, pathList);
        };
    }

}
