/*
 * Builds a pager whose pages are fragment class names supplied through addItem, so it has no pages
 * until addItem is called. Each page is created from its class name. Only the two purchase
 * fragments receive the three subscription JSON strings given to the constructor. instantiateItem
 * records each live fragment's tag by position. getPageWidth narrows every page when there is more
 * than one.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.fragments.PurchaseExtendedFragment;
import com.selrerel.selrerel.views.fragments.PurchaseProFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubscriptionAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * The three JSON strings are stored as received and passed on to pages without being parsed
     * here.
     */
    private String historySubscriptionListJson;
    private String boughtSubscriptionListJson;
    private String unavailableSubscriptionListJson;

    private Map<Integer, String> mFragmentTags = new HashMap<>();

    /**
     * Order of addItem calls is the page order; getItem throws IndexOutOfBoundsException for a
     * position past the list's end.
     */
    private ArrayList<String> stringArrayList = new ArrayList<>();

    public SubscriptionAdapter(@NonNull FragmentManager fm, Context context, String historySubscriptionListJson, String boughtSubscriptionListJson, String unavailableSubscriptionListJson) {
        super(fm);
        this.context = context;
        this.historySubscriptionListJson = historySubscriptionListJson;
        this.boughtSubscriptionListJson = boughtSubscriptionListJson;
        this.unavailableSubscriptionListJson = unavailableSubscriptionListJson;
    }

    @Override
    public int getCount() {
        return stringArrayList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Either purchase class gets all three strings under fixed keys, and any other class gets
        // an empty Bundle.
        if(stringArrayList.get(position).equals(PurchaseProFragment.class.getName())
                || stringArrayList.get(position).equals(PurchaseExtendedFragment.class.getName())){
            args.putString("history_subscription_list", historySubscriptionListJson);
            args.putString("bought_subscription_list", boughtSubscriptionListJson);
            args.putString("unavailable_subscription", unavailableSubscriptionListJson);

        }
        return Fragment.instantiate(context, stringArrayList.get(position), args);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reuse an already added fragment, so the tag is recorded on every
        // call.
        Object ret = super.instantiateItem(container, position);
        if (ret instanceof Fragment) {
            Fragment f = (Fragment) ret;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
        }

        return ret;
    }

    public void addItem(String fragment) {
        this.stringArrayList.add(fragment);
    }

    @Override
    public float getPageWidth(int position) {
        // With two or more pages, each page's width comes from the page_width resource, read as a
        // float through TypedValue. A single page keeps the full width of 1.
        if (getCount() > 1) {
            TypedValue typedValue = new TypedValue();
            context.getResources().getValue(R.dimen.page_width, typedValue, true);
            return typedValue.getFloat();
        }
        return 1f;
    }
}
