/*
 * Card view for one PanelContentItem in the panel list. It holds a fixed-size container with a
 * cropped image, a small corner icon overlapping the image's lower right edge, and a title of up
 * to two lines beside that icon. Every size is a fraction of a 517 by 402 base card scaled by
 * screen density, computed in the constructor before the child views are built. setData rebinds
 * each part for a new item, resetting it before applying new values, so a null item leaves a
 * white, empty card.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.sdk.api.general.custom_views.CustomCardView.DorlebexCardView;
import com.dorlebex.sdk.api.general.utils.DimensionUtils;
import com.dorlebex.sdk.api.general.utils.ScreenUtils;
import com.dorlebex.sdk.api.picasso_related.ImageCropTransform;
import com.dorlebex.sdk.api.structure.PanelContentItem;
import com.squareup.picasso.Picasso;

public class PanelItemView extends DorlebexCardView
{
    /**
     * Card size in pixels: 517 × 402 at density 1 and 1034 × 804 at density 2, with fractions
     * dropped by the cast.
     */
    private int cardWidth;
    private int cardHeight;
    private RelativeLayout container;
    private ImageView imageView;
    private int imageWidth;
    private int imageHeight;
    private int cornerRadius;
    private ImageView cornerView;
    private TextView titleView;
    private PANEL_TYPE panelType;

    public PanelItemView(Context context, PANEL_TYPE type)
    {
        super(context);

        this.panelType = type;

        loadDimensions();
        initViews();
    }

    private void loadDimensions()
    {
        // get density
        float density = ScreenUtils.getScreenDensity(getContext());

        // base card width in pixels
        int baseWidth = 517;

        // base card height in pixels
        int baseHeight = 402;

        // set card width and height
        this.cardWidth = (int) (baseWidth * density);
        this.cardHeight = (int) (baseHeight * density);
    }

    private void applyBackground(PanelContentItem item)
    {
        // White is the fallback for a null item; otherwise the item's colour replaces it
        // immediately.
        setCardBackgroundColor(Color.WHITE);

        if (item != null) {
            this.setCardBackgroundColor(item.getBackgroundColor());
        }
    }

    private void initViews()
    {
        // Order matters here: the container must exist before children are added, and the corner
        // view and title refer to earlier views' ids in their layout rules.
        applyLayout();

        createContainer();
        createImageView();
        createCornerView();
        createTitle();
    }

    private void loadImage(PanelContentItem item)
    {
        // Cancelling and clearing first stop a recycled card from showing the previous item's
        // image. A null or empty URL leaves it blank.
        Picasso.with(getContext()).cancelRequest(imageView);
        imageView.setImageBitmap(null);

        if (item != null) {
            String imageUrl = item.getImageUrl();

            if (imageUrl != null && !imageUrl.equals("")) {
                // Passes cornerRadius to ImageCropTransform and resizes to the image slot from
                // createImageView, so imageWidth and imageHeight must already be set.
                Picasso.with(getContext())
                        .load(imageUrl)
                        .transform(new ImageCropTransform(this.cornerRadius, 0))
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    private void applyLayout()
    {
        // apply padding to 0
        this.setContentPadding(0, 0, 0, 0);

        // set rounded corner
        int rx = DimensionUtils.dpToPx(getContext(), 6);
        this.setRadius(rx);

        // apply elevation
        this.setCardElevation(DimensionUtils.dpToPx(getContext(), 4));

        // Every side gets a 3dp margin, except that TOP has no top margin and RIGHT doubles the
        // left margin.
        int m = DimensionUtils.dpToPx(getContext(), 3);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        switch (panelType) {
            case LEFT: {
                params.leftMargin = m;
                params.topMargin = m;
                params.rightMargin = m;
                params.bottomMargin = m;
                break;
            }
            case TOP: {
                params.leftMargin = m;
                params.rightMargin = m;
                params.bottomMargin = m;
                break;
            }
            case RIGHT: {
                params.leftMargin = m * 2;
                params.topMargin = m;
                params.rightMargin = m;
                params.bottomMargin = m;
                break;
            }
            case BOTTOM: {
                params.leftMargin = m;
                params.topMargin = m;
                params.rightMargin = m;
                params.bottomMargin = m;
                break;
            }
        }

        this.setLayoutParams(params);
    }

    private void loadCornerImage(PanelContentItem item)
    {
        // Cleared first so an item without an icon URL shows no corner icon.
        cornerView.setImageBitmap(null);

        if (item != null) {
            String imageUrl = item.getIconUrl();

            if (imageUrl != null && !imageUrl.equals("")) {
                Picasso.with(getContext()).load(imageUrl).into(cornerView);
            }
        }
    }

    private void createContainer()
    {
        container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cParams =
                new RelativeLayout.LayoutParams(cardWidth, cardHeight);

        // The container takes the exact card size, while the card itself uses the wrap-content
        // layout params set in applyLayout.
        addView(container, cParams);
    }
    private void bindTitle(PanelContentItem item)
    {
        // Text is cleared first so a null item shows no title; in that case the text colour stays
        // from the last item.
        this.titleView.setText(null);

        if (item != null) {
            this.titleView.setTextColor(item.getTitleColor());
            this.titleView.setText(item.getName());
        }
    }

    private void createImageView()
    {
        imageView = new ImageView(getContext());
        // A generated id lets the corner view and the title position themselves relative to the
        // image.
        imageView.setId(DimensionUtils.generateViewId());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams iParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At density 1 the slot is 504 × 260 px with a 6 px top gap, centred horizontally in the
        // 517 × 402 container.
        iParams.width = (int) (0.97485495f * cardWidth);
        iParams.height = (int) (0.6467662f * cardHeight);
        iParams.topMargin = (int) (0.016169155f * cardHeight);

        iParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        this.container.addView(imageView, iParams);
        this.cornerRadius = DimensionUtils.dpToPx(getContext(), 5);

        // Saved for the Picasso resize in loadImage.
        this.imageWidth = iParams.width;
        this.imageHeight = iParams.height;
    }
    private void createCornerView()
    {
        cornerView = new ImageView(getContext());
        cornerView.setId(DimensionUtils.generateViewId());
        cornerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams cParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        cParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.imageView.getId());
        // Both sides come from the card width, so the icon stays square whatever the card height.
        cParams.width = (int) (0.2205029f * cardWidth);
        cParams.height = (int) (0.2205029f * cardWidth);
        cParams.rightMargin = (int) (0.06382979f * cardWidth);
        // negative margin so the corner icon overlaps the image bottom edge
        cParams.bottomMargin = (int) (0.2205029f * (cardWidth * -1) / 2);

        this.container.addView(cornerView, cParams);
    }

    private void createTitle()
    {
        titleView = new TextView(getContext());
        // The text size is set in pixels from the card height, about 44 px at density 1.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.10945274f * cardHeight);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor("#484848"));
        RelativeLayout.LayoutParams tParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits below the image and stops left of the corner icon, so long names wrap or
        // ellipsize before reaching it.
        tParams.addRule(RelativeLayout.BELOW, this.imageView.getId());
        tParams.addRule(RelativeLayout.LEFT_OF, this.cornerView.getId());
        tParams.leftMargin = (int) (0.0483559f * cardWidth);
        tParams.rightMargin = (int) (0.0483559f * cardWidth);
        tParams.topMargin = (int) (0.031094527f * cardHeight);
        this.container.addView(this.titleView, tParams);
    }

    public void setData(PanelContentItem item)
    {
        // Each part is reset inside its own method, so calling this with a null item clears the
        // card.
        this.applyBackground(item);
        this.loadImage(item);
        this.loadCornerImage(item);
        this.bindTitle(item);
    }
}
