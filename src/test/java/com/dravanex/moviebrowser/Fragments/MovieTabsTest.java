package com.dravanex.moviebrowser.Fragments;

import static com.dravanex.moviebrowser.StubApi.titles;
import static com.dravanex.moviebrowser.StubApi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dravanex.moviebrowser.Activities.DetailActivity;
import com.dravanex.moviebrowser.Activities.MainActivity;
import com.dravanex.moviebrowser.Model.Movie;
import com.dravanex.moviebrowser.R;
import com.dravanex.moviebrowser.StubApi;
import com.google.gson.Gson;

import apistub.MovieApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The five list tabs inside MainActivity, as the app joins them, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class MovieTabsTest {

    private MovieApiServer server;
    private MainActivity activity;
    private String noMovies, failing;

    @Before
    public void startServer() throws Exception {
        server = StubApi.server();
        noMovies = server.baseUrl() + "list_movies.json?query_term=nothing";
        failing = server.baseUrl() + "missing.json?sort_by=rating";
    }

    @After
    public void noFirebaseTree() {
        System.clearProperty("firebase.database.file");
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static RecyclerView grid(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.recycler_view);
    }

    /** Pulls the tab's list down, as its swipe refresh does. */
    private static void swipeRefresh(Fragment fragment) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.requireView().findViewById(R.id.swiperefresh))).onRefresh();
    }

    /** Turns the network off (null) or back on, and gives the network that was active. */
    private static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(info);
        return was;
    }

    /** Selects the tab, waits for its first page and gives the titles that its grid shows. */
    private List<String> firstPage(int position) {
        RecyclerView grid = grid(tab(position));
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        return titles(grid);
    }

    @Test
    public void latestTabListsByYearWithoutTheTwoDroppedTitles() {
        launch();
        assertEquals(Arrays.asList("Winter Orbit", "The Quiet Harbor", "Midnight Market", "Paper Kites",
                "Old Lighthouse"), firstPage(1));
        assertTrue(server.requests().contains("/list_movies.json?sort_by=year&limit=20"));
    }

    @Test
    public void popularTabListsByDownloads() {
        launch();
        assertEquals(Arrays.asList("Dune: Part One", "Dune: Part Two", "The Quiet Harbor", "Winter Orbit",
                "Midnight Market", "Old Lighthouse", "Paper Kites"), firstPage(2));
        assertTrue(server.requests().contains("/list_movies.json?sort_by=download_count&limit=20"));
    }

    @Test
    public void trendingTabListsByLikesWithoutTheTwoDroppedTitles() {
        launch();
        assertEquals(Arrays.asList("The Quiet Harbor", "Winter Orbit", "Old Lighthouse", "Midnight Market",
                "Paper Kites"), firstPage(3));
        assertTrue(server.requests().contains("/list_movies.json?sort_by=like_count&limit=20"));
    }

    @Test
    public void ratedTabKeepsRatingAboveSixAndYearAfter2000() {
        launch();
        assertEquals(Arrays.asList("Dune: Part Two", "Dune: Part One", "The Quiet Harbor", "Winter Orbit"),
                firstPage(4));
        assertTrue(server.requests().contains("/list_movies.json?sort_by=rating&limit=20"));
    }

    @Test
    public void tappingAMovieOpensItsDetails() {
        launch();
        RecyclerView grid = grid(tab(0));
        waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        Movie movie = new Gson().fromJson(next.getStringExtra("movie_json"), Movie.class);
        assertEquals("The Quiet Harbor", movie.getTitle());
        assertEquals(4, movie.getTorrents().size());
    }

    @Test
    public void everyRefreshButtonAndEverySwipeRefreshReplaceTheList() throws Exception {
        launch();
        for (int position = 0; position < 5; position++) {
            Fragment fragment = tab(position);
            RecyclerView grid = grid(fragment);
            waitUntil(() -> grid.getAdapter().getItemCount() > 0);
            List<String> first = titles(grid);
            SwipeRefreshLayout swipe = fragment.requireView().findViewById(R.id.swiperefresh);

            fragment.requireView().findViewById(R.id.btn_latest_refresh).performClick();
            waitUntil(() -> !swipe.isRefreshing());
            assertEquals(first, titles(grid));

            swipeRefresh(fragment);
            waitUntil(() -> titles(grid).equals(first) && !swipe.isRefreshing());
        }
        assertTrue(server.requests().contains("/list_movies.json?sort_by=date_added&limit=30"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scrollingToTheEndLoadsTheNextPagesAtTheRefreshedSizeUntilTheLast() throws Exception {
        launch();
        Browse_Movies browse = tab(0);
        RecyclerView grid = grid(browse);
        waitUntil(() -> grid.getAdapter().getItemCount() == 7);
        int before = server.requests().size();

        // A refresh at three movies a page: seven movies make three pages.
        browse.updatedMovieLimit = 3;
        swipeRefresh(browse);
        waitUntil(() -> browse.totalPages == 3 && browse.loading);
        waitUntil(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.getAdapter().getItemCount() == 7 && browse.loading;
        });
        grid.scrollToPosition(0);
        grid.scrollToPosition(6);
        waitUntil(() -> !browse.loading);
        assertEquals(Arrays.asList("Dune: Part Two", "The Quiet Harbor", "Winter Orbit", "Dune: Part One",
                "Midnight Market", "Old Lighthouse", "Paper Kites"), titles(grid));
        List<String> asked = server.requests().subList(before, server.requests().size()).stream()
                .filter(request -> request.contains("date_added")).collect(Collectors.toList());
        assertEquals(Arrays.asList("/list_movies.json?sort_by=date_added&limit=3",
                "/list_movies.json?sort_by=date_added&page=2&limit=3",
                "/list_movies.json?sort_by=date_added&page=3&limit=3"), asked);

        // Page two is reached offline, so it is not asked for; back online, the next scroll asks.
        swipeRefresh(browse);
        NetworkInfo online = network(null);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3 && !browse.refreshSwipe.isRefreshing());
        network(online);
        int offline = server.requests().size();
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        ((List<RecyclerView.OnScrollListener>) listeners.get(grid)).get(0).onScrolled(grid, 0, 0);
        waitUntil(() -> grid.getAdapter().getItemCount() > 3);
        assertEquals("/list_movies.json?sort_by=date_added&page=2&limit=3", server.requests().get(offline));
    }

    @Test
    public void offlineEveryTabShowsTheEmptyLayoutAndAsksForNothingUntilItsRefreshButtonOnline() {
        NetworkInfo online = network(null);
        launch();
        for (int position = 0; position < 5; position++) {
            int before = server.requests().size();
            Fragment fragment = tab(position);
            assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.layout_empty).getVisibility());
            assertFalse(((SwipeRefreshLayout) fragment.requireView().findViewById(R.id.swiperefresh)).isRefreshing());
            assertEquals(before, server.requests().size());

            // Back online, the refresh button loads the list and hides the empty layout.
            network(online);
            fragment.requireView().findViewById(R.id.btn_latest_refresh).performClick();
            waitUntil(() -> grid(fragment).getAdapter().getItemCount() > 0);
            assertEquals(View.GONE, fragment.requireView().findViewById(R.id.layout_empty).getVisibility());
            network(null);
        }
    }

    @Test
    public void fourTabsAppendTheirFirebaseMoviesWhenTheApiGivesNoneOrFails() throws Exception {
        File tree = File.createTempFile("firebase", ".json");
        Files.writeString(tree.toPath(), "{\"latest\":{\"movies\":[{\"id\":1,\"title\":\"latest\"}]},"
                + "\"Trending\":{\"movies\":{\"m1\":{\"id\":2,\"title\":\"Trending\"}}},"
                + "\"Popular\":{\"movies\":[{\"id\":3,\"title\":\"Popular\"}]},"
                + "\"HighRating\":{\"movies\":[{\"id\":4,\"title\":\"HighRating\"}]}}");
        System.setProperty("firebase.database.file", tree.getPath());
        launch();
        String[] paths = {"latest", "Trending", "Popular", "HighRating"};
        for (int position = 0; position < 4; position++) {
            Fragment fragment = tab(position);
            RecyclerView grid = grid(fragment);
            waitUntil(() -> grid.getAdapter().getItemCount() > 0);
            int shown = grid.getAdapter().getItemCount();
            for (String url : new String[]{noMovies, failing}) {
                fragment.getClass().getMethod("theRequest", String.class, int.class, Boolean.class)
                        .invoke(fragment, url, 20, true);
            }
            waitUntil(() -> grid.getAdapter().getItemCount() == shown + 2);
            List<String> titles = titles(grid);
            assertEquals(Arrays.asList(paths[position], paths[position]), titles.subList(shown, shown + 2));
        }
    }

    @Test
    public void ratedShowsTheMessageOnNoMoviesAndRetriesOnceOnError() {
        launch();
        Rated_Movies rated = tab(4);
        RecyclerView grid = grid(rated);
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        View empty = rated.requireView().findViewById(R.id.layout_empty);
        TextView message = rated.requireView().findViewById(R.id.tv_empty);

        rated.theRequest(noMovies, 20, true);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Please use a VPN app to view movies if they are not loading for you.", message.getText().toString());

        // The first failure is retried as a pull to refresh, whose movies replace the list.
        List<String> shown = titles(grid);
        int before = server.requests().size();
        rated.theRequest(failing, 20, true);
        waitUntil(() -> server.requests().subList(before, server.requests().size())
                .contains("/list_movies.json?sort_by=rating&limit=30") && !rated.refreshSwipe.isRefreshing());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(shown, titles(grid));

        // The second failure shows the message and is not retried.
        rated.theRequest(failing, 20, true);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && !rated.refreshSwipe.isRefreshing());
        assertEquals(shown, titles(grid));
    }
}
