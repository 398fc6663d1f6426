/*
 * Shows saved notecards as a list in one of two modes. Full mode shows all the text and turns a
 * long press into a move-mode request. Compact mode clips the text to two lines and shows a delete
 * icon. Each holder reports taps, deletes, split requests on selected text and context-menu events
 * to an IOnActionMenuListener, passing the card's adapter position. onItemMove reorders items for
 * drag handling, and the mode setters rebind every row.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.utils.SplitActionCallback;
import com.selrerel.selrerel.views.components.ItemTouchHelperAdapter;
import com.selrerel.selrerel.views.components.RichTextView;

import java.util.Collections;

import timber.log.Timber;

public class NotecardDetailsRvAdapter extends BaseRvAdapter<Card, BaseVH<Card>> implements ItemTouchHelperAdapter {

    private int TYPE_ADD_NOTECARD = 1;
    private int TYPE_DETAILS_NOTECARD = 2;
    private IOnActionMenuListener actionListener;
    /**
     * true means full text plus long-press handling; false means two lines, no long-press handling
     * and a visible delete icon.
     */
    private boolean isDrawFullItem = true;

    public void setActionListener(IOnActionMenuListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Every row is rebound so each text view takes on the new selectable flag.
     */
    public void setTextSelectionModeEnabled(boolean textSelectionModeEnabled) {
        this.textSelectionModeEnabled = textSelectionModeEnabled;
        notifyDataSetChanged();
    }

    private boolean textSelectionModeEnabled = false;

    @NonNull
    @Override
    public BaseVH<Card> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_DETAILS_NOTECARD == viewType) {
            return new ViewHolder(parent);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DETAILS_NOTECARD;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Adjacent swaps shift the cards in between. For example, with A,B,C,D, moving 3 to 1
        // gives A,B,D,C and then A,D,B,C.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * bind reads isDrawFullItem, so every row is rebound after the flag changes.
     */
    public void changeSizeItemsFull(){
        isDrawFullItem = true;
        notifyDataSetChanged();
    }

    public void changeSizeItemsSmall(){
        isDrawFullItem = false;
        notifyDataSetChanged();
    }

    /**
     * Host callbacks. Each one receives the card's adapter position, and onSplitClicked also
     * receives the selection start and end within the card text.
     */
    public interface IOnActionMenuListener {
        void onDelete(Card card, int position);

        void onSplitClicked(Card item, int position, int startSelectPartText, int endSelectPartText);

        void sendPositionToAct(int position);

        void onTurnOnEditMode(int position);

        void onTurnOnMoveMode();
    }

    public class ViewHolder extends BaseVH<Card> implements View.OnCreateContextMenuListener, SplitActionCallback.IOnActionListener, View.OnLongClickListener, View.OnClickListener {

        @BindView(R.id.itemNotecardDetails_tv_text)
        RichTextView tvText;
        @BindView(R.id.itemNotecardReorder_iv_delete)
        ImageView ivDelete;
        @BindView(R.id.notecardDetails_card_view)
        CardView cardView;
        @BindView(R.id.itemNotecardDetails_rl_content)
        RelativeLayout content;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notecard_details);
            // SplitActionCallback gets this holder as its listener, which lets a selection action
            // reach onActionSplit and sendPositionToAct.
            tvText.setCustomSelectionActionModeCallback(new SplitActionCallback(this));
            tvText.setOnCreateContextMenuListener(this);
        }

        @OnClick({R.id.itemNotecardDetails_tv_text, R.id.itemNotecardDetails_rl_content})
        void onClickContent() {
            // There is no null check here, so a listener must be set before any content click
            // arrives.
            actionListener.onTurnOnEditMode(getAdapterPosition());
            tvText.setTextIsSelectable(textSelectionModeEnabled);
        }

        @Override
        public void bind(Card item) {

            if (isDrawFullItem) {
                tvText.setMaxLines(Integer.MAX_VALUE);

                cardView.setOnLongClickListener(this);
                tvText.setOnLongClickListener(this);
                content.setOnLongClickListener(this);

                ivDelete.setVisibility(View.GONE);
            } else{
                ivDelete.setVisibility(View.VISIBLE);

                cardView.setOnLongClickListener(null);
                tvText.setOnLongClickListener(null);
                content.setOnLongClickListener(null);

                tvText.setMaxLines(2);
            }

            tvText.setRichText(item.getText());

            tvText.setTextIsSelectable(textSelectionModeEnabled);
        }

        @Override
        public void onActionSplit() {
            if (actionListener != null) {
                int position = getAdapterPosition();
                actionListener.onSplitClicked(getItem(position), position, tvText.getSelectionStart(), tvText.getSelectionEnd());
            }
        }

        @Override
        public void sendPositionToAct() {
            if (actionListener != null) {
                int position = getAdapterPosition();
                actionListener.sendPositionToAct(position);
            }
        }

        @OnClick(R.id.itemNotecardReorder_iv_delete)
        void onClickIvDelete() {
            if (actionListener != null) {
                int position = getAdapterPosition();
                actionListener.onDelete(getItem(position), position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            actionListener.onTurnOnMoveMode();
            // Returning false leaves the long press unconsumed, so the view's own long-press
            // handling can still run.
            return false;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            Timber.d("onCreateContextMenu");
            // Only the position is reported to the host; no menu items are added here.
            if (actionListener != null) {
                int position = getAdapterPosition();
                actionListener.sendPositionToAct(position);
            }
        }
    }
}
