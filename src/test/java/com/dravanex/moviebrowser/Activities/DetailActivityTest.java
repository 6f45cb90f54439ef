/*
 * Drives DetailActivity under Robolectric against the local stub movie API. Each test first
 * fetches a movie from the stub's list answer and passes it as JSON, just as the grid does. The
 * tests then check the text fields, which quality cards show, and the synopsis dialog. They also
 * check the cast and poster behind the show_movies preference, the magnet link and clipboard copy,
 * and that the collection toggle lasts across reopening the screen. Network answers arrive
 * asynchronously, so checks that depend on them go through waitUntil.
 */
package com.dravanex.moviebrowser.Activities;

import static com.dravanex.moviebrowser.StubApi.alert;
import static com.dravanex.moviebrowser.StubApi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.applovin.sdk.AppLovinSdk;
import com.dravanex.moviebrowser.Model.ListModels;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * The hash of the stub's HD torrent for The Quiet Harbor. Clicking the HD card must open a
     * magnet link built from it.
     */
    private static final String HD_HASH = "A1B2C3D4E5F60718293A4B5C6D7E8F9011223344";

    private MovieApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StubApi.server();
    }

    /** Opens the screen with the movie as Browse_Adapter hands it on: from the list answer, as JSON. */
    private DetailActivity open(String title) throws Exception {
        // The title is URL-encoded so titles with spaces form a valid query_term.
        URL url = new URL(server.baseUrl() + "list_movies.json?query_term=" + URLEncoder.encode(title, "UTF-8"));
        Movie movie;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // The first match of the search is the movie under test, so each title used here must
            // match first in the stub's data.
            movie = new Gson().fromJson(reader, ListModels.class).getMoviesData().getMovies().get(0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("movie_json", new Gson().toJson(movie));
        // setup() takes the activity through create, start and resume, so the views are filled
        // before the assertions run.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(DetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * The shadow reports which drawable resource the heart image was made from, which tells the
     * empty heart from the filled one.
     */
    private static int heart(DetailActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.heart)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The Quiet Harbor carries every field and all four quality cards. It checks the formatted
     * values, that the detail request asks for the cast, the synopsis dialog, and that back
     * finishes the screen.
     */
    @Test
    public void showsTheMovieItsCardsAndTheSynopsisDialog() throws Exception {
        DetailActivity activity = open("The Quiet Harbor");
        assertEquals("The Quiet Harbor", text(activity, R.id.MainTitle));
        assertEquals("2019", text(activity, R.id.Maindate));
        assertEquals("★ 7.8", text(activity, R.id.rating));
        assertEquals("PG-13", text(activity, R.id.mpa_rated));
        assertEquals("2h : 15 m", text(activity, R.id.movie_time));
        assertEquals("English", text(activity, R.id.tv_translate));
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_translate));
        for (int card : new int[]{R.id.card_3d, R.id.card_four, R.id.card_fhd, R.id.card_hd}) {
            assertEquals(View.VISIBLE, visibility(activity, card));
        }
        assertEquals("Seeds : 15", text(activity, R.id.dseeds));
        assertEquals("Peers : 12", text(activity, R.id.fourpeers));
        assertEquals("Size : 2.2 GB", text(activity, R.id.fhdsize));
        assertEquals("Seeds : 120", text(activity, R.id.hdseeds));
        // The ad SDK is already initialized once the screen is up.
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());

        // show_movies is off: once movie_details.json answers, the cast row is hidden.
        waitUntil(() -> visibility(activity, R.id.main_layout_cast) == View.GONE);
        assertTrue(server.requests().contains("/movie_details.json?movie_id=101&with_cast=true"));

        // Tapping the synopsis row opens a dialog whose message is the full synopsis.
        activity.findViewById(R.id.layout_synopsis).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A harbor pilot keeps a small town's secret through one long winter.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Old Lighthouse has no MPA rating, no synopsis and only an HD torrent. So the rating row and
     * the three other cards stay GONE, and the synopsis tap opens no dialog at all.
     */
    @Test
    public void withoutMpaRatingOrSynopsisAndWithOneQualityTheRestStaysHidden() throws Exception {
        DetailActivity activity = open("Old Lighthouse");
        assertEquals(View.GONE, visibility(activity, R.id.layout_mpRating));
        assertEquals("French", text(activity, R.id.tv_translate));
        assertEquals(View.VISIBLE, visibility(activity, R.id.card_hd));
        for (int card : new int[]{R.id.card_3d, R.id.card_four, R.id.card_fhd}) {
            assertEquals(View.GONE, visibility(activity, card));
        }
        activity.findViewById(R.id.layout_synopsis).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withShowMoviesOnThePosterAndTheCastShow() throws Exception {
        // commit writes synchronously, so the preference is stored before the activity reads it on
        // open.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_movies", true).commit();
        DetailActivity activity = open("The Quiet Harbor");
        RecyclerView cast = activity.findViewById(R.id.rv_cast);
        // The stub's details answer lists two cast members; the row fills only after that request
        // returns.
        waitUntil(() -> cast.getChildCount() == 2);
        assertEquals(View.VISIBLE, visibility(activity, R.id.main_layout_cast));
        assertEquals("Ada Marlow", ((TextView) cast.getChildAt(0).findViewById(R.id.tv_cast)).getText().toString());
        ImageView poster = activity.findViewById(R.id.large_poster);
        waitUntil(() -> poster.getDrawable() != null);
        // The poster comes from the stub's image path, so loading it is proven through the
        // server's request log.
        assertTrue(server.requests().contains("/images/poster.png"));
    }

    /**
     * The expected link starts with the hash, then the title encoded with %20 for spaces, then
     * URL-encoded trackers. Only this prefix is checked; further trackers follow.
     */
    @Test
    public void aCardOpensItsMagnetLinkAndItsCopyCardCopiesIt() throws Exception {
        DetailActivity activity = open("The Quiet Harbor");
        String magnet = activity.generateMagnetUrl(HD_HASH, "The Quiet Harbor");
        assertTrue(magnet.startsWith("magnet:?xt=urn:btih:" + HD_HASH
                + "&dn=The%20Quiet%20Harbor&tr=udp%3A%2F%2Fopen.demonii.com%3A1337%2Fannounce&tr="));

        // The HD card hands the same link to an ACTION_VIEW intent, so any app that handles magnet
        // links can open it.
        activity.findViewById(R.id.card_hd).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(magnet, view.getDataString());

        // The copy card puts the identical link on the clipboard and confirms with an alert titled
        // "Copied".
        activity.findViewById(R.id.card_copyHD).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(magnet, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied: Magnetic url copied", alert(activity));
    }

    /** The Volley network threads alive now. */
    private static long dispatchers() {
        // Volley starts a fixed set of NetworkDispatcher threads for each request queue. A count
        // that grows across reopens would mean each screen made its own queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void theCollectionToggleHoldsAcrossAReopen() throws Exception {
        DetailActivity activity = open("Winter Orbit");
        // The thread count after the first open is the baseline that the end of the test compares
        // against.
        long threads = dispatchers();
        assertEquals("Add to Collection", text(activity, R.id.textfavourites));
        assertEquals(R.drawable.ic_heart_empty, heart(activity));
        // Tapping the heart adds the movie, changing both the label and the icon at once.
        activity.findViewById(R.id.favouriteslayout).performClick();
        assertEquals("Added to Collection", text(activity, R.id.textfavourites));
        assertEquals(R.drawable.ic_heart_filled, heart(activity));

        // A fresh activity for the same movie reads the stored collection, so the added state must
        // show without any tap.
        DetailActivity again = open("Winter Orbit");
        assertEquals("Added to Collection", text(again, R.id.textfavourites));
        assertEquals(R.drawable.ic_heart_filled, heart(again));
        again.findViewById(R.id.favouriteslayout).performClick();
        assertEquals(R.drawable.ic_heart_empty, heart(again));

        // After the second screen removed the movie, a third open shows it as not collected.
        assertEquals("Add to Collection", text(open("Winter Orbit"), R.id.textfavourites));
        // Reopening the screen starts no request queue of its own.
        assertEquals(threads, dispatchers());
    }
}
