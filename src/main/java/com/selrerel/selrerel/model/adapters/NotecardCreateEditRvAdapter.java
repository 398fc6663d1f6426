/*
 * Backs a list of notecards being written or edited, with one rich-text input per card and one
 * formatting toolbar shared by all of them. Typed text is cached in editableHashMap by adapter
 * position instead of being written into each Card. bind shows cached text ahead of the stored
 * text, getItemsCopy turns the cache into HTML on the returned cards, and onItemMove moves cache
 * keys along with dragged rows. focusItemPosition marks one row that requests focus the next time
 * it is bound.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.utils.NotecardTextHelper;
import com.selrerel.selrerel.views.components.ItemTouchHelperAdapter;
import com.selrerel.selrerel.views.components.RichTextInputView;
import com.selrerel.selrerel.views.components.RichTextInputViewToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class NotecardCreateEditRvAdapter extends BaseRvAdapter<Card, BaseVH<Card>> implements ItemTouchHelperAdapter {

    /**
     * Holds edited text by adapter position. A missing key means the card's stored text is still
     * current.
     */
    private HashMap<Integer, Editable> editableHashMap;
    /**
     * -1 means no row is waiting for focus. bind resets it to -1 once the matching row has taken
     * focus.
     */
    private int focusItemPosition = -1;
    private RichTextInputViewToolbar rtInputViewToolbar;

    public NotecardCreateEditRvAdapter(RichTextInputViewToolbar rtInputViewToolbar) {
        this.rtInputViewToolbar = rtInputViewToolbar;
        this.editableHashMap = new HashMap<>();
    }

    @NonNull
    @Override
    public BaseVH<Card> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseVH<Card> holder) {
        ViewHolder vh = (ViewHolder) holder;
        vh.edText.setEnabled(false);
        vh.edText.setEnabled(true);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public ArrayList<Card> getItemsCopy() {
        // Each position with a cached Editable has its card's text replaced by HTML built from
        // that Editable. Positions without a cache entry keep their stored text.
        ArrayList<Card> copy = super.getItemsCopy();

        for (int i = 0; i < copy.size(); i++) {
            Editable editableText = editableHashMap.get(i);

            if (editableText != null) {
                Card oldCard = copy.get(i);
                oldCard.updateText(NotecardTextHelper.getSpannedToHtml(editableText));
            }
        }

        return copy;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Adjacent swaps shift every card in between by one place. For example, with A,B,C,D,
        // moving 1 to 3 swaps (1,2) to give A,C,B,D, then (2,3) to give A,C,D,B. The Editables are
        // swapped in the same steps.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
                swapEditables(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
                swapEditables(i, i - 1);
            }
        }

        focusItemPosition = toPosition;

        // The cached Editables are rotated together with the items in the loops above.

        notifyItemMoved(fromPosition, toPosition);
        // Rebinding both end rows lets bind apply focusItemPosition and recompute the add row,
        // which depends on whether a row is last.
        notifyItemChanged(toPosition);
        notifyItemChanged(fromPosition);
    }

    /**
     * Both entries are removed first, so an uncached partner leaves the other key empty too and no
     * stale Editable stays behind.
     */
    private void swapEditables(int first, int second) {
        Editable firstEditable = editableHashMap.remove(first);
        Editable secondEditable = editableHashMap.remove(second);
        if (secondEditable != null) {
            editableHashMap.put(first, secondEditable);
        }
        if (firstEditable != null) {
            editableHashMap.put(second, firstEditable);
        }
    }

    class ViewHolder extends BaseVH<Card>
            implements TextWatcher, RichTextInputViewToolbar.RTInputToolbarInterfaceChange {

        @BindView(R.id.itemNotecardCreateEdit_tv_text)
        RichTextInputView edText;
        @BindView(R.id.itemNotecardCreateEdit_ll_add)
        LinearLayout llAddNotecard;
        @BindView(R.id.itemNotecardCreateEdit_card_view)
        CardView cardView;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notecard_create_edit);

            edText.setTextColor(edText.getResources().getColor(R.color.backgroundBlack));
            edText.setTextSize(TypedValue.COMPLEX_UNIT_PX, edText.getResources().getDimension(R.dimen.scriptDetails_fontSize));
            edText.setTextHint(edText.getResources().getString(R.string.addNewNotecard_hint_body));
            edText.setFontFotHint("fontsApp/Montserrat-Regular.ttf", edText.getContext());
            edText.addTextChangedListener(this);
        }

        @Override
        public void bind(Card item) {
            // Reads the card from items at the current adapter position, not from the item
            // argument.
            String textCard = items.get(getAdapterPosition()).getText();
            String html = editableHashMap.get(getAdapterPosition()) != null ? NotecardTextHelper.getSpannedToHtml(editableHashMap.get(getAdapterPosition())) : textCard;
            rtInputViewToolbar.setListenerOfChangeStyleText(this);
            edText.setText(html);
            edText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus attaches the shared toolbar to this input and toggles the soft
                    // keyboard. Losing focus resets the toolbar to its defaults.
                    if (hasFocus) {
                        edText.setupWithToolbar(rtInputViewToolbar);
                        rtInputViewToolbar.setListenerOfChangeStyleText(ViewHolder.this);

                        InputMethodManager imm = (InputMethodManager) edText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    } else {
                        rtInputViewToolbar.resetSettingsDefault();
                    }
                }
            });

            // Clearing the request first means only one bind acts on it.
            if (focusItemPosition == getAdapterPosition()) {
                focusItemPosition = -1;
                edText.setFocusable(true);
                edText.requestFocusEditText();
            }

            // The add row shows only under the last card, and only when that card has plain text.
            // With 3 cards, position 2 shows it if its text is not empty, and positions 0 and 1
            // never do.
            if (getItemCount() == getAdapterPosition() + 1) {
                if (TextUtils.isEmpty(items.get(getAdapterPosition()).getPlainText())){
                    llAddNotecard.setVisibility(View.GONE);
                } else {
                    llAddNotecard.setVisibility(View.VISIBLE);
                }
            } else {
                llAddNotecard.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.itemNotecardCreateEdit_ll_add)
        void onClickAddItem() {
            llAddNotecard.setVisibility(View.GONE);
            // The count before adding is the new card's position, so its first bind requests
            // focus.
            focusItemPosition = getItemCount();
            addItem(getItemCount(), new Card(""));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editableHashMap.put(getAdapterPosition(), edText.getTextEditable());
            // Uses the same rule as bind, but checks the input's live text instead of the card's
            // stored plain text.
            if (edText.getText() != null && !edText.getText().isEmpty()) {
                if ((getItemCount() - 1 == getAdapterPosition())) {
                    llAddNotecard.setVisibility(View.VISIBLE);
                } else {
                    llAddNotecard.setVisibility(View.GONE);
                }

            } else {
                llAddNotecard.setVisibility(View.GONE);
            }
        }

        @Override
        public void updateText() {
            // The toolbar calls this after a style change, so the restyled Editable also reaches
            // getItemsCopy.
            editableHashMap.put(getAdapterPosition(), edText.getTextEditable());
        }
    }

    public void setFocusItemPosition(int focusItemPosition) {
        this.focusItemPosition = focusItemPosition;
        notifyItemChanged(focusItemPosition);
    }
}
