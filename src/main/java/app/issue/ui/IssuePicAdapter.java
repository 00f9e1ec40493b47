/*
 * Shows the picked pictures plus a trailing add cell in a RecyclerView, with at most nine cells.
 * The backing list from BaseListAdapter holds only real pictures. A null item from getItem is
 * drawn as the add cell, and bind shows or hides the picture group to match. Taps go to a
 * PicActionListener with the position captured at bind time, so addItem and removePicture refresh
 * every cell to keep those positions current.
 */
package app.issue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.base.BaseListAdapter;
import g.a.a.a.g0.imageload.ImageLoader;
import app.parking.data.Picture;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class IssuePicAdapter extends BaseListAdapter<Picture, IssuePicAdapter.PicViewHolder> {
    public final PicActionListener listener;

    public IssuePicAdapter(PicActionListener l) {
        listener = l;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView attaches the row itself.
        return new PicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_parking_issue_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        Picture image = getItem(position);
        holder.bind(image);
        if (image != null) {
            // Clears a click handler left on a recycled holder that was last bound as the add
            // cell. Without this, tapping anywhere on a picture cell would still call onAddClick.
            holder.itemView.setOnClickListener(null);
            // Both handlers capture position as an int at bind time, so they go stale unless the
            // cell is rebound after the list changes.
            PicViewHolder.getRemoveButton(holder).setOnClickListener(v -> listener.onItemClick(position));
            PicViewHolder.getPickedImage(holder).setOnClickListener(v -> listener.onRemoveClick(position));
        } else {
            holder.itemView.setOnClickListener(v -> listener.onAddClick());
        }
    }

    // One extra slot for the "add" cell, at most 9 cells
    @Override
    public int getItemCount() {
        // Example: 3 pictures give 4 cells and 8 pictures give 9. 9 pictures also give 9, so no
        // cell remains beyond the pictures.
        return Math.min(9, super.getItemCount() + 1);
    }

    public void addItem(Picture image) {
        // Appends to the shared backing list and rebinds every cell.
        getItems().add(image);
        notifyDataSetChanged();
    }

    /**
     * The picked pictures, without the add cell.
     */
    public List<Picture> getPictures() {
        return getItems();
    }

    /**
     * Every cell is rebound, since the click positions are captured at bind time.
     */
    public void removePicture(int index) {
        // When isValidPosition rejects the index, the list is left untouched and nothing is
        // refreshed.
        if (isValidPosition(index)) {
            getItems().remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the three child views, looked up once per inflated row.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        /**
         * bind sets this group visible for a picture and gone for the add cell.
         */
        public final Group pickedGroup;
        public final ImageView pickedImage;
        public final ImageView removeButton;

        public PicViewHolder(View itemView) {
            super(itemView);
            pickedGroup = itemView.findViewById(R.id.g_picked);
            pickedImage = itemView.findViewById(R.id.iv_picked);
            removeButton = itemView.findViewById(R.id.iv_remove);
        }

        public static ImageView getRemoveButton(PicViewHolder holder) {
            return holder.removeButton;
        }

        public static ImageView getPickedImage(PicViewHolder holder) {
            return holder.pickedImage;
        }

        /**
         * A null image marks the add cell. For a picture, the image is loaded from its URL into
         * pickedImage.
         */
        public void bind(Picture image) {
            if (image != null) {
                pickedGroup.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this.itemView.getContext(), pickedImage, image.getUrl());
            } else {
                pickedGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives cell taps. The int arguments are adapter positions captured at bind time.
     */
    public interface PicActionListener {
        void onAddClick();

        void onItemClick(int position);

        void onRemoveClick(int position);
    }
}
