/*
 * Spinner that calls its item-selected listener even when the chosen position equals the one
 * already selected, which the base Spinner does not report. Both setSelection overloads follow the
 * same pattern.
 */
package net.valvoro.parking.pos.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

@SuppressLint("AppCompatCustomView")
public class ReSpinner extends Spinner {
    public ReSpinner(Context context) {
        super(context);
    }

    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Re-selecting the current item still notifies the listener
    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before the super call, because afterwards the selected position always equals
        // position.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);

        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        // Same as the two-argument overload: a repeat selection is reported directly to the
        // listener, with the selected view and item id.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);

        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Does nothing, so calls have no effect on the drop-down.
     */
    public void setDropDownMenuShown(boolean shown) {

    }
}
