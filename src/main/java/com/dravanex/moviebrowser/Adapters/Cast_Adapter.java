/*
 * Feeds the horizontal cast list on the movie detail screen, one cell per cast member with a name
 * and an image loaded through Glide. The list starts as whatever the caller passes in, and
 * addItems appends more members with a range-insert notice so only the new cells are drawn.
 */
package com.dravanex.moviebrowser.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravanex.moviebrowser.Model.MovieCast;
import com.dravanex.moviebrowser.R;

import java.util.List;

/**
 * The cast row of the detail screen: each member's name and image.
 */
public class Cast_Adapter extends RecyclerView.Adapter<Cast_Adapter.ViewHolder> {

    /**
     * This is the caller's list, held without copying; addItems grows it in place.
     */
    private final List<MovieCast> castList;
    private final Context context;

    public Cast_Adapter(List<MovieCast> castList, Context context) {
        this.castList = castList;
        this.context = context;
    }

    public void addItems(List<MovieCast> cast) {
        // The inserted range starts at the old size. Two members added to an empty list notify
        // positions 0 and 1.
        int start = castList.size();
        castList.addAll(cast);
        notifyItemRangeInserted(start, cast.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_cast, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MovieCast cast = castList.get(position);
        holder.name.setText(cast.getName());
        // Unlike the movie grid, the cast image is always loaded; there is no flag to skip it.
        Glide.with(context).load(cast.getUrl_small_image()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return castList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_cast);
            image = view.findViewById(R.id.img_cast);
        }
    }
}
