/*
 * Stand-in for the wheel picker library's single-choice picker (cn.qqtheme.framework,
 * AndroidPicker, not served by any registry): one wheel over the items.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public final List<T> items;
    public int selectedIndex;
    public OnItemPickListener<T> listener;
    public NumberPicker itemWheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    /**
     * An index outside the items is ignored.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public View makeCenterView() {
        itemWheel = wheel(0, Math.max(0, items.size() - 1), selectedIndex);
        String[] labels = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (items.isEmpty()) {
            labels[0] = "";
        }
        itemWheel.setDisplayedValues(labels);
        return itemWheel;
    }

    @Override
    public void onSubmit() {
        if (listener != null && !items.isEmpty()) {
            int index = itemWheel.getValue();
            listener.onItemPicked(index, items.get(index));
        }
    }
}
