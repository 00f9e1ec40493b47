/*
 * Shows an issue's pictures in a RecyclerView, loading each one into an ImageView through
 * ImageLoader. setItems pads the list with nulls so its length becomes a multiple of three. A null
 * entry hides its image when bound, and getImageUrls skips nulls.
 */
package app.issue.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.base.BaseListAdapter;
import app.parking.data.Picture;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class PicAdapter extends BaseListAdapter<Picture, PicAdapter.PicViewHolder> {

    public final Context context;

    public PicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item at this position may be one of the padding nulls, which bindPicture turns into
        // a hidden image.
        holder.bindPicture(getItem(position), context);
    }

    public ArrayList<String> getImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        // Padding nulls are skipped, so the result holds only the URLs of real pictures, in list
        // order.
        for (Picture item : getItems()) {
            if (item != null) {
                urls.add(item.getUrl());
            }
        }
        return urls;
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public void bindPicture(Picture picture, Context context) {
            if (picture == null) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, imageView, picture.getImage());
            }
        }

        public PicViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_pic);
        }
    }

    @Override
    public void setItems(Collection<Picture> newItems) {
        List<Picture> items = getItems();
        // The list is cleared before the null check, so passing null leaves the adapter empty.
        items.clear();
        if (newItems != null) {
            int size = newItems.size();
            items.addAll(newItems);
            //补null让列表项能填满，不让item展开填不满
            if (size % 3 == 1) {
                items.add(size - 1, null);
                items.add(size - 1, null);
            } else if (size % 3 == 2) {
                items.add(size - 1, null);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_issue_detail_pics, parent, false));
    }
}
