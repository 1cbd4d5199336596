/*
 * Lays out a RecyclerView of panel content items with a centred loading indicator on top. init
 * builds the parts in a fixed order: the recycler, then the adapter and scroll listener, then the
 * layout manager, then the loading view. The adapter is built on the contentItems list, so
 * setItems replaces that list's contents in place and notifies the adapter. The span count is 3 in
 * landscape and 2 otherwise. On a configuration change the adapter gets the new span count, the
 * layout manager is rebuilt for the current layoutType, and scrollPosition is restored.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.general.utils.DimensionUtils;
import com.dorlebex.sdk.api.structure.PanelContentItem;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;

import java.util.ArrayList;

public class ContentPanelView extends AbstractContentPanel {

	public enum LayoutType {
		STAGGERED,
		GRID,
		LINEAR_VERTICAL,
		LINEAR_HORIZONTAL,
	}

	private RecyclerView recyclerView;
	ContentPanelAdapter adapter;

	StaggeredGridLayoutManager staggeredLayoutManager;
	GridLayoutManager gridLayoutManager;

	/**
	 * The constructors that take an AttributeSet keep this STAGGERED default.
	 */
	ContentPanelView.LayoutType layoutType = ContentPanelView.LayoutType.STAGGERED;
	ArrayList<PanelContentItem> contentItems = new ArrayList<PanelContentItem>();

	int[] spanIndices = new int[3];
	int[] lastPositions = new int[3];
	/**
	 * Scrolled to during initAdapter when non-zero, and on every configuration change.
	 */
	int scrollPosition = 0;
	ScrollHelper scrollHelper;

	public void setRoundingCorenrsValue(int value) {
	}

	public ContentPanelView(Context context, LayoutType layoutType) {
		super(context);
		// This must be set before init, because applyLayoutManager reads it.
		this.layoutType = layoutType;
		init(context);
	}

	public ContentPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ContentPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

    private LoadingProgressView loadingView;



    private void initLoadingView() {
        loadingView = new LoadingProgressView(getContext());
        loadingView.setVisibility(GONE);
        Point screenSize = DimensionUtils.getScreenDimensions(getContext());
        // The indicator is a square a quarter of the shorter screen side. For example, a 1080 ×
        // 1920 screen gives 270 px.
        int size = (int) (Math.min(screenSize.x, screenSize.y) * 0.25f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the recycler, so it draws above the list.
        addView(loadingView,  params);
    }


    private void applyLayoutManager() {
        setLayoutManagerView(layoutType);
    }

    private void initRecyclerView(Context context) {
        recyclerView = new RecyclerView(context);
        // Lets items scroll into any padding area instead of being clipped at it.
        recyclerView.setClipToPadding(false);
        addView(recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

	/**
	 * Depends only on orientation: 3 in landscape and 2 otherwise, whatever
	 * DimensionUtils.isTablet returns.
	 */
	private int calculateSpanCount(Context context) {
        int spanCount = 1;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = DimensionUtils.isTablet(context) ? 3 : 3;
        }
        else {
            spanCount = DimensionUtils.isTablet(context) ? 2 : 2;
        }



		return spanCount;
	}

    private void initAdapter() {
        // The adapter gets the same list object that setItems later clears and refills.
        adapter = new ContentPanelAdapter(getContext(), contentItems, getCurrentSpanCount());
        scrollHelper = new ContentPanelScrollHelper(this, 4);

        recyclerView.addOnScrollListener(new ContentPanelScrollListener(this));

        recyclerView.setAdapter(adapter);

        if (scrollPosition != 0) {
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    private int getCurrentSpanCount() {
        return calculateSpanCount(getContext());
    }

    /**
     * The adapter and layout manager need recyclerView to exist first.
     */
    public void init(Context context) {



        initRecyclerView(context);
        initAdapter();
        applyLayoutManager();
        initLoadingView();

	}

	/**
	 * Null input leaves the current items unchanged. An empty list clears the panel.
	 */
	public void setItems(ArrayList<PanelContentItem> feedItems) {

        if (feedItems != null) {
			contentItems.clear();
			contentItems.addAll(feedItems);

			adapter.notifyDataSetChanged();
		}
	}

	public void setLoading(boolean isLoading) {
		if (isLoading) {
			loadingView.setVisibility(VISIBLE);
			loadingView.startLoadingAnimation();
		} else {
			loadingView.stopLoadingAnimation();
			loadingView.setVisibility(GONE);
		}

	}

	public RecyclerView getInnerRecyclerView() {
		return recyclerView;
	}


	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


		int currentSpanCount = getCurrentSpanCount();

		// The adapter is told the new span count before the layout manager is rebuilt with it.
		adapter.updateSpanCount(currentSpanCount, newConfig.orientation);

        setLayoutManagerView(layoutType);

        recyclerView.scrollToPosition(scrollPosition);
	}


    /**
     * Builds a new layout manager on each call. It stores the type so that later configuration
     * changes rebuild the same kind. Only STAGGERED and GRID use the span count.
     */
    public void setLayoutManagerView(ContentPanelView.LayoutType type) {
        this.layoutType = type;
        switch (type) {
            case STAGGERED:
                staggeredLayoutManager = new StaggeredGridLayoutManager(getCurrentSpanCount(), StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredLayoutManager);
                break;
            case GRID:


                gridLayoutManager = new GridLayoutManager(getContext(), getCurrentSpanCount());
                recyclerView.setLayoutManager(gridLayoutManager);
                break;
            case LINEAR_HORIZONTAL: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                break;
            }
            case LINEAR_VERTICAL: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                break;
            }
        }
    }


	public void setOnContentItemClickListener(final AbstractContentPanel.OnContentItemClickListener listener) {


        if (adapter != null)
            adapter.setOnItemClickListener(listener);
	}
}
