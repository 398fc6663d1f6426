/*
 * Lists the font file names found in the app's "fonts" asset folder, with the font passed in as
 * the current choice. When a row is tapped, the chosen name goes back to the hosting activity as
 * its result and the activity closes. newInstance stores the arguments, and onViewCreated reads
 * "font" from them and builds the adapter. onItemClicked then records the name and calls
 * saveAndClose.
 */
package com.selrerel.selrerel.views.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.FontSettingsRvAdapter;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.selrerel.selrerel.views.components.DividerItemDecoration;
import com.ups.mvp.views.ABaseFragmentView;

import java.io.IOException;
import java.util.Arrays;

public class FontSettingsFragment extends ABaseFragmentView<EmptyPresenter> implements FontSettingsRvAdapter.IFontItemClickListener {
    private FontSettingsRvAdapter adapter;
    /**
     * Starts as the "font" argument and is replaced by the tapped name; getFont returns null until
     * onViewCreated has run.
     */
    private String fontSelected;

    @BindView(R.id.fontSettings_rv_fonts) RecyclerView recyclerView;

    public static FontSettingsFragment newInstance(String fontName, int position) {
        final Bundle args = new Bundle();
        args.putString("font", fontName);
        args.putInt("position", position);
        FontSettingsFragment fragment = new FontSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getFont() {
        return fontSelected;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_font;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        fontSelected = getArguments().getString("font");
        adapter = new FontSettingsRvAdapter(fontSelected);
        adapter.setClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_grey)));
        recyclerView.setAdapter(adapter);

        try {
            // The names are asset file names, for example "a.ttf" rather than a display name; if
            // listing fails, the error is only printed and setItems is never called.
            adapter.setItems(Arrays.asList(getActivity().getAssets().list("fonts")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClicked(String fontName, int position) {
        fontSelected = fontName;
        saveAndClose();
    }

    private void saveAndClose() {
        // If the fragment is detached or the activity has no intent, the tap only updates
        // fontSelected and nothing is returned.
        if (getActivity() == null || getActivity().getIntent() == null) return;
        // Reuses the activity's own launch intent as the result, so any extras it already carries
        // travel back together with "font".
        getActivity().getIntent().putExtra("font", fontSelected);
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }
}
