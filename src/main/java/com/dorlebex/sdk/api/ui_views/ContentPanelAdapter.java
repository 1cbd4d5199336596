/*
 * A RecyclerView adapter that shows each PanelContentItem in a PanelItemView card, all built with
 * PANEL_TYPE.BOTTOM. Each holder is the click listener of its own card and forwards taps to the
 * panel's OnContentItemClickListener. The item count and bound data are read live from the shared
 * list. updateSpanCount stores the new span count and rebinds every card.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.sdk.api.structure.PanelContentItem;
import com.dorlebex.sdk.api.ui_views.panel_view.PANEL_TYPE;
import com.dorlebex.sdk.api.ui_views.panel_view.PanelItemView;

import java.util.ArrayList;

/**
 * Shows ContentPanelView's items as PanelItemView cards. It reads the very list it is given, which
 * the panel changes in place before calling notifyDataSetChanged.
 */
public class ContentPanelAdapter extends RecyclerView.Adapter<ContentPanelAdapter.CardHolder> {

    /**
     * An inner class, so a holder reads the adapter's current listener and items at tap time.
     */
    class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardHolder(PanelItemView card) {
            super(card);
            // Set once when the card is made, not on each bind, since the holder itself looks up
            // the position.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time; a card being removed has none and is ignored.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                // Example: a tap on the third card sends items.get(2) and position 2.
                listener.onItemClick(items.get(position), position);
            }
        }
    }

    private final Context context;
    private final ArrayList<PanelContentItem> items;
    int spanCount;
    private AbstractContentPanel.OnContentItemClickListener listener;

    public ContentPanelAdapter(Context context, ArrayList<PanelContentItem> items, int spanCount) {
        this.context = context;
        this.items = items;
        this.spanCount = spanCount;
    }

    /**
     * Takes the span count for a new orientation and binds the cards again.
     */
    public void updateSpanCount(int spanCount, int orientation) {
        this.spanCount = spanCount;
        // Rebinds all cards, since a new span count can change every card's layout.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AbstractContentPanel.OnContentItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so the adapter has a single kind of card.
        return new CardHolder(new PanelItemView(context, PANEL_TYPE.BOTTOM));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        ((PanelItemView) holder.itemView).setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Read from the shared list, so changes the panel makes in place show up after
        // notifyDataSetChanged.
        return items.size();
    }
}
