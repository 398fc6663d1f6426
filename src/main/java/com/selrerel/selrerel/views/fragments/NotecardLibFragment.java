/*
 * Shows the notecard document list. It fills four notecard-specific injected fields and passes
 * them, along with the base class fields, to NotecardLibPresenter. It supplies the empty-list
 * message and opens a notecard's detail screen for a result.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.presenters.NotecardLibPresenter;
import com.selrerel.selrerel.views.activities.NotecardDetailsActivity;
import com.selrerel.selrerel.views.interfaces.INotecardFragLibView;

import javax.inject.Inject;

public class NotecardLibFragment extends ABaseDocListFragment<NotecardLibPresenter> implements INotecardFragLibView {

    /**
     * These four fields stay null until createPresenter runs its injection.
     */
    @Inject INotecardsProvider notecardsProvider;
    @Inject LmGenerationPool lmGenerationPool;
    @Inject IFeatureNotecardAvailablePref notecardAvailable;
    @Inject IFeatureScriptAvailablePref scriptAvailable;

    @Override
    protected NotecardLibPresenter createPresenter() {
        // Injection happens here rather than in a lifecycle callback, so the fields are set just
        // before the constructor below reads them.
        SelreRel.getApp().inject(this);
        return new NotecardLibPresenter(this, preferences, syncManager, filesUtils, osUtil,
                notecardsProvider, lmGenerationPool, scriptAvailable, notecardAvailable);
    }

    @Override
    protected String getEmptyStateViewMsg() {
        return getString(R.string.notecardLib_labelEmptyState);
    }

    @Override
    public void showDocumentDetailsScreen(DocumentEntity document, int feature) {
        // The detail screen's result returns through onActivityResult with request code 105.
        startActivityForResult(NotecardDetailsActivity.createIntent(getActivity(), document, feature), 105);
    }
}
