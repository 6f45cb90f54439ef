package com.dravanex.moviebrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apistub.MovieApiServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the stub API server, shared by all tests, and waits on the main looper. */
public final class StubApi {

    private static MovieApiServer server;

    private StubApi() {
    }

    /** Starts the server once and points the app at it; call before the app first reads Helper. */
    public static synchronized MovieApiServer server() throws IOException {
        if (server == null) {
            server = MovieApiServer.start(0, new File("stubs/movies.json"));
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the alert that Helper.showAlert shows on the activity, or null. */
    public static String alert(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The titles that a movie grid binds, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> titles(RecyclerView grid) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.m_title)).getText().toString());
        }
        return titles;
    }
}
