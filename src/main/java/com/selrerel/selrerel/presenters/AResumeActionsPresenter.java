/*
 * Keeps per-class resume flags keyed by class name that say whether an action should run when a
 * screen comes back. A name with no flag defaults to true. The Class-based query also removes the
 * flag, so setResumeAction(X, false) makes the next shouldResumeAction(X) return false and any
 * later call return true.
 */
package com.selrerel.selrerel.presenters;

import com.ups.mvp.presenters.IPresenter;
import com.ups.mvp.views.IView;

import java.util.HashMap;
import java.util.Map;

public abstract class AResumeActionsPresenter<VIEW extends IView> extends IPresenter<VIEW> {
    private Map<String, Boolean> resumeActions = new HashMap<>();

    public AResumeActionsPresenter(VIEW view) {
        super(view);
    }

    protected void setResumeAction (Class fragmentClass, boolean resume) {
        setResumeAction(fragmentClass.getName(), resume);
    }

    protected void setResumeAction (String className, boolean resume) {
        resumeActions.put(className, resume);
    }

    protected boolean shouldResumeAction(Class fragmentClass) {
        return shouldResumeAction(fragmentClass.getName(), true);
    }

    /**
     * With needClearValue false the flag is only read and stays set for later calls.
     */
    protected boolean shouldResumeAction(String className, boolean needClearValue) {
        Boolean value =  resumeActions.get(className);
        if (needClearValue) {
            resumeActions.remove(className);
        }
        return value != null ? value : true;
    }
}
