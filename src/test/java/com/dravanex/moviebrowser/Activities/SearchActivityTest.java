/*
 * Exercises Search_Activity against the stub API. It covers a matching query, sending the query
 * from the keyboard, the not-found state for no matches or a failed request, and the alerts for an
 * empty field or no network. The checks that no request was sent compare the server's request
 * count before and after the search.
 */
package com.dravanex.moviebrowser.Activities;

import static com.dravanex.moviebrowser.StubApi.alert;
import static com.dravanex.moviebrowser.StubApi.titles;
import static com.dravanex.moviebrowser.StubApi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.moviebrowser.Model.Movie;
import com.dravanex.moviebrowser.R;
import com.dravanex.moviebrowser.StubApi;
import com.google.gson.Gson;

import apistub.MovieApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private MovieApiServer server;
    private Search_Activity activity;
    private EditText field;

    @Before
    public void open() throws Exception {
        server = StubApi.server();
        // Every test starts with a fresh activity and a handle on its query field.
        activity = Robolectric.buildActivity(Search_Activity.class).setup().get();
        field = activity.findViewById(R.id.search_query);
    }

    /**
     * Fills the field and presses the search button, the same path a user takes.
     */
    private void search(String query) {
        field.setText(query);
        activity.findViewById(R.id.search_button).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void aQueryListsItsMatchesAndATapOpensTheMovie() {
        RecyclerView grid = activity.findViewById(R.id.search_recycler);
        search("dune");
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Dune: Part Two", "Dune: Part One"), titles(grid));
        // The query is sent as query_term with sort_by=rating, and the info and not-found views
        // are hidden once results show.
        assertTrue(server.requests().contains("/list_movies.json?query_term=dune&sort_by=rating"));
        assertEquals(View.GONE, visibility(R.id.search_info));
        assertEquals(View.GONE, visibility(R.id.tv_not_found));

        // The keyboard's search action sends the query too, and the new matches replace the old.
        field.setText("quiet harbor");
        // The keyboard's search action triggers a search like the button does, and its results
        // replace the earlier matches rather than adding to them.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> titles(grid).equals(Collections.singletonList("The Quiet Harbor")));

        waitUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the tapped movie as JSON, and id 101 identifies The Quiet Harbor.
        assertEquals(101, (int) new Gson().fromJson(next.getStringExtra("movie_json"), Movie.class).getId());
    }

    @Test
    public void anEmptyFieldAlertsAndAsksForNothing() {
        // Comparing request counts proves the empty query was rejected before any network call.
        int before = server.requests().size();
        search("");
        assertEquals("Error: Movie Name cannot be empty", alert(activity));
        assertEquals(before, server.requests().size());
    }

    @Test
    public void noMatchShowsNotFoundAndTheInfo() {
        // A query that matches nothing shows the not-found text and the info view, and hides the
        // grid.
        search("nothing like this");
        waitUntil(() -> visibility(R.id.tv_not_found) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(R.id.search_info));
        assertEquals(View.GONE, visibility(R.id.search_recycler));
    }

    @Test
    public void aFailedRequestShowsNotFound() {
        // Calling searchRequest directly with a path the stub does not serve makes the request
        // fail. The failure must still show not-found and set the progress bar to INVISIBLE.
        activity.searchRequest(server.baseUrl() + "missing.json?query_term=dune", true);
        waitUntil(() -> visibility(R.id.tv_not_found) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.search_recycler));
        assertEquals(View.INVISIBLE, visibility(R.id.progressbar));
    }

    @Test
    public void offlineAlertsAndAsksForNothing() {
        // Removing the active network makes isNetworkAvailable report offline. The search then
        // alerts with the "No Internet!" title and sends nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = server.requests().size();
        search("dune");
        assertEquals("No Internet!: Please check your Internet Connection", alert(activity));
        assertEquals(before, server.requests().size());
    }
}
