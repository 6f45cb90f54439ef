/*
 * Opens MainActivity against the stub API and checks the start screen. It expects five pager
 * pages, and a first tab showing the date-added list in a three-column grid, in the order the
 * server returns it. It also checks that the toolbar's search action starts Search_Activity.
 */
package com.dravanex.moviebrowser.Activities;

import static com.dravanex.moviebrowser.StubApi.titles;
import static com.dravanex.moviebrowser.StubApi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravanex.moviebrowser.R;
import com.dravanex.moviebrowser.StubApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        // The stub must be running before the activity opens, because the first tab requests its
        // list as soon as it is created.
        StubApi.server();
    }

    @Test
    public void firstTabListsTheServersMoviesByDateAddedAndSearchOpens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // The grid fills asynchronously once the list request answers, so the test waits for at
        // least one row.
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // This is the browse URL plus a limit of 20, which shows the first tab asks for the
        // date-added list one page at a time.
        assertTrue(StubApi.server().requests().contains("/list_movies.json?sort_by=date_added&limit=20"));
        assertEquals(Arrays.asList("Dune: Part Two", "The Quiet Harbor", "Winter Orbit", "Dune: Part One",
                "Midnight Market", "Old Lighthouse", "Paper Kites"), titles(grid));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction goes through the same path as a tap on the menu item, including
        // onOptionsItemSelected.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Search_Activity.class.getName(), next.getComponent().getClassName());
    }
}
