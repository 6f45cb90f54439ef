package com.dravanex.moviebrowser;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravanex.moviebrowser.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host (README: mvn -q test -Dtest=StartApp): Robolectric launches
 * MainActivity against the stub API server and this prints the titles that the first tab shows.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Movie API stand-in at " + StubApi.server().baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recycler_view);
        StubApi.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        System.out.println("First tab (" + pager.getAdapter().getPageTitle(0) + "):");
        StubApi.titles(grid).forEach(title -> System.out.println("  " + title));
    }
}
