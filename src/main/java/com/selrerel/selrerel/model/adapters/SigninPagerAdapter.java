/*
 * Builds the two-page sign-in pager. The sign-in page comes first and the account-creation page
 * second, each held as a fragment class name. getItem creates each page from its class name and
 * hands the sign-in page the email, if one was given. instantiateItem records each live fragment's
 * tag by position, so getFragment can later fetch that same instance from the FragmentManager.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.fragments.SigninFragment;
import com.selrerel.selrerel.views.fragments.SignupFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SigninPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order follows list order, and getCount returns its size; position 0 must stay the
     * sign-in class for getPageTitle to match.
     */
    public ArrayList<String> fragments;

    private Context context;
    private String email;
    private final FragmentManager fragmentManager;

    /**
     * Tags of the instantiated fragments, keyed by page position
     **/
    private Map<Integer, String> mFragmentTags = new HashMap<>();

    public SigninPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;

        this.fragments = new ArrayList<String>(2);
        this.fragments.add(SigninFragment.class.getName());
        this.fragments.add(SignupFragment.class.getName());
    }

    /**
     * Same as the two-argument constructor, but keeps an email that getItem passes on to the
     * sign-in page.
     */
    public SigninPagerAdapter(FragmentManager fm, Context context, String email) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.email = email;
        this.fragments = new ArrayList<String>(2);
        this.fragments.add(SigninFragment.class.getName());
        this.fragments.add(SignupFragment.class.getName());
    }
    @Override
    public CharSequence getPageTitle(int position) {

        // Positions past 1, such as ones added through addItem, get an empty title.
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.signin_signIn).toUpperCase();
            case 1:
                return context.getResources().getString(R.string.signup_create_account).toUpperCase();
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {

        Bundle mBundle = new Bundle();
        // The email goes only to the sign-in page, and only when it is non-null and non-empty;
        // every other page gets an empty Bundle.
        if (fragments.get(position).equals(SigninFragment.class.getName()) && email != null && !email.isEmpty()) {
            mBundle.putString("email", email);
        }
        return Fragment.instantiate(context, fragments.get(position), mBundle);

    }

    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back an existing fragment rather than a new one, so the tag is
        // taken here on every call.
        Object ret = super.instantiateItem(container, position);

        if (ret instanceof Fragment) {
            Fragment f = (Fragment) ret;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
        }

        return ret;
    }

    public Fragment getFragment(int position) {
        // Returns null for a position that has not yet been instantiated.
        String tag = mFragmentTags.get(position);
        if (tag == null)

            return null;

        return fragmentManager.findFragmentByTag(tag);

    }

    /**
     * Appends a page class name after the two built-in pages.
     */
    public void addItem(String fragment){
        this.fragments.add(fragment);
    }
}
