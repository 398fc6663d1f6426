package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

/** Test helper: the script library's provider and language-model pool, as the app injects them. */
public class LmChainLibrary {

    public final IScriptsProvider scripts;
    public final LmGenerationPool pool;

    public LmChainLibrary() {
        ScriptsLibFragment fragment = new ScriptsLibFragment();
        SelreRel.getApp().inject(fragment);
        scripts = fragment.scriptsProvider;
        pool = fragment.lmGenerationPool;
    }
}
