package com.selrerel.selrerel.model.holders;

/**
 * {@link #saveTextOffset(int)} save offset only if you enable it via {@link #enableSaveState(boolean)} see for info below
 */
public class TextOffsetHolder {
    /**
     * -1 means no offset has been saved yet; reset() puts it back to -1.
     */
    private int textOffset = -1;
    /**
     * Saving starts disabled, so saveTextOffset does nothing until enableSaveState(true) is
     * called.
     */
    private boolean canSave = false;

    /**
     * Here is a hack about {@link com.onegravity.rteditor.RTEditText} because it sets focus into End of it.
     * It sets when <code>show()</code> gets executed, so we can't save via listener, that's why the offset is kept here
     */
    public void saveTextOffset(int offset) {
        if (canSave)
            this.textOffset = offset;
    }

    /**
     * Enables or disables saving of the offset in {@link #saveTextOffset(int)}
     */
    public void enableSaveState(boolean enable) {
        this.canSave = enable;
    }

    /**
     * @return saved position of the text in editor
     */
    public int getTextOffset() {
        return textOffset;
    }

    public void reset() {
        this.textOffset = -1;
    }
}
