/*
 * Turns a list of ParkingIssue records into RecyclerView rows. createItemViewHolder inflates the
 * row layout and wraps it in an IssueHolder, which looks up its five InfoBlock views once.
 * bindItemViewHolder then hands the issue at that position in the inherited mItems list to the
 * holder. The holder writes status, creation time, category, parking lot and parking code into
 * those blocks.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingIssue;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class ParkingIssueAdapter extends BaseListAdapter<ParkingIssue> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_issues, parent, false);
        return new IssueHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A holder of any other type is skipped, so that row keeps whatever it showed before.
        if (viewHolder instanceof IssueHolder) {
            final IssueHolder holder = (IssueHolder)viewHolder;
            IssueHolder.bind(holder, mItems.get(position));
        }
    }

    public static class IssueHolder extends RecyclerView.ViewHolder {

        public final InfoBlock createTimeBlock;
        public final InfoBlock statusBlock;
        public final InfoBlock categoryBlock;
        public final InfoBlock parkingLotBlock;
        public final InfoBlock parkingCodeBlock;

        public IssueHolder(View view) {
            super(view);
            statusBlock = view.findViewById(R.id.ib_status);
            createTimeBlock = view.findViewById(R.id.ib_create_time);
            categoryBlock = view.findViewById(R.id.ib_category);
            parkingLotBlock = view.findViewById(R.id.ib_parking_lot);
            parkingCodeBlock = view.findViewById(R.id.ib_parking_code);
        }

        /**
         * Static entry point that only forwards to the instance method bindIssue.
         */
        public static void bind(IssueHolder holder, ParkingIssue t) {
            holder.bindIssue(t);
        }

        public final void bindIssue(ParkingIssue issue) {
            statusBlock.setDesc(issue.status);
            createTimeBlock.setDesc(issue.createTime);
            categoryBlock.setDesc(issue.category);
            parkingLotBlock.setDesc(issue.parkingLot);
            // A blank parking code is shown as "--" rather than empty text. The other four fields
            // are passed through unchanged.
            if (StringUtils.isBlank(issue.parkingCode)) {
                parkingCodeBlock.setDesc("--");
            } else {
                parkingCodeBlock.setDesc(issue.parkingCode);
            }
        }
    }
}
