package net.valvoro.parking.pos.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of a screen's list, laid out as on the terminal's screen so that a test can tap them.
 */
public final class ListRows {

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
