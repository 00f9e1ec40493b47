/*
 * Groups camera preview sizes by aspect ratio, keeping each ratio's sizes in a set ordered by
 * area. addSize puts a size under the first existing ratio that matches it, or opens a new group
 * keyed by that size's own ratio.
 */
package app.pos.camera;

import androidx.collection.ArrayMap;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import net.valvoro.parking.pos.ui.camera.AspectRatio;

/**
 * 相机预览尺寸集合
 */
public class PreviewSizes {
    public final ArrayMap<AspectRatio, SortedSet<Size>> mRatios = new ArrayMap<>();

    public boolean addSize(Size size) {
        // Only the first matching ratio counts, because both branches inside return at once.
        for (AspectRatio ratio: mRatios.keySet()) {
            if (ratio.matchesSize(size)) {
                SortedSet<Size> sizes = mRatios.get(ratio);
                // TreeSet membership uses Size.compareTo, so contains compares sizes by area
                // within the group.
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }
        // No matching ratio yet: start a new group for this size.
        SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        // The key is made from the size's own width and height, for example 1280x720 gives
        // AspectRatio.of(1280, 720).
        mRatios.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    public Set<AspectRatio> getRatios() {
        return mRatios.keySet();
    }

    public SortedSet<Size> getSizes(AspectRatio ratio) {
        // An unknown ratio gives null, as with any ArrayMap lookup.
        return mRatios.get(ratio);
    }

    public void clear() {
        mRatios.clear();
    }
}
