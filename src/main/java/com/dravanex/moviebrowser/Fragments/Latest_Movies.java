/*
 * Shows the latest movies from a remote JSON API in a three-column grid. It pages in more results
 * on scroll and reloads with a larger limit from a refresh button or a swipe refresh. theRequest
 * queues a Volley GET, parses the reply with Gson and drops two titles matched case-insensitively.
 * It then replaces or extends the adapter's list depending on isRefresh. The reply's count and
 * limit set totalPages and pageLimit, which gate the next scroll request. The scroll listener and
 * the callbacks coordinate through page and loading. When the API gives no movies or fails, a
 * single Firebase read under Trending/movies is appended without the title filter.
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
 * Display latest movies
 */
public class Latest_Movies extends Fragment {

    /**
     * Tag attached to each request this fragment adds to the shared request queue.
     */
    private final String TAG = "Latest Movies";
    private Browse_Adapter mAdapter;
    SwipeRefreshLayout refreshSwipe;
    RelativeLayout layout_empty;
    TextView tv_empty;

    //pagination
    Activity activity;
    FirebaseDatabase firebase_db;
    /**
     * The current page, counting from 1. Refreshes set it back to 1, and a failed scroll load
     * decrements it.
     */
    int page = 1;
    /**
     * Starting at 1 keeps the scroll listener from asking for page 2 before any reply has been
     * counted.
     */
    int totalPages = 1;
    int totalItemCount;
    int visibleItemCount;
    int pastVisiblesItems;
    /**
     * Gate for scroll loads. It is cleared when the bottom is reached and set again only when a
     * request succeeds, fails or finds no network.
     */
    boolean loading = true;

    //top movie limit
    int defaultMovieLimit = 20; //default movie limit
    /**
     * The larger limit is what both the refresh button and the swipe refresh ask for.
     */
    int updatedMovieLimit = 30; // movie limit used on refresh
    /**
     * The page size that totalPages was counted at, so that scroll pages ask for that size too.
     */
    int pageLimit = defaultMovieLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored once and reused as the context for the layout manager, preferences, adapter and
        // network check.
        activity = getActivity();

