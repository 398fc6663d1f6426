/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor;

import android.os.Bundle;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effect;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies effects to the selection of its active editor: the focused one among the editors
 * registered for rich text, else the last one registered.
 */
public class RTManager {

    private final List<RTEditText> mEditors = new ArrayList<>();

    public RTManager(RTApi rtApi, Bundle savedInstanceState) {
    }

    /**
     * Only an editor registered with rich text editing on receives effects.
     */
    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        if (useRichTextEditing && !mEditors.contains(editor)) mEditors.add(editor);
    }

    public <V> void onEffectSelected(Effect<V> effect, V value) {
        RTEditText editor = mEditors.isEmpty() ? null : mEditors.get(mEditors.size() - 1);
        for (RTEditText e : mEditors) if (e.hasFocus()) editor = e;
        if (editor == null) return;
        int a = Math.max(0, editor.getSelectionStart()), b = Math.max(0, editor.getSelectionEnd());
        effect.applyToSelection(editor.getText(), Math.min(a, b), Math.max(a, b), value);
    }

    public void onDestroy(boolean isSaved) {
        mEditors.clear();
    }
}
