/*
 * Shows one movie, passed in the intent as JSON. It displays the title, year, rating, runtime,
 * language, synopsis, poster and cast, plus a card for each 3D, 2160p, 1080p and 720p torrent.
 * onCreate binds the views and parses the movie. Only when a movie was parsed does it start the
 * cast request, read the stored collection state, fill the fields and call showTorrentsList to
 * wire the quality cards. Tapping a quality card opens a magnet link and its copy card puts the
 * same link on the clipboard; both build the link with generateMagnetUrl from the torrent hash and
 * movieName. When the AppLovin SDK is already initialized, a banner loads and an interstitial is
 * shown as soon as it loads.
 */
package com.dravanex.moviebrowser.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.dravanex.moviebrowser.Adapters.Cast_Adapter;
import com.dravanex.moviebrowser.Model.ListModel;
import com.dravanex.moviebrowser.Model.Movie;
import com.dravanex.moviebrowser.Model.MovieCast;
import com.dravanex.moviebrowser.Model.Torrent;
import com.dravanex.moviebrowser.R;
import com.dravanex.moviebrowser.Utils.AppController;
import com.dravanex.moviebrowser.Utils.Helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity {

    /**
     * The activity itself, set first in onCreate and used for drawables, dialogs, preferences, the
     * database helper and ads.
     */
    Context context;

    ImageView largerposter;

    /**
     * showTorrentsList fills these groups: Seeds, Peers and Size on the 720p card; dSeeds, dPeers
     * and dSize on the 3D card; fourseeds, fourpeers and foursize on the 2160p card; fSeeds,
     * fPeers and fSize on the 1080p card.
     */
    TextView Title, Date, Rating, Seeds, Peers, Size,
            Synopsis, dSeeds, dPeers, dSize, fourseeds, fourpeers, foursize,
            fSeeds, fPeers, fSize, tv_mpaRating;

    TextView time_duration, tv_translate, textfavourites;

    /**
     * In each pair, the card without "copy" opens the magnet link and the card_copy one copies it.
     * showTorrentsList makes only the main card visible; the copy card just gets a click listener.
     */
    CardView card_HD, card_FHD, card_3d, card_four, card_copyHD, card_copyFHD, card_copy3D, card_copyfour;

    LinearLayout Mpa_RatingLayout, layout_synopsis, layout_translate;

    ImageView heartIcon;

    RelativeLayout collectionLayout;

    /**
     * Null when the intent has no movie_json extra. In that case every step after the cast adapter
     * setup is skipped.
     */
    Movie movie;

    /**
     * Set from the title in onCreate and used as the display name in each magnet link built by
     * copyText and openMagnetUri.
     */
    String movieName;

    /**
     * Seeded once from movieExists in onCreate, then flipped only by the collection click
     * listener, so it mirrors the stored row without querying again.
     */
    boolean isInCollection = false;

    String jsonString;

    DatabaseManager dataBaseManager;

    /**
     * Created with an empty list so the RecyclerView has an adapter before the cast request
     * returns; getCast appends to it later.
     */
    private Cast_Adapter castAdapter;

    LinearLayout main_layout_cast;
    ProgressBar progress_cast;

    /**
     * Created only in the branch where the AppLovin SDK reports initialized. showInterstitialAd
     * dereferences it, so it is called only from that branch.
     */
    private MaxInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_details);
        context = DetailActivity.this;

        // Created before the movie checks below, which query and change the stored collection
        // through it.
        dataBaseManager = new DatabaseManager(context);
        // Ads load only if the SDK is already initialized when this screen opens; otherwise
        // neither the banner nor the interstitial is requested.
        if (AppLovinSdk.getInstance(context).isInitialized()) {
            MaxAdView maxAdView = findViewById(R.id.layout_banner);
            if (maxAdView != null) {
                maxAdView.loadAd();
            }
            interstitialAd = new MaxInterstitialAd(Helper.APPLOVIN_INTERSTITIAL_AD_UNIT, context);
            showInterstitialAd();
        }
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        heartIcon = findViewById(R.id.heart);

        //Movie passed in as JSON
        if (getIntent().hasExtra("movie_json")) {
            // The whole movie travels as a JSON string and Gson rebuilds it here. A missing extra
            // leaves movie null.
            jsonString = getIntent().getStringExtra("movie_json");
            movie = new Gson().fromJson(jsonString, Movie.class);
        }


        tv_mpaRating = findViewById(R.id.mpa_rated);
        Seeds = findViewById(R.id.hdseeds);
        Peers = findViewById(R.id.hdpeers);
        Size = findViewById(R.id.hdsize);

        dSeeds = findViewById(R.id.dseeds);
        dPeers = findViewById(R.id.dpeers);
        dSize = findViewById(R.id.dsize);

        fourseeds = findViewById(R.id.fourseeds);
        fourpeers = findViewById(R.id.fourpeers);
        foursize = findViewById(R.id.foursize);

        fSeeds = findViewById(R.id.fhdseeds);
        fPeers = findViewById(R.id.fhdpeers);
        fSize = findViewById(R.id.fhdsize);

        card_copyHD = findViewById(R.id.card_copyHD);
        card_copyFHD = findViewById(R.id.card_copyFHD);
        card_copy3D = findViewById(R.id.card_copy3D);
        card_copyfour = findViewById(R.id.card_copyfour);

        card_HD = findViewById(R.id.card_hd);
        card_FHD = findViewById(R.id.card_fhd);
        card_3d = findViewById(R.id.card_3d);
        card_four = findViewById(R.id.card_four);

        largerposter = findViewById(R.id.large_poster);
        Title = findViewById(R.id.MainTitle);
        Date = findViewById(R.id.Maindate);
        Rating = findViewById(R.id.rating);
        time_duration = findViewById(R.id.movie_time);
        tv_translate = findViewById(R.id.tv_translate);
        layout_synopsis = findViewById(R.id.layout_synopsis);
        layout_translate = findViewById(R.id.layout_translate);

        Synopsis = findViewById(R.id.synopsis);

        //CAST SETTING
        main_layout_cast = findViewById(R.id.main_layout_cast);
        progress_cast = findViewById(R.id.progress_cast);
        RecyclerView rv_cast = findViewById(R.id.rv_cast);
        // Horizontal, non-reversed list, so cast members scroll sideways.
        rv_cast.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<MovieCast> movieCastList = new ArrayList<>();
        castAdapter = new Cast_Adapter(movieCastList, context);
        rv_cast.setAdapter(castAdapter);

        // Every view filled below needs a movie. Without one, the screen keeps its layout defaults
        // and the empty cast list.
        if (movie != null) {

            //Cast
            getCast();
            Mpa_RatingLayout = findViewById(R.id.layout_mpRating);
            textfavourites = findViewById(R.id.textfavourites);
            // The movie id is compared as a string, the same key that deleteMovie uses below.
            if (dataBaseManager.movieExists(movie.getId().toString())) {
                isInCollection = true;
                heartIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_filled));
                textfavourites.setText("Added to Collection");
            } else {
                heartIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_empty));
                textfavourites.setText("Add to Collection");
            }

            collectionLayout = findViewById(R.id.favouriteslayout);

            collectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap removes the movie if it is stored and inserts it otherwise. It then
                    // updates the icon, the label and isInCollection together, so the next tap
                    // takes the other branch.
                    if (isInCollection) {

                        // Removes the stored row by the id string. The UI state is then switched
                        // to "not stored".
                        dataBaseManager.deleteMovie(movie.getId().toString());

                        heartIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_empty));

                        textfavourites.setText("Add to Collection");
                        isInCollection = false;

                        Helper.showAlert(DetailActivity.this, "Removed", "Movie removed from Collection", R.color.red);

                    } else {

                        // Stores the whole movie object, so the collection keeps every field that
                        // DatabaseManager saves, not just the id.
                        dataBaseManager.insertMovie(movie);

                        heartIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_filled));
                        textfavourites.setText("Added to Collection");
                        isInCollection = true;
                        Helper.showAlert(DetailActivity.this, "Added", "Movie added to Collection", R.color.colorPrimary);
                    }
                }
            });

            //Setting Values to our fields
            Date.setText(String.valueOf(movie.getYear()));
            Rating.setText("★ " + movie.getRating());

            // The MPA block is shown only for a non-null, non-empty rating and is hidden
            // otherwise.
            if (movie.getMpa_rating() != null && !movie.getMpa_rating().isEmpty()) {
                Mpa_RatingLayout.setVisibility(View.VISIBLE);
                tv_mpaRating.setText(movie.getMpa_rating());

            } else {
                Mpa_RatingLayout.setVisibility(View.GONE);

            }


            // Example: a runtime of 135 gives 2 and 15, shown as "2h : 15 m". A runtime of 0 shows
            // "0h : 0 m".
            int hours = movie.getRuntime() / 60; //since both are ints, you get an int
            int minutes = movie.getRuntime() % 60;
            time_duration.setText(hours + "h : " + minutes + " m");
            movieName = movie.getTitle();
            Title.setText(movieName);

            // The language value is used as a Locale language code, and getDisplayLanguage names
            // it in the device locale, e.g. "en" gives "English" on an English device. When it is
            // null, the translate layout keeps its layout visibility.
            if (movie.getLanguage() != null) {
                layout_translate.setVisibility(View.VISIBLE);
                tv_translate.setText(new Locale(movie.getLanguage()).getDisplayLanguage());
            }

            // An empty or null synopsis leaves the text view at its layout default.
            if (movie.getSynopsis() != null && !movie.getSynopsis().isEmpty())
                Synopsis.setText(movie.getSynopsis());

            layout_synopsis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the dialog only when a synopsis exists; otherwise it does
                    // nothing.
                    if (movie.getSynopsis() != null && !movie.getSynopsis().isEmpty()) {
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
                        dialogBuilder.setTitle("Synopsis");
                        dialogBuilder.setMessage(movie.getSynopsis());
                        dialogBuilder.setPositiveButton("close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                    }
                }
            });

            // The poster is loaded only when the show_movies preference is true (false when never
            // set) and a medium cover URL exists.
            boolean showMovies = MainActivity.GetBooleanPref("show_movies", false, context);
            if (showMovies && movie.getMedium_cover_image() != null) {
                // DiskCacheStrategy.ALL keeps both the downloaded image and the center-cropped
                // result on disk. dontAnimate skips the fade when the image appears.
                Glide.with(this)
                        .load(movie.getMedium_cover_image())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.centerCropTransform().dontAnimate())
                        .into(largerposter);
            }

            // Runs last, after movieName is set, because the card listeners build magnet links
            // from it.
            showTorrentsList();
        }

    }

    /**
     * Walks the torrent list once. For each torrent whose quality matches 3D, 2160p, 1080p or 720p
     * (ignoring case), it fills that quality's seeds, peers and size text, shows its card and
     * binds both click listeners to that torrent. Other qualities are skipped. If two torrents
     * share a quality, the later one overwrites the text and listeners, so the card acts on the
     * last one.
     */
    private void showTorrentsList() {
        if (movie.getTorrents() != null) {
            List<Torrent> availableList = movie.getTorrents();
            if (availableList != null && !availableList.isEmpty()) {
                for (int i = 0; i < availableList.size(); i++) {
                    // A fresh variable on each pass, so every listener below captures its own
                    // torrent rather than the last one in the loop.
                    Torrent torrent = availableList.get(i);
                    if (torrent.getQuality().equalsIgnoreCase("3D")) {

                        dSeeds.setText("Seeds : " + torrent.getSeeds());
                        dPeers.setText("Peers : " + torrent.getPeers());
                        dSize.setText("Size : " + torrent.getSize());

                        card_3d.setVisibility(View.VISIBLE);

                        card_3d.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openMagnetUri(torrent);
                            }

                        });

                        card_copy3D.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                copyText(torrent);
                            }

                        });

                    } else if (torrent.getQuality().equalsIgnoreCase("2160p")) {
                        fourseeds.setText("Seeds : " + torrent.getSeeds());
                        fourpeers.setText("Peers : " + torrent.getPeers());
                        foursize.setText("Size : " + torrent.getSize());
                        card_four.setVisibility(View.VISIBLE);

                        card_four.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openMagnetUri(torrent);
                            }
                        });

                        card_copyfour.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copyText(torrent);
                            }
                        });

                    } else if (torrent.getQuality().equalsIgnoreCase("1080p")) {
                        fSeeds.setText("Seeds : " + torrent.getSeeds());
                        fPeers.setText("Peers : " + torrent.getPeers());
                        fSize.setText("Size : " + torrent.getSize());
                        card_FHD.setVisibility(View.VISIBLE);

                        card_FHD.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openMagnetUri(torrent);
                            }

                        });
                        card_copyFHD.setOnClickListener((new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                copyText(torrent);
                            }

                        }));

                    } else if (torrent.getQuality().equalsIgnoreCase("720p")) {
                        Seeds.setText("Seeds : " + torrent.getSeeds());
                        Peers.setText("Peers : " + torrent.getPeers());
                        Size.setText("Size : " + torrent.getSize());
                        card_HD.setVisibility(View.VISIBLE);

                        card_HD.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openMagnetUri(torrent);
                            }

                        });
                        card_copyHD.setOnClickListener((new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                copyText(torrent);
                            }

                        }));
                    }
                }
            }
        }
    }

    /**
     * Requests the detail endpoint for this movie with cast included, on the shared Volley queue.
     * The progress bar stays visible until either callback hides it. On success, cast members are
     * appended to the adapter only when the response holds a movie, show_movies is true and the
     * cast list is non-empty; in every other case the cast section is hidden. On error, only the
     * progress bar is hidden.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void getCast() {
        progress_cast.setVisibility(View.VISIBLE);
        // With movie id 10, this appends "movie_id=10&with_cast=true" to Helper.MOVIE_DETAIL_URL.
        String APIURL = Helper.MOVIE_DETAIL_URL + "movie_id=" + movie.getId() + "&with_cast=true";
        Log.d("Movie Detail URL", APIURL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, APIURL, null,
                (JSONObject response) -> {

                    Log.d("Movie Cast", String.valueOf(response));

                    progress_cast.setVisibility(View.GONE);

                    ListModel listModel = new Gson().fromJson(response.toString(), ListModel.class);
                    // This local movie is the copy from the response and hides the field of the
                    // same name; only its cast is used.
                    Movie movie = listModel.getMoviesData().getMovie();
                    boolean showMovies = MainActivity.GetBooleanPref("show_movies", false, context);
                    if (movie != null && showMovies) {
                        main_layout_cast.setVisibility(View.VISIBLE);
                        List<MovieCast> castList = movie.getCast();
                        if (castList != null && !castList.isEmpty()) {
                            main_layout_cast.setVisibility(View.VISIBLE);
                            castAdapter.addItems(castList);

                        } else main_layout_cast.setVisibility(View.GONE);

                    } else main_layout_cast.setVisibility(View.GONE);

                }, error -> {
            // The cast section keeps its layout visibility on failure, and no retry is made.
            Log.e("Movie Detail Err", String.valueOf(error));
            progress_cast.setVisibility(View.GONE);

        });

        // The app's one shared request queue, so no dispatcher threads are started per screen.
        AppController.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Builds the magnet link for the torrent and puts it on the clipboard as plain text labelled
     * "Movie Downloader", then shows a confirmation alert. The checked encoding exception is
     * rethrown unchecked; Java platforms must support UTF-8, so it is not expected.
     */
    private void copyText(Torrent torrent) {
        String magnetUrl = null;
        try {
            magnetUrl = generateMagnetUrl(torrent.getHash(), movieName);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Movie Downloader", magnetUrl);
        clipboard.setPrimaryClip(clip);
        Helper.showAlert(DetailActivity.this, "Copied", "Magnetic url copied", R.color.colorPrimary);
    }


    /**
     * Builds the same link as copyText and hands it to AppController.openMagneturi with this
     * activity as the context.
     */
    private void openMagnetUri(Torrent torrent) {
        String magnetUrl = null;
        try {
            magnetUrl = generateMagnetUrl(torrent.getHash(), movieName);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        new AppController().openMagneturi(magnetUrl, context);
    }

    /**
     * Returns "magnet:?xt=urn:btih:" + hash + "&dn=" + the encoded name, then one "&tr=" parameter
     * for each tracker in the fixed array, in array order. The hash is inserted as given. mName
     * must not be null, since URLEncoder.encode throws on null. Example: hash ABC and name "Up 2"
     * give "magnet:?xt=urn:btih:ABC&dn=Up%202&tr=...".
     */
    public String generateMagnetUrl(String hash, String mName) throws UnsupportedEncodingException {
        String magnetUrl = null;
        String TRACKER_PARAM = "&tr=";

        magnetUrl = "magnet:?xt=urn:btih:" + hash + "&dn=";

        // URLEncoder does form encoding, which turns spaces into "+". Replacing "+" with "%20"
        // yields percent-encoding, and a literal "+" in the name was already turned into "%2B", so
        // it is not affected.
        String encodedName = URLEncoder.encode(mName, "utf-8").replace("+", "%20");

        magnetUrl +=encodedName;
        Log.d("TAG", "after mName encode = " + magnetUrl);

        String[] trackerUrlArray = {"udp://open.demonii.com:1337/announce", "udp://tracker.openbittorrent.com:80",
                "udp://tracker.coppersurfer.tk:6969", "udp://glotorrents.pw:6969/announce", "udp://tracker.opentrackr.org:1337/announce",
                "udp://torrent.gresille.org:80/announce", "udp://p4p.arenabg.com:1337", "udp://tracker.leechers-paradise.org:6969"};


        StringBuilder stringBuilder = new StringBuilder();

        for (String trackerUrl : trackerUrlArray) {
            stringBuilder.append(TRACKER_PARAM);
            stringBuilder.append(URLEncoder.encode(trackerUrl, "utf-8").replace("+", "%20"));
        }

        Log.e("TAG", "after tracker encode = " + stringBuilder);
        Log.e("TAG", "final magnetic url  = " + magnetUrl + stringBuilder);

        // The tracker parameters come after the display name, so the order is xt, dn, then every
        // tr.
        magnetUrl += stringBuilder;

        return magnetUrl;
    }

    /**
     * Starts loading the interstitial and sets a listener that shows it as soon as it loads. The
     * other callbacks only log, so a failed load or display leaves the screen as it is.
     */
    private void showInterstitialAd() {
        interstitialAd.loadAd();

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("Applovin Interstitial", "Loaded");
                // Checked again before showing; if the ad is not ready, nothing is shown and no
                // reload is requested.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd(DetailActivity.this);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("Applovin Interstitial", "Showing");

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("Applovin Interstitial", "Hidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d("Applovin Interstitial", "Hidden");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("Applovin Interstitial", "Load Ad Failed");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d("Applovin Interstitial", "Display Ad Failed");

            }
        });
    }
}
