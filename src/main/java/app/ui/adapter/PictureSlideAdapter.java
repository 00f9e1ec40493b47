/*
 * Pages through a list of pictures in a ViewPager, with one zoomable TouchImageView per page. Each
 * string in pictures is either a URL or a local file path, and useUrl picks which for the whole
 * list. instantiateItem builds the page view, adds it to the container and returns it as the page
 * key. isViewFromObject matches a page by identity with that key, and destroyItem removes the same
 * view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ortiz.touchview.TouchImageView;

import g.a.a.a.g0.imageload.ImageLoader;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class PictureSlideAdapter extends PagerAdapter {
    /**
     * Must be non-null before the pager asks for a count, because getCount reads its size with no
     * null check.
     */
    public List<String> pictures;
    public boolean useUrl;

    public PictureSlideAdapter(List<String> list, boolean url) {
        pictures = list;
        useUrl = url;
    }

    /**
     * Returns null for a null or empty list. The position is not checked here, and instantiateItem
     * range-checks it first.
     */
    public final ImageView createImageView(Context context, int position) {
        if (pictures == null || pictures.size() == 0) {
            return null;
        }
        TouchImageView imageView = new TouchImageView(context);
        if (useUrl) {
            // When useUrl is set, the string is loaded as a URL; otherwise it is wrapped in a File
            // and loaded from disk. Both show the default picture as a placeholder.
            ImageLoader.loadImageWithPlaceholder(context, imageView, pictures.get(position), R.drawable.default_pic_icon);
        } else {
            ImageLoader.loadFileWithPlaceholder(context, imageView, new File(pictures.get(position)), R.drawable.default_pic_icon);
        }
        return imageView;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough to pair them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A missing container, an empty list or a position outside 0..count-1 yields no page.
        if (container == null || getCount() == 0 || position < 0 || position >= getCount()) {
            return null;
        }
        ImageView imageView = createImageView(container.getContext(), position);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container == null) {
            return;
        }
        // The object is the view instantiateItem added, so removing it undoes that add.
        container.removeView((View) object);
    }
}
