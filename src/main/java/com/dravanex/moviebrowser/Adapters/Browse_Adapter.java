/*
 * Backs a RecyclerView grid of movies. Each cell shows the title and rating, and the poster only
 * when the adapter was built with showMovies. The list can be swapped whole with replaceItems or
 * extended with addItems, and each sends the matching change notice so the grid redraws. Tapping a
 * cell serializes that movie to JSON and starts DetailActivity with it.
 */
package com.dravanex.moviebrowser.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravanex.moviebrowser.Activities.DetailActivity;
import com.dravanex.moviebrowser.Model.Movie;
import com.dravanex.moviebrowser.R;
import com.google.gson.Gson;

import java.util.List;

/**
 * The movie grid: title, rating and, only when showMovies, the poster. A tap opens DetailActivity
 * with the movie as JSON in the "movie_json" extra.
 */
public class Browse_Adapter extends RecyclerView.Adapter<Browse_Adapter.ViewHolder> {

    /**
     * The adapter holds the caller's list itself, not a copy. replaceItems and addItems change
     * that same list in place.
     */
    private final List<Movie> moviesList;
    private final Context context;
    private final boolean showMovies;

    public Browse_Adapter(List<Movie> moviesList, Context context, boolean showMovies) {
        this.moviesList = moviesList;
        this.context = context;
        this.showMovies = showMovies;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceItems(List<Movie> movies) {
        // Clearing first and then adding makes the new movies replace the old ones.
        // notifyDataSetChanged then redraws every cell, because positions may all have shifted.
        moviesList.clear();
        moviesList.addAll(movies);
        notifyDataSetChanged();
    }

    public void addItems(List<Movie> movies) {
        // The new rows start at the old size. With 20 movies shown and 20 added, positions 20 to
        // 39 are reported as inserted, so the existing cells are not redrawn.
        int start = moviesList.size();
        moviesList.addAll(movies);
        notifyItemRangeInserted(start, movies.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Movie movie = moviesList.get(position);
        holder.title.setText(movie.getTitle());
        // The double is appended as Java prints it: 7.8 shows as "★ 7.8" and 8 shows as "★ 8.0".
        holder.rate.setText("★ " + movie.getRating());
        // When showMovies is false, no image is requested and the poster view is left as the
        // layout made it.
        if (showMovies) {
            Glide.with(context).load(movie.getMedium_cover_image()).into(holder.poster);
        }
        // The listener is set again on every bind, so a recycled cell always opens the movie it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("movie_json", new Gson().toJson(movie));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, rate;
        final ImageView poster;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.m_title);
            rate = view.findViewById(R.id.m_rate);
            poster = view.findViewById(R.id.m_poster);
        }
    }
}
