/*
 * Shows bitmaps in a RecyclerView and lets the user mark one of them as selected. selectedPosition
 * starts at -1 for no selection; a tap on a photo goes through the holder's clickListener, which
 * updates it and asks the adapter to rebind the affected rows. onBindViewHolder then shows the
 * check and remove icons only on the selected row and, once anything is selected, changes the
 * background of the passed-in button.
 */
package app.ui.adapter;

import app.res.DrawableIds;
import app.ui.binding.CardImageBinding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SelectableBitmapAdapter extends RecyclerView.Adapter<SelectableBitmapAdapter.ImageViewHolder> {

    public final Context context;
    public final ArrayList<Bitmap> bitmaps;
    public final Activity activity;
    /**
     * Index into bitmaps of the selected image, or -1 while nothing has been chosen; getSelected
     * returns it as it is.
     */
    public int selectedPosition = -1;

    public final Button button;

    public SelectableBitmapAdapter(ArrayList<Bitmap> images, Context context, Activity activity, Button button) {
        this.bitmaps = images;
        this.context = context;
        this.button = button;
        this.activity = activity;
    }

    public int getSelected() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectableBitmapAdapter.ImageViewHolder holder, int position) {
        Bitmap image = bitmaps.get(position);

        holder.photo.setImageBitmap(image);

        holder.photo.setVisibility(View.VISIBLE);
        // The photo's listener is set again on every bind and only forwards to the holder's
        // clickListener, which reads the position at tap time.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.clickListener.onClick(v);
            }
        });

        // This runs on every bind once a selection exists, and nothing here resets the button, so
        // it keeps the selection background after that.
        if (selectedPosition != -1)
            button.setBackground(context.getResources().getDrawable(DrawableIds.selectionBackground));

        // Both branches set the icons so a recycled holder does not keep the marks of a previously
        // selected row; INVISIBLE keeps their space so the card size stays the same.
        if (selectedPosition == position) {
            holder.removeIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.removeIcon.setVisibility(View.INVISIBLE);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public SelectableBitmapAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(new Point());
        CardImageBinding cardImageBinding = CardImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageViewHolder(cardImageBinding, display);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final ImageView removeIcon, checkIcon;

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an earlier selection, both the old and the new row are refreshed; for
                // example moving from 1 to 3 rebinds rows 1 and 3. Tapping the selected row again
                // keeps it selected and just rebinds it.
                if (selectedPosition != -1) {
                    int old = selectedPosition;
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(old);
                    notifyItemChanged(selectedPosition);
                } else {
                    // On the first selection only the tapped row needs refreshing, and its rebind
                    // also applies the button background.
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                }

            }
        };

        public ImageViewHolder(CardImageBinding cardImageBinding, Display display) {
            super(cardImageBinding.getRoot());

            this.photo = cardImageBinding.imageThird;
            this.removeIcon = cardImageBinding.imageFirst;
            this.checkIcon = cardImageBinding.imageSecond;

            Point size = new Point();
            display.getSize(size);
        }
    }
}
