/*
 * Runs a movie search screen: the user types a title, and the app fetches matching movies as JSON
 * and shows them in a three-column grid. Tapping the button or pressing the keyboard's search
 * action goes through onSearchClick, which rejects empty text, hides the keyboard, builds the URL
 * with generateSearchUrlYTS and passes it to searchRequest. Volley then fetches the JSON, and Gson
 * parses it into ListModels. The movies go to the adapter, or the not-found views appear. The
 * progress bar is shown before each request and hidden in both the success and error callbacks.
 */
package com.dravanex.moviebrowser.Activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.gson.Gson;
import com.dravanex.moviebrowser.Adapters.Browse_Adapter;
import com.dravanex.moviebrowser.Model.ListModels;
import com.dravanex.moviebrowser.Model.Movie;
import com.dravanex.moviebrowser.R;
import com.dravanex.moviebrowser.Utils.AppController;
import com.dravanex.moviebrowser.Utils.Helper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Search_Activity extends AppCompatActivity {

    ProgressBar progressBar;
    RecyclerView searchrecycler;
    Button search;
    EditText editsearch;
    ListModels listModels;
    TextView tv_not_found;
    LinearLayout search_info;
    Context context;
    private Browse_Adapter mAdapter;
    /*Variables*/
    List<Movie> moviesList;
    boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_search);
        context = this;
        moviesList = new ArrayList<>();


        // The banner is loaded only when the ad SDK has finished initializing. findViewById
        // returns null when the layout has no view with that id, so the null check skips the load
        // in that case.
        if (AppLovinSdk.getInstance( context ).isInitialized())
        {
            MaxAdView adView = findViewById( R.id.layout_banner );
            if(adView != null)
            {
                adView.loadAd();
            }
        }

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_not_found = findViewById(R.id.tv_not_found);
        search_info = findViewById(R.id.search_info);

        editsearch = findViewById(R.id.search_query);
        searchrecycler = findViewById(R.id.search_recycler);
        search = findViewById(R.id.search_button);
        progressBar = findViewById(R.id.progressbar);

        // The second argument sets three columns per row in the result grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        searchrecycler.setLayoutManager(layoutManager);
        searchrecycler.setItemAnimator(new DefaultItemAnimator());
        // This preference is read once, when the screen is created, and defaults to false. A
        // change made while the screen is open does not reach the adapter.
        boolean showMovies = MainActivity.GetBooleanPref( "show_movies", false, context );
        mAdapter = new Browse_Adapter(moviesList, context, showMovies);
        searchrecycler.setAdapter(mAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick(v);
            }
        });
        editsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Any other action returns
                // false, so the editor's default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClick(editsearch);
                    return true;
                }
                return false;
            }
        });
    }

    private void onSearchClick(View v) {
        // This checks only for zero length, so a query of just spaces passes and is sent.
        if(editsearch.getText().toString().isEmpty()) {
            Helper.showAlert(Search_Activity.this, "Error", "Movie Name cannot be empty", R.color.red);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // When the search comes from the keyboard action, v is the text field itself, so its
            // window token is used to hide the keyboard.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            searchRequest(generateSearchUrlYTS(), true);
        }
    }

    public String generateSearchUrlYTS() {
        // Encode the term so characters like '&' or '#' can't alter the query string
        String query_term = "?query_term=" + Uri.encode(editsearch.getText().toString());
        
        // For the input "star wars", Uri.encode gives "star%20wars". The URL then ends with
        // "list_movies.json?query_term=star%20wars&sort_by=rating", so results come back ordered
        // by rating.
        String url = Helper.API_BASE_URL + "list_movies.json" + query_term + "&sort_by=rating";
        
        URL newURL = null;
        // The term is already encoded, so this only turns spaces elsewhere in the URL into %20.
        url = url.replaceAll(" ", "%20");
        try {
            // If the URL cannot be parsed, newURL stays null and String.valueOf returns the text
            // "null". searchRequest then receives that text as its URL.
            newURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        
        Log.e("Search URL  = ", "" + newURL);
        return String.valueOf(newURL);
    }
    

    public void searchRequest(String searchURL, final boolean showResults) {
       
        // The network check runs before anything visible changes, so the progress bar never
        // appears when there is no connection.
        if (!Helper.isNetworkAvailable(context)) {
            Helper.showAlert(Search_Activity.this, "No Internet!", "Please check your Internet Connection", R.color.red);
            return;
        }

        search.clearFocus();
        showProgressBar();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                searchURL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Search Response", response.toString());

                hideProgressBar();

                // The whole response is parsed into ListModels, and the movie list is read from
                // its nested movies data.
                listModels = new Gson().fromJson(response.toString(), ListModels.class);
                loading = true;
                List<Movie> movieList = listModels.getMoviesData().getMovies();
                    // A null or empty list counts as no results. It shows the info and not-found
                    // views and hides the grid without clearing the adapter.
                    if ( movieList != null && !movieList.isEmpty( ) ) {
                        search_info.setVisibility(View.GONE);
                        tv_not_found.setVisibility(View.GONE);
                        searchrecycler.setVisibility(View.VISIBLE);
                        mAdapter.replaceItems(movieList);
                    } else {
                        tv_not_found.setVisibility(View.VISIBLE);
                        searchrecycler.setVisibility(View.GONE);
                        search_info.setVisibility(View.VISIBLE);
                    }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path hides the grid and shows the not-found text but leaves
                // search_info as it was.
                searchrecycler.setVisibility(View.GONE);
                tv_not_found.setVisibility(View.VISIBLE);
                loading = true;
                hideProgressBar();
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Every search request sends this fixed User-Agent value as a header.
                headers.put("User-Agent", "Mozilla/5.0 ");
                return headers;
            }
        };

        // The request is tagged "movie_list_search" when it joins the shared Volley queue held by
        // AppController.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "movie_list_search");
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE, so other views do not shift
        // when it hides.
        progressBar.setVisibility(View.INVISIBLE);
    }
}
