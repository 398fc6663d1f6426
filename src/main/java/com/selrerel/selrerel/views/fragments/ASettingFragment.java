/*
 * Base fragment for editing one setting. In onCreateView, before the base view is built, it parses
 * the setting from the JSON string stored under setting, using the class that getSettingType
 * returns, and reads its list position. Subclasses can therefore use both from view setup onward.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.ups.mvp.presenters.IPresenter;
import com.ups.mvp.views.ABaseFragmentView;

public abstract class ASettingFragment<T extends IPresenter, M extends ASetting> extends ABaseFragmentView<T> {
  protected M setting;

  protected int position;

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    setting = new Gson().fromJson(getArguments().getString("setting"), getSettingType());
    // -1 when no position was stored.
    position = getArguments().getInt("position", -1);
    return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
  }

  public M getSetting() {
    return setting;
  }

  public int getPosition() {
    return position;
  }

  protected abstract Class<M> getSettingType();
}
