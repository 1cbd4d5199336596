/*
 * Builds a bottom strip with a centred logo and promoted-content text, plus an info button at the
 * bottom right. A container anchored to that button holds a web view loading a policy page and an
 * exit image. The container starts INVISIBLE. showContent makes it visible, hideWithAnimation
 * animates it out using iconOffsets taken from the button's measured size, and isContentVisible
 * reports its state. Sizes come from the shorter screen side, so they stay the same in either
 * orientation.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.sdk.api.general.animations.ViewAnimator;
import com.dorlebex.sdk.api.general.utils.DimensionUtils;
import com.dorlebex.sdk.api.general.utils.ScreenUtils;
import com.dorlebex.sdk.api.players.web_player.DorlebexWebView;
import com.dorlebex.sdk.api.ui_views.custom_drawables.ExitButtonDrawable;

public class DorlebexBottomBar extends RelativeLayout {

	InfoContainerView contentContainer;


	DimensionUtils.AnimationParams animationParams = new DimensionUtils.AnimationParams();

	boolean enabled = true;



    /**
     * Set in init and refreshed on every configuration change.
     */
    boolean portrait;

    DorlebexWebView policyWebView;


    /**
     * Holds half the info button's measured width and its full measured height. These are handed
     * to ViewAnimator.animateHide.
     */
    private int[] iconOffsets;


	public DorlebexBottomBar(Context context) {
		super(context);
		init();
	}

	public DorlebexBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {

        // Read before any child is added.
        portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        addLogoView();
        addPromotedText();
        // The content is added last, so the container draws above the logo and text.
        setupContent();
	}

	private void setupContent() {

        int width = ScreenUtils.getScreenSize(getContext(), true);
        int height = ScreenUtils.getScreenSize(getContext(), false);


        int shortDimen = Math.min(width, height);

        // add close button
        InfoButtonView closeButton = new InfoButtonView(getContext());
        // A generated id is needed for the ALIGN_RIGHT and ALIGN_BOTTOM rules that anchor the
        // container to this button.
        closeButton.setId(DimensionUtils.generateViewId());

        closeButton.setOnClickListener(new InfoButtonClickListener(this));

        LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // About 4.6% of the shorter screen side, which is close to 50 px on a 1080 px short side.
        closeLayoutParams.rightMargin = (int) (shortDimen* 0.046296295f);
        closeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(closeButton, closeLayoutParams);
        // Measuring with unspecified specs gives the button's natural size before any layout pass,
        // so iconOffsets can be filled now.
        closeButton.measure(0, 0);
        iconOffsets = new int[] { closeButton.getMeasuredWidth()/2, closeButton.getMeasuredHeight() };

        // add webview
        policyWebView = new DorlebexWebView(getContext());
        policyWebView.getSettings().setUseWideViewPort(true);
        policyWebView.getSettings().setLoadWithOverviewMode(true);
        policyWebView.getSettings().setSupportZoom(false);


        policyWebView.setWebViewClient(new PolicyWebViewClient(this));
        policyWebView.setOnTouchListener(new PolicyTouchListener(this));
        policyWebView.setLongClickable(true);
        policyWebView.setOnLongClickListener(new PolicyLongClickListener(this));


        policyWebView.setVerticalScrollBarEnabled(false);
        policyWebView.setHorizontalScrollBarEnabled(false);
        // The page loads at creation, while its container is still invisible.
        policyWebView.loadUrl("http://sdk-vendor.example/v3policy/");



        contentContainer = new InfoContainerView(getContext());
        // isContentVisible reports true only after showContent has made the container VISIBLE.
        contentContainer.setVisibility(INVISIBLE);
        contentContainer.addView(policyWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        Point minSize = com.dorlebex.events.DeviceUtils.getScreenSize(getContext());
        // 5.8% of the shorter side. For example, 1080 px gives 62.64, which truncates to 62 px.
        // The same value sizes both the drawable bounds and the square layout below.
        int size = (int)( 0.058 * Math.min(minSize.x, minSize.y));
        ExitButtonDrawable drawable = new ExitButtonDrawable(getContext(), Color.parseColor("#04a0e1"));
        drawable.setBounds(0, 0 , size, size);

        ImageView exitImage = new ImageView(getContext());
        exitImage.setScaleType(ImageView.ScaleType.FIT_XY);
        exitImage.setImageDrawable(drawable);
        exitImage.setOnClickListener(new ExitButtonClickListener(this));

        LayoutParams exitLayoutParam = new LayoutParams(size, size);
        exitLayoutParam.addRule(ALIGN_PARENT_RIGHT);
        // Top and right margins of 5 dp put the exit image in the container's top-right corner.
        exitLayoutParam.setMargins(0, DimensionUtils.dpToPx(getContext(), 5), DimensionUtils.dpToPx(getContext(), 5), 0);

        contentContainer.addView(exitImage, exitLayoutParam);


        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sharing the info button's right and bottom edges makes the container sit over it and
        // grow up and to the left.
        contentParams.addRule(ALIGN_RIGHT, closeButton.getId());
        contentParams.addRule(ALIGN_BOTTOM, closeButton.getId());



        // Keeps the container off the left edge by the same gap the button keeps from the right
        // edge.
        contentParams.leftMargin = (int) (shortDimen * 0.046296295f);
        addView(contentContainer, contentParams);
    }

	private void addLogoView() {
		DorlebexLogoView logoView = new DorlebexLogoView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		addView(logoView, params);
	}


	private void addPromotedText() {
		TextView promotedText = new TextView(getContext());
		promotedText.setText("Promoted content by Example Ads");
		promotedText.setTextSize(14.0f);
		promotedText.setSingleLine(true);
		promotedText.setGravity(Gravity.CENTER);
		promotedText.setTextColor(Color.WHITE);
		LayoutParams promotedTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		promotedTextParams.addRule(ALIGN_PARENT_BOTTOM);
		promotedTextParams.addRule(CENTER_HORIZONTAL);
		addView(promotedText, promotedTextParams);
	}

    public void showContent() {
        contentContainer.setVisibility(VISIBLE);
    }

    // animator
    public void hideWithAnimation() {
        ViewAnimator.animateHide(contentContainer, iconOffsets, new HideAnimationListener(this));
    }

	public boolean isContentVisible() {
		return contentContainer.getVisibility() == VISIBLE;
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // After a rotation the policy page is scrolled back to its top-left corner.
        policyWebView.scrollTo(0, 0);

    }
}
