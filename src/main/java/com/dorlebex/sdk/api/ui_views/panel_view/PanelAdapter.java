/*
 * RecyclerView adapter that shows PanelContentItem cards as PanelItemView views for one panel
 * side. Binding logs an impression once per item id. Views for positions past the furthest one
 * animated so far start hidden and are revealed through ItemAnimationRunnable and
 * ItemShowCallback. The adapter is the click listener of every card: a tap plays a sound, turns
 * clicks off and starts a press animation, and that animation's ClickAnimationListener raises the
 * item callback and turns clicks back on, so taps during the animation are ignored.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.events.EventTracker;
import com.dorlebex.sdk.api.general.assets_handling.AssetFileResolver;
import com.dorlebex.sdk.api.general.utils.MediaUtils;
import com.dorlebex.sdk.api.general.utils.ViewUtils;
import com.dorlebex.sdk.api.structure.PanelContentItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PanelAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    /**
     * Item ids already logged as impressions, mapped to the position where each was first shown;
     * setItems clears it so a new list logs again.
     */
    private HashMap<String, Integer> impressions = new HashMap<String, Integer>();

    // region PanelViewHolder

    public class PanelViewHolder extends RecyclerView.ViewHolder
    {
        PanelItemView itemView;

        public PanelViewHolder(PanelItemView itemView)
        {
            super(itemView);

            this.itemView = itemView;
            // The adapter's onClick plays its own click sound, so the system click sound is turned
            // off.
            this.itemView.setSoundEffectsEnabled(false);
        }

        public void bindData(PanelContentItem item)
        {
            itemView.setData(item);
        }
    }

    // endregion

    ItemClickListener itemClickListener;
    ArrayList<PanelContentItem> items;
    private PANEL_TYPE panelType;
    private File clickSoundFile;
    /**
     * Highest position that has already run its appearance animation; -1 means none, so position 0
     * animates on first bind.
     */
    private int lastAnimatedPosition;
    private Handler handler;
    /**
     * Set false by onClick and back to true by ClickAnimationListener when the press animation
     * ends.
     */
    boolean clickEnabled;

    public PanelAdapter(Context ctx, PANEL_TYPE type)
    {
        this.panelType = type;
        clickSoundFile = AssetFileResolver.getAssetFile(ctx, AssetFileResolver.AssetType.ITEM_CLICK);
        lastAnimatedPosition = -1;
        items = new ArrayList<PanelContentItem>();
        handler = new Handler();
        clickEnabled = true;
    }

    private void trackImpression(final PanelViewHolder holder, PanelContentItem item, int position)
    {
        if (item != null) {
            if (item.shouldTrackImpression()) {
                // A position is stored only the first time an id is seen; binding that id again,
                // at any position, logs nothing until setItems clears the map.
                if (impressions != null && !impressions.containsKey(item.getId())) {
                    impressions.put(item.getId(), position);

                    EventTracker.getInstance().logEvent(holder.itemView.getContext(), "Impression", item.getName(),
                            item.getImpressionData(), item.getId(), position);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createPanelViewHolder(viewGroup, viewType);
    }

    public PanelViewHolder createPanelViewHolder(ViewGroup viewGroup, int viewType)
    {
        PanelItemView view = new PanelItemView(viewGroup.getContext(), panelType);

        PanelViewHolder vHolder = new PanelViewHolder(view);

        vHolder.itemView.setOnClickListener(this);
        // ClickAnimationListener reads the holder back from this tag to find the clicked position.
        vHolder.itemView.setTag(vHolder);
        return vHolder;
    }

    public void clearItems()
    {
        synchronized (this) {
            if (items != null) {
                // Resetting the mark makes every position animate again when the next list is
                // bound.
                lastAnimatedPosition = -1;

                if (items.isEmpty()) {
                    this.notifyItemRangeRemoved(0, getItemCount());
                    this.notifyItemRangeChanged(0, getItemCount());

                    items.clear();
                }
                else {
                    items.clear();
                    this.notifyDataSetChanged();
                }
            } // (items != null)
        } // synchronized (this)
    }

    public void setPanelType(PANEL_TYPE type)
    {
        this.panelType = type;
    }

    public void bindItem(PanelViewHolder holder, int position)
    {
        PanelContentItem item = items.get(position);
        trackImpression(holder, item, position);
        holder.bindData(item);

        // Example: first binds of 0, 1 and 2 each animate and move the mark to 2; rebinding 1
        // after scrolling back shows it at once with any leftover animation cleared.
        if (position > lastAnimatedPosition) {
            holder.itemView.setVisibility(View.INVISIBLE);
            // A zero delay still defers the animation to a later pass of the main loop, after this
            // bind returns.
            handler.postDelayed(new ItemAnimationRunnable(this, holder), 0);
            lastAnimatedPosition = position;
        }
        else {
            holder.itemView.clearAnimation();
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    public void setItemClickListener(ItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public void setItems(ArrayList<PanelContentItem> itemsList)
    {
        synchronized (this) {
            // Impressions are reset even when itemsList is null; in that case the current items
            // are kept.
            impressions.clear();

            if (itemsList != null) {
                if (items.isEmpty()) {
                    items.clear();
                    items.addAll((itemsList));
                    this.notifyItemRangeInserted(0, getItemCount());
                    this.notifyItemRangeChanged(0, getItemCount());
                }
                else {
                    items.clear();
                    items.addAll(itemsList);
                    this.notifyDataSetChanged();
                }
            } // (itemsList != null)
        } // synchronized (this)
    } // setItems

    @Override
    public int getItemCount()
    {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        final PanelViewHolder holder = (PanelViewHolder) viewHolder;

        bindItem(holder, position);
    }
    @Override
    public void onClick(View view)
    {
        // Taps that arrive while a previous press animation is still running are dropped.
        if (clickEnabled) {

            // sound
            MediaUtils.playSound(view.getContext(), clickSoundFile.getAbsolutePath());

            // disable click
            clickEnabled = false;
            // animate view and callback
            ViewUtils.animateClick(view, new ClickAnimationListener(this, view), 50, 100);
        }
    }
}
