/*
 * Builds the start screen: a toolbar whose menu leads to search, and a tab strip bound to a
 * ViewPager holding five movie-list fragments. TAB_TITLES drives three things at once: the page
 * count, the tab labels and, by position, which fragment getItem creates. The order of the titles
 * and the order of the switch cases must therefore stay in step. The pager adapter has to be set
 * before setupWithViewPager, which reads its pages and titles.
 */
package com.dravanex.moviebrowser.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravanex.moviebrowser.Fragments.Browse_Movies;
import com.dravanex.moviebrowser.Fragments.Latest_Movies;
import com.dravanex.moviebrowser.Fragments.Popular_Movies;
import com.dravanex.moviebrowser.Fragments.Rated_Movies;
import com.dravanex.moviebrowser.Fragments.Trending_Movies;
import com.dravanex.moviebrowser.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The start: a toolbar, and tabs over a pager with the five movie lists.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Position i gets title TAB_TITLES[i] and the fragment from case i in getItem. Adding a tab
     * means adding a title and a case together.
     */
    private static final String[] TAB_TITLES = {"Browse", "Latest", "Popular", "Trending", "Rated"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown is brought to the
        // resumed state; neighbouring pages kept by the pager stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions run from 0 to 4, because getCount returns the five titles. The default
                // branch therefore covers position 4, Rated.
                switch (position) {
                    case 0: return new Browse_Movies();
                    case 1: return new Latest_Movies();
                    case 2: return new Popular_Movies();
                    case 3: return new Trending_Movies();
                    default: return new Rated_Movies();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Creates one tab per pager page, labelled by getPageTitle, and keeps tab selection and
        // swiping in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search action is handled here; any other item falls through to the superclass.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, Search_Activity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads a flag from the app's default shared preferences and returns defaultValue when the key
     * has never been written.
     */
    public static boolean GetBooleanPref(String key, boolean defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
