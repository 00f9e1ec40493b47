/*
 * Adds the same spacing around every RecyclerView item: topSpace above and sideSpace on both
 * sides, each truncated to whole pixels, e.g. 12.7 gives 12; the bottom offset is left untouched.
 */
package app.parking.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public float topSpace;//top的距离
    public float sideSpace; //left, right的距离

    public SpaceItemDecoration(float topSpace, float sideSpace) {
        this.topSpace = topSpace;
        this.sideSpace = sideSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = (int) topSpace;
        outRect.left = (int) sideSpace;
        outRect.right = (int) sideSpace;
    }
}
