/*
 * Shows a single-choice list of PersonInfo rows, each with a radio button, name, bracketed id and
 * status. selectedPosition holds the checked row, with -1 meaning none, and bind checks a row's
 * radio only when its position equals it. Tapping a radio does not move the selection by itself:
 * it only reports the position stored in the radio's tag to the listener. The selection changes
 * when setSelectedPosition is called, which redraws the old and the new row.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.PersonInfo;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 转交给其他人员的列表适配器
 */
public class TransferToOtherAdapter extends BaseListAdapter<PersonInfo> {

    /**
     * -1 means no person is selected yet.
     */
    public int selectedPosition = -1;

    public void setSelectedPosition(int position){
        int oldPosition = selectedPosition;
        this.selectedPosition = position;
        // Both rows are redrawn so the old radio unchecks and the new one checks; on the first
        // call the old position is -1.
        notifyItemChanged(oldPosition);//重新绘制
        notifyItemChanged(selectedPosition);
    }

    public OnPersonSelectedListener listener;

    public void setListener(OnPersonSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPersonSelectedListener{
        /**
         * Receives the adapter position of the tapped row, taken from the radio's tag.
         */
        void onPersonSelected(int position);
    }

    /**
     * 重要的方法：重写createItemViewHolder(ViewGroup group, int viewType)方法
     */
    @Override
    public TransferPersonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null){
            return null;
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_to_other_list,parent,false);
        return new TransferPersonViewHolder(itemView);
    }

    /**
     * 重要的方法：
     * 重写 bindItemViewHolder(RecyclerView.b0 holder, int position)方法，
     * 在其中去完成赋值。
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) return;

        if(holder instanceof  TransferPersonViewHolder){
            PersonInfo item =  items.get(position);
            TransferPersonViewHolder itemHolder = (TransferPersonViewHolder)holder;
            itemHolder.bind(item,position);
        }
    }

    public class TransferPersonViewHolder extends RecyclerView.ViewHolder {

        public RadioButton selectRadio;

        public TextView personNameView;
        public TextView personIdView;
        public TextView personStatusView;

        public TransferPersonViewHolder(View itemView) {
            super(itemView);
            selectRadio = itemView.findViewById(R.id.rb_select);
            personNameView = itemView.findViewById(R.id.tv_pos_person_name);
            personIdView = itemView.findViewById(R.id.tv_pos_person_id);
            personStatusView = itemView.findViewById(R.id.tv_pos_person_status);

            selectRadio.setOnClickListener(checkClickListener);

        }

        public void bind(PersonInfo item,int pos){

            if (item == null) return;
            // The checked state is set in both branches because a recycled holder still shows the
            // previous row's state.
            if (selectedPosition == pos) {
                selectRadio.setChecked(true);
            } else {
                selectRadio.setChecked(false);
            }
            personNameView.setText(item.getName());
            // Example: an id of 1024 is shown as (1024).
            personIdView.setText(String.format("(%s)",item.getId()));
            personStatusView.setText(item.getStatus());
            // Stores the position so the click listener can report which row was tapped.
            selectRadio.setTag(pos);

        }

        public View.OnClickListener checkClickListener = clickedView -> {

            if (listener == null) return;

            if (clickedView.getId() == R.id.rb_select) {
                // bind stored the tag as an Integer, so the cast unboxes it back to the position.
                listener.onPersonSelected((int) clickedView.getTag());
            }
        };


    }





}
