/*
 * Shows popular movies in a three-column grid, loaded page by page from a JSON API through Volley
 * and displayed by a Browse_Adapter. onCreateView builds the views and sends the first request. It
 * also wires a refresh button, a swipe refresh and a scroll listener, all of which go through
 * theRequest. theRequest shares page, totalPages, pageLimit and loading with the scroll listener:
 * each non-empty response recounts totalPages from the server's count and page size, and scrolling
 * asks for the next page only while page is below it. When the API sends no movies or fails,
 * getFirebaseMoviesList appends a copy read from the Firebase path Popular/movies.
 */
package com.dravanex.moviebrowser.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.dravanex.moviebrowser.Activities.MainActivity;
import com.dravanex.moviebrowser.Adapters.Browse_Adapter;
import com.dravanex.moviebrowser.Model.ListModels;
import com.dravanex.moviebrowser.Model.Movie;
import com.dravanex.moviebrowser.R;
import com.dravanex.moviebrowser.Utils.AppController;
import com.dravanex.moviebrowser.Utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 *  A simple {@link Fragment} subclass.
 */
public class Popular_Movies extends Fragment {
    final String TAG = "Popular Movies";
    private Browse_Adapter mAdapter;
    Activity activity;
    RelativeLayout layout_empty;
    TextView tv_empty;
    SwipeRefreshLayout refreshSwipe;
    /**
     * These are filled from the layout manager on each scroll and are only read inside onScrolled.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems;
    /**
     * page is the last page asked for. totalPages starts at 1, so no scroll page is requested
     * until a response has recounted it.
     */
    int page = 1, totalPages = 1;
    /**
     * Gate for scroll paging. It is cleared when the list end is reached and set again only when
     * that request settles, so at most one scroll request is in flight.
     */
    boolean loading = true;
    /**
     * The smaller size is used for the first load; the larger one is used by both refresh actions.
     * Scroll pages use pageLimit, the page size that totalPages was counted at.
     */
    int defaultMovieLimit = 20, updatedMovieLimit = 30, pageLimit = defaultMovieLimit;
    /**
     * Set in onCreate, so it exists before any request can fall back to Firebase.
     */
    FirebaseDatabase firebase_db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept for the layout manager, the adapter and the network check.
        activity = getActivity();
        firebase_db = FirebaseDatabase.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_movies, container, false);

        layout_empty = v.findViewById(R.id.layout_empty);
        tv_empty = v.findViewById(R.id.tv_empty);
        refreshSwipe = v.findViewById(R.id.swiperefresh);

        // The adapter starts empty; the fragment fills it only by calling replaceItems and
        // addItems on the adapter.
        List<Movie> moviesList = new ArrayList<>();

        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

        recyclerView.setLayoutManager(layoutManager);

        // The first load is sent before mAdapter is set on the next lines; the response listeners
        // that use the adapter run only once Volley answers the request.
        theRequest(Helper.DEFAULT_POPULAR_URL, defaultMovieLimit, true);
        boolean show_movies = MainActivity.GetBooleanPref("show_movies", false, activity);
        mAdapter = new Browse_Adapter(moviesList, activity, show_movies);
        recyclerView.setAdapter(mAdapter);

        Button btn_latest_refresh = v.findViewById(R.id.btn_latest_refresh);
        btn_latest_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the swipe refresh, this restarts paging and replaces the list.
                page = 1;
                theRequest(Helper.UPDATED_POPULAR_URL, updatedMovieLimit, true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    // True when the last item is on screen: with 9 children shown from position 21
                    // of 30 items, 9 + 21 = 30 meets the total.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the page check, so if no page is left, loading stays
                        // false and scrolling sends nothing more until a later response or offline
                        // attempt sets it again.
                        loading = false;
                        Log.i("TAGl", "inside loading tot & page = " + totalPages + " " + page);

                        if (page < totalPages) {
                            Log.i("TAGl", "last inside tot & page = " + totalPages + " " + page);
                            page++;
                            // Scroll pages always use the default URL plus the page number, and
                            // the last page size the server reported. They are appended rather
                            // than replacing the list.
                            theRequest(Helper.DEFAULT_POPULAR_URL + "&page=" + page, pageLimit, false);
                        }
                    }
                }
            }
        });

        refreshSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Setting page back to 1 lets scrolling start again from page 2 after the fresh
                // list arrives.
                theRequest(Helper.UPDATED_POPULAR_URL, updatedMovieLimit, true);
            }
        });
        return v;
    }

    /**
     * Sends one GET for url with &limit appended and routes the result by swipeRefresh: true
     * replaces the adapter's list and false appends a scroll page. The spinner is turned on here
     * and turned off in each outcome.
     */
    public void theRequest(String url, int limit, final Boolean swipeRefresh) {
        refreshSwipe.setRefreshing(true);

        // Offline: no request is sent and the Firebase fallback is not tried. A scroll page is
        // given back, so that the next scroll asks for it again.
        if (!Helper.isNetworkAvailable(activity)) {
            layout_empty.setVisibility(View.VISIBLE);
            refreshSwipe.setRefreshing(false);
            if (!swipeRefresh) page--;
            loading = true;
        } else {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url + "&limit=" + limit, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    refreshSwipe.setRefreshing(false);
                    // Gson maps the whole response onto ListModels; the movies, their total count
                    // and the page size are all read from its getMoviesData().
                    ListModels listModels = new Gson().fromJson(response.toString(), ListModels.class);

                    // Set before the movie check, so an empty answer also reopens scroll paging
                    // while page keeps its new value.
                    loading = true;
                    layout_empty.setVisibility(View.GONE);
                    List<Movie> moviesList = listModels.getMoviesData().getMovies();
                    if (moviesList != null && !moviesList.isEmpty()) {
                        if (swipeRefresh) {
                            refreshSwipe.setRefreshing(false);
                            mAdapter.replaceItems(moviesList);
                        } else {
                            mAdapter.addItems(moviesList);
                        }

                        int movie_count = listModels.getMoviesData().getMovieCount();
                        int movie_limit = listModels.getMoviesData().getLimit();
                        // Later scroll pages ask for the same size the count was made at, so page
                        // numbers line up with totalPages.
                        pageLimit = movie_limit;
                        // Pages are rounded up: 45 movies at 20 a page give 45 / 20 = 2 with 5
                        // left over, so totalPages becomes 3.
                        totalPages = movie_count / movie_limit;

                        if ((movie_count % movie_limit) != 0) {
                            totalPages = totalPages + 1;
                        }

                        Log.d(TAG, "movieCount = " + movie_count + " movieLimit = " + movie_limit + " totalPage = " + totalPages);
                    } else {
                        // Fall back to the Firebase copy when the API returns no movies
                        getFirebaseMoviesList();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "" + error);
                    refreshSwipe.setRefreshing(false);
                    // Any Volley error also falls back to Firebase. A failed scroll page is given
                    // back, so that the next scroll asks for it again.
                    if (!swipeRefresh) page--;
                    loading = true;
                    getFirebaseMoviesList();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 ");
                    return headers;
                }
            };
            // The request is queued under TAG through the app's shared AppController queue.
            AppController.getInstance().addToRequestQueue(jsObjRequest, TAG);
        }
    }

    /**
     * Reads every child of Popular/movies once, turns each into a Movie and appends the batch to
     * the adapter. It never replaces the list, even after a refresh, and leaves page and
     * totalPages unchanged.
     */
    private void getFirebaseMoviesList() {
        DatabaseReference myRef = firebase_db.getReference().child("Popular/movies");

        final List<Movie> moviesList = new ArrayList<>();
        // The listener fires once, with the current data, and is then removed.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    Movie movie = noteDataSnapshot.getValue(Movie.class);
                    moviesList.add(movie);
                }
                mAdapter.addItems(moviesList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged, and the list is left as it was.
                Log.d("Firebase DB", "Error");
            }
        });
    }

}
