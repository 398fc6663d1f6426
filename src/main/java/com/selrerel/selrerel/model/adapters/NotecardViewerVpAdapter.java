/*
 * Pages through cards in a ViewPager, with one NotecardViewerPageFragment per card built from its
 * text. getItem keeps a weak reference to each page so that setStartScrollPosition and
 * refreshSettings can reach live pages. getItem also hands a created page any scroll position
 * stored for it and removes that entry. getItemPosition returning POSITION_NONE makes setItems
 * rebuild every page from the new list.
 */
package com.selrerel.selrerel.model.adapters;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.views.fragments.NotecardViewerPageFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotecardViewerVpAdapter extends FragmentStatePagerAdapter {

    private List<Card> items;
    private SparseIntArray scrollPositions;
    /**
     * Weak references leave page lifetimes to the fragment manager. A cleared or missing entry
     * makes getFragment return null.
     */
    private SparseArray<WeakReference<NotecardViewerPageFragment>> weakFragments = new SparseArray<>();

    public NotecardViewerVpAdapter(FragmentManager fm) {
        super(fm);
    }

    public NotecardViewerVpAdapter(FragmentManager fm, List<Card> items) {
        super(fm);
        this.items = items;
    }

    public void setItems(List<Card> items) {
        this.items = items;
        // Need to notify the adapter that content has changed
        this.notifyDataSetChanged();
    }

    public void setStartScrollPosition(int index, int scrollPosition) {
        if (scrollPositions == null) {
            scrollPositions = new SparseIntArray();
        }
        scrollPositions.put(index, scrollPosition);
        // The value is stored first, so a page not yet created picks it up in getItem; a page that
        // is added and resumed is updated at once.
        NotecardViewerPageFragment oneFragment = getFragment(index);
        if (oneFragment != null) {
            if (oneFragment.isAdded() && oneFragment.isResumed()) {
                oneFragment.setStartScrollPosition(scrollPosition);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {

        NotecardViewerPageFragment fragment = NotecardViewerPageFragment.newInstance(getItemObject(position).getText());

        weakFragments.put(position, new WeakReference<>(fragment));

        // With drop set to true the stored value is used once, so a page recreated later starts
        // without it unless it is set again.
        int scrollPosition = getScrollPositionForPage(position, true);
        if (scrollPosition != -1) {
            fragment.setStartScrollPosition(scrollPosition);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        weakFragments.remove(position);

        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are recreated after setItems, so they show the current card text.
        return POSITION_NONE;
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    private Card getItemObject(int position) {
        return items.get(position);
    }

    private int getScrollPositionForPage(int page, boolean drop) {
        int result = -1;

        if (scrollPositions == null || scrollPositions.size() == 0) {
            return -1;
        }

        // Gives -1 both when the page has no entry and, as above, when nothing is stored.
        result = scrollPositions.get(page, -1);

        if (drop) {
            scrollPositions.delete(page);
        }

        return result;
    }

    public NotecardViewerPageFragment getFragment(int position) {
        WeakReference<NotecardViewerPageFragment> weakFragment = weakFragments.get(position);
        NotecardViewerPageFragment fragment = null;

        if (weakFragment != null) {
            fragment = weakFragment.get();
        }

        return fragment;
    }

    public void refreshSettings() {
        if (weakFragments.size() == 0) {
            return;
        }
        // Visits every position; pages with no live fragment return null and are skipped.
        for (int i = 0; i < getCount(); i++) {
            NotecardViewerPageFragment fragment = getFragment(i);
            if (fragment != null) {
                fragment.refreshSettings();
            }
        }
    }
}
