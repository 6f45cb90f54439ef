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
import com.google.gson.Gson;
import com.dravanex.moviebrowser.Activities.MainActivity;
import com.dravanex.moviebrowser.Adapters.Browse_Adapter;
import com.dravanex.moviebrowser.Model.ListModels;
import com.dravanex.moviebrowser.Model.Movie;
import com.dravanex.moviebrowser.R;
import com.dravanex.moviebrowser.Utils.AppController;
import com.dravanex.moviebrowser.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Rated_Movies extends Fragment {
	private Browse_Adapter mAdapter;
	RelativeLayout layout_empty;
	TextView tv_empty;
	SwipeRefreshLayout refreshSwipe;
	final String TAG = "Rated Movies";
	Activity activity;
	/**
	 * totalPages starts at 1, so scrolling requests no further page until a response has set the
	 * real count.
	 */
	int pastVisiblesItems, visibleItemCount, totalItemCount, page = 1, totalPages = 1;
	boolean loading = true;
	int defaultMovieLimit = 20,updatedMovieLimit = 30;
	/**
	 * The page size that totalPages was counted at, so that scroll pages ask for that size too.
	 */
	int pageLimit = defaultMovieLimit;
	boolean getOnErrorResults = true;
	List<Movie> filteredMoviesList;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_movies, container, false);
        layout_empty = v.findViewById(R.id.layout_empty);
        tv_empty =  v.findViewById(R.id.tv_empty);
        refreshSwipe = v.findViewById(R.id.swiperefresh);

		filteredMoviesList = new ArrayList<>();
		RecyclerView recyclerView =  v.findViewById(R.id.recycler_view);
		final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
		recyclerView.setLayoutManager(layoutManager);
		// Volley answers asynchronously, so mAdapter is assigned just below before onResponse can
		// use it.
		theRequest(Helper.DEFAULT_RATING_URL,defaultMovieLimit,true);

		recyclerView.setAdapter(mAdapter = new Browse_Adapter(filteredMoviesList,activity,MainActivity.GetBooleanPref("show_movies", false, activity)));

		/*load latest movies after 1st use */
		Button btn_LatestRefresh = v.findViewById(R.id.btn_latest_refresh);
		btn_LatestRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restart paging so the next bottom reach asks for page 2, and replace the list.
				page = 1;
				theRequest(Helper.UPDATED_RATING_URL,updatedMovieLimit,true);
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				visibleItemCount = layoutManager.getChildCount();
				totalItemCount = layoutManager.getItemCount();
				pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

				// loading is cleared before a page request and set back when it settles, so one
				// bottom reach sends at most one request.
				if (loading) {
					if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
						loading = false;
						Log.i("TAGl", "inside loading tot & page = " + totalPages +" "+ page);
						if (page < totalPages) {
							Log.i("TAGl", "last inside tot & page = " + totalPages +" "+ page);
							page++;
							// Pages after the first always use the updated URL, at the page size
							// that totalPages was counted at.
							theRequest(Helper.UPDATED_RATING_URL+"&page="+page,pageLimit,false);
						}
					}
				}

			}
		});

		//Pull to refresh
		refreshSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				theRequest(Helper.UPDATED_RATING_URL,updatedMovieLimit,true);
			}
		});
		return v;
	}

	public void theRequest(String url, int limitCount, final Boolean pullToRefresh){
		Log.d("Rated Movies Request:", url+"&limit="+limitCount);
		// The spinner shows for every request, including scroll paging.
		refreshSwipe.setRefreshing(true);
		if (!Helper.isNetworkAvailable(activity)) {
            layout_empty.setVisibility(View.VISIBLE);
			refreshSwipe.setRefreshing(false);
			// A scroll page is given back, so that the next scroll asks for it again.
			if (!pullToRefresh) page--;
			loading = true;
			return;
		}
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url+"&limit="+limitCount, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						refreshSwipe.setRefreshing(false);

						ListModels listModels = new Gson().fromJson(response.toString(), ListModels.class);
						loading = true;

						List<Movie> moviesList = listModels.getMoviesData().getMovies();
						/* if movie list is null or empty */
						if (moviesList == null || moviesList.size() == 0) {
							layout_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText("Please use a VPN app to view movies if they are not loading for you.");
							return;
						}

						/* else update the array */
						layout_empty.setVisibility(View.GONE);

						// A fresh list per response, so the adapter receives only this page's
						// matches.
						filteredMoviesList = new ArrayList<>();
						for (Movie movie : moviesList) {
							// Both bounds are strict: a rating of exactly 6 or a year of exactly
							// 2000 is dropped.
							if (movie.getRating() > 6 && movie.getYear() > 2000) filteredMoviesList.add(movie);
						}


						// If every movie is filtered out, the adapter is left unchanged.
						if (filteredMoviesList != null && filteredMoviesList.size() > 0) {
							// Only paging appends; pull to refresh, the button and the error
							// retry replace.
							if (pullToRefresh) {
								refreshSwipe.setRefreshing(false);
								mAdapter.replaceItems(filteredMoviesList);
							} else {
								mAdapter.addItems(filteredMoviesList);
							}
						}


						//update totalPages
						int totalMoviesCount = listModels.getMoviesData().getMovieCount();//total movies count
						int limit = listModels.getMoviesData().getLimit(); // limit
						pageLimit = limit;

						// Rounds up: 45 movies at limit 20 give 2 full pages plus 1 partial, so 3.
						totalPages = totalMoviesCount / limit;
						if ((totalMoviesCount % limit) != 0) {
							totalPages++;
						}
						Log.d("LatestMovies", "movieCount = " + totalMoviesCount + " movieLimit = " + limit + " totalPage = " + totalPages);
					}

				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "" + error);
						// Retries once as a pull to refresh, page one of the updated URL at limit
						// 30; the flag is never set back, so later errors show the message, and
						// a failed scroll page is given back for the next scroll.
						if (getOnErrorResults) {
							page = 1;
                            theRequest(Helper.UPDATED_RATING_URL,updatedMovieLimit,true);
							loading = true;
                            getOnErrorResults = false;
						} else {
							if (!pullToRefresh) page--;
							loading = true;
							refreshSwipe.setRefreshing(false);
                            layout_empty.setVisibility(View.VISIBLE);
							tv_empty.setText("Please use a VPN app to view movies if they are not loading for you.");
						}
					}

				}
		);

		AppController.getInstance().addToRequestQueue(req, "latest_movie_list");
		AppController.getInstance().getRequestQueue().getCache().invalidate(url, true);
		// This empties the whole request cache, not only this url's entry.
		AppController.getInstance().getRequestQueue().getCache().clear();
	}

}
