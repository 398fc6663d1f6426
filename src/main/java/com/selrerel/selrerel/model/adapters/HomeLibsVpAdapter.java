/*
 * Feeds a ViewPager with fragments named by class name, creating each one through
 * Fragment.instantiate when the pager first needs that page. Class names are added with addItem,
 * and getCount reports how many there are. instantiateItem records the tag the FragmentManager
 * gave each page's fragment, so getFragment can later find the live instance by its position.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeLibsVpAdapter extends FragmentPagerAdapter {

    /**
     * Maps a position to its fragment tag; a position the pager has not yet instantiated has no
     * entry.
     */
    private Map<Integer, String> mFragmentTags = new HashMap<>();
    private ArrayList<String> stringArrayList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private Context context;

    public HomeLibsVpAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mFragmentManager = fm;
        this.context = context;
    }

    @Override
    public int getCount() {
        return stringArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // No arguments are passed, and the class name must name a Fragment subclass with a public
        // no-argument constructor.
        return Fragment.instantiate(context, stringArrayList.get(position), null);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The parent may return a fragment the manager already holds instead of calling getItem,
        // so the tag is recorded either way.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
        }
        return obj;
    }

    public Fragment getFragment(int position) {
        String tag = mFragmentTags.get(position);
        if (tag == null)
            return null;
        // Returns null if the manager no longer holds a fragment with that tag.
        return mFragmentManager.findFragmentByTag(tag);
    }

    public void addItem(String fragmentClassName) {
        // The pager is not notified here, so items are best added before it reads getCount.
        stringArrayList.add(fragmentClassName);
    }
}