        firebase_db = FirebaseDatabase.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_movies, container, false);

        layout_empty = rootView.findViewById(R.id.layout_empty);
        tv_empty = rootView.findViewById(R.id.tv_empty);
        refreshSwipe = rootView.findViewById(R.id.swiperefresh);

        ArrayList<Movie> moviesList = new ArrayList<Movie>();

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Three columns per row. Positions used by the scroll listener are item positions, not
        // rows.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);

        // This runs before mAdapter is assigned. Only the no-network branch executes right away,
        // and it leaves the adapter alone. The response callbacks come after the queued request
        // settles.
        theRequest(Helper.DEFAULT_LATEST_URL, defaultMovieLimit,true);

        // The show_movies preference defaults to false and decides how the adapter is set up.
        boolean show_movies = MainActivity.GetBooleanPref("show_movies", false, activity);
        mAdapter = new Browse_Adapter(moviesList, activity, show_movies);
        recyclerView.setAdapter(mAdapter);

        Button btn_latest_refresh = rootView.findViewById(R.id.btn_latest_refresh);
        btn_latest_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Page numbering restarts so that the next scroll asks for page 2 of the fresh
                // list.
                page = 1;
                // Like the swipe refresh, this restarts paging and replaces the list.
                theRequest(Helper.UPDATED_LATEST_URL, updatedMovieLimit,true);

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // For example, 6 children showing, the first at position 24 and 30 items total
                // puts the last item on screen.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // loading acts as a gate so one arrival at the bottom starts at most one page
                // request. Only the request's settling sets it back to true.
                if (loading) {
                    // With those numbers, 6 + 24 = 30 >= 30, which triggers a load.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        Log.i("TAGl","inside loading tot & page = " + totalPages + " "+ page);
                        // Once page equals totalPages, nothing is requested and loading remains
                        // false until a later request's callback restores it.
                        if(page < totalPages){
                            Log.i("TAGl","last inside tot & page = " + totalPages + " "+ page);
                            page+=1;
                            theRequest(Helper.DEFAULT_LATEST_URL+"&page="+page, pageLimit,false);
                        }

                    }
                }

            }
        });

        refreshSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Behaves like the refresh button: page 1, the updated URL and the larger limit,
                // and the result replaces the list.
                page = 1;
                theRequest(Helper.UPDATED_LATEST_URL, updatedMovieLimit,true);
            }

        });

        return rootView;
    }

    /**
     * Fetches movies from url with the given limit. If isRefresh is true, the adapter's list is
     * replaced. Otherwise the movies are appended, and a failure hands the page number back.
     */
    public void theRequest(String url,int limit, Boolean isRefresh) {

        // Every load shows the spinner, and every outcome below hides it again.
        refreshSwipe.setRefreshing(true);

        // With no network, the empty layout is shown, the spinner stops and no request is queued.
        // A scroll page is given back, so that the next scroll asks for it again.
        if (!Helper.isNetworkAvailable(activity)) {
            layout_empty.setVisibility(View.VISIBLE);
            refreshSwipe.setRefreshing(false);
            if (!isRefresh) page--;
            loading = true;
            return;
        }
        // The limit is added with "&", which assumes url already has a query string.
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                url+"&limit="+limit, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        refreshSwipe.setRefreshing(false);

                        ListModels movieItems = new Gson().fromJson(response.toString(), ListModels.class);
                        // loading is set before the list is checked, so even an empty reply lets
                        // scrolling trigger again.
                        loading = true;
                        layout_empty.setVisibility(View.GONE);

                        List<Movie> moviesList = movieItems.getMoviesData().getMovies();

                        if (moviesList != null && !moviesList.isEmpty()){


                            // A new list holds the movies that pass the filter below, leaving the
                            // parsed list as it is.
                            List<Movie> filteredMoviesList = new ArrayList<Movie>();

                            for (Movie movie: moviesList){

                                // Titles equal to either string, in any letter case, are left out
                                // of the displayed list.
                                if (!movie.getTitle().equalsIgnoreCase("Dune: Part One") &&
                                !movie.getTitle().equalsIgnoreCase("Dune: Part Two"))
                                {
                                    filteredMoviesList.add(movie);
                                }
                            }


                            // A page with every movie filtered out still replaces or extends the
                            // list with nothing, and still updates the paging values.
                            if (isRefresh){
                                refreshSwipe.setRefreshing(false);
                                mAdapter.replaceItems(filteredMoviesList);
                            } else{
                                mAdapter.addItems(filteredMoviesList);
                            }

                            int movie_count = movieItems.getMoviesData().getMovieCount();
                            int movie_limit = movieItems.getMoviesData().getLimit();
                            // Stores the limit the server reports, so that further pages use the
                            // size totalPages was derived from.
                            pageLimit = movie_limit;

                            // Division rounded up. A count of 61 with a limit of 30 gives 61/30 =
                            // 2, and the remainder of 1 makes it 3.
                            totalPages = movie_count/movie_limit;
                            if (movie_count % movie_limit != 0) { totalPages = totalPages + 1;}

                            Log.d("Latest Movies","movieCount = "+movie_count
                                    +" movieLimit = "+movie_limit + " totalPage = "+totalPages);

                        }
                        else{

                            /*get list from firebase*/

                            getFirebaseMoviesList();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged and the spinner stops before the Firebase fallback starts.
                Log.e("Latest Movies", "" + error);
                refreshSwipe.setRefreshing(false);
                // A failed request also falls back to Firebase. A failed scroll page is given back,
                // so that the next scroll asks for it again.
                if (!isRefresh) page--;
                loading = true;
                getFirebaseMoviesList();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // The only header sent is this User-Agent.
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("User-Agent", "Mozilla/5.0 ");

                return headers;
            }
        };

        // Queued for asynchronous delivery. onResponse or onErrorResponse runs later, after this
        // method has returned.
        AppController.getInstance().addToRequestQueue(movieReq, TAG);
    }

    /**
     * Reads every child under Trending/movies once as a Movie and appends the result to the
     * adapter. It is used when the API gives no movies or fails. Unlike the API path, these titles are not
     * filtered.
     */
    private void getFirebaseMoviesList(){
        DatabaseReference databaseReference = firebase_db.getReference().child("Trending/movies");
        // Built anew for each fallback, so only this read's children are added.
        List<Movie> moviesList = new ArrayList<Movie>();
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    Movie movie = ds.getValue(Movie.class);
                    moviesList.add(movie);

                }
                // Always appended, even after a refresh, so the fallback items follow any movies
                // already listed.
                mAdapter.addItems(moviesList);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read only writes a log entry, and nothing on screen changes.
                Log.d("Firebase DB", "Error");
            }
        });
    }
}
