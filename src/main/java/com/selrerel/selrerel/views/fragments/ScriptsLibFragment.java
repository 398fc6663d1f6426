/*
 * Shows the script library list, reusing the shared document-list behaviour and adding a
 * script-specific presenter, empty-state text and details screen. After the base class sets up the
 * view, the fragment injects its own dependencies. createPresenter then passes those dependencies
 * along with the base-class fields.
 */
package com.selrerel.selrerel.views.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.presenters.ScriptLibPresenter;
import com.selrerel.selrerel.views.activities.ScriptDetailsActivity;
import com.selrerel.selrerel.views.interfaces.IScriptLibFragView;

import javax.inject.Inject;

public class ScriptsLibFragment extends ABaseDocListFragment<ScriptLibPresenter> implements IScriptLibFragView {

 @Inject
 IScriptsProvider scriptsProvider;

 @Inject
 LmGenerationPool lmGenerationPool;

 @Inject
 IFeatureNotecardAvailablePref notecardAvailable;

 @Inject
 IFeatureScriptAvailablePref scriptAvailable;

 @Override
 protected void onViewCreated(@Nullable Bundle savedInstanceState) {
  super.onViewCreated(savedInstanceState);
  // Injection runs after super, so setup inside super.onViewCreated cannot see the fields injected
  // here.
  SelreRel.getApp().inject(this);
 }

 @Override
 public void showDocumentDetailsScreen(DocumentEntity documentEntity, int id) {
  Intent intent = ScriptDetailsActivity.createIntent(getActivity(), documentEntity, id);
  // Request code 105 tags the result that comes back from the details screen.
  startActivityForResult(intent, 105);
 }

 @Override
 protected String getEmptyStateViewMsg() {
  return getString(R.string.scriptLib_labelEmptyState);
 }

 @Override
 protected ScriptLibPresenter createPresenter() {
  // Every argument is an injected field, so this depends on injection having filled them already;
  // any field still null is passed on as null.
  return new ScriptLibPresenter(this, preferences, syncManager, filesUtils, osUtil, scriptsProvider, lmGenerationPool, scriptAvailable, notecardAvailable);
 }
}
