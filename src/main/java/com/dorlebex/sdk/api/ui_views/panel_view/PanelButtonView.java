/*
 * Square panel control button that shows an icon image from the panel assets or, when that file is
 * missing, a shape drawn in onDraw for its button type. Setup runs in a fixed order. The icon file
 * is resolved first because loadDimensions reads the size and animation preferences only when that
 * file exists, and the sizes must be known before initRects scales the drawing rectangles from
 * them. Taps go through ButtonClickListener, which reads animationType, panelType and listener.
 * Each setter changes the type, colour or lock state and invalidates so the view redraws.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.dorlebex.sdk.api.general.assets_handling.PanelAssets;
import com.dorlebex.sdk.api.general.utils.Logger;
import com.dorlebex.sdk.api.general.utils.PrefsUtils;
import com.dorlebex.sdk.api.general.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PanelButtonView extends ImageView
{
    private final String tag = PanelButtonView.class.getSimpleName();

    // colors
    private int baseColor;

    PANEL_TYPE panelType;

    private Paint paint;
    /**
     * Chooses the closed or open padlock drawing for PARENTAL_LOCK; it is false until
     * setIsLockActive is called.
     */
    private boolean lockActive;
    private ButtonType buttonType;
    private File iconFile;
    /**
     * Button size in pixels after density scaling; it is both the measured size and the unit for
     * every drawn coordinate.
     */
    private int width;
    private int height;
    /**
     * A value of 1 makes ButtonClickListener play the click animation; it defaults to 1 and the
     * PANEL_BUTTON_ANIMATION preference can override it.
     */
    int animationType;
    ButtonActionListener listener;

    /**
     * Half of the frame on the side named by panelType; filled as a plain rectangle so that side
     * keeps square corners while the rest of the frame is rounded.
     */
    private RectF halfRect;
    private RectF frameRect;
    private RectF backgroundRect;
    private RectF keyholeRect;

    public interface ButtonActionListener
    {
        void onClickStarted();

        void onClickFinished();
    }

    public PanelButtonView(Context context, PANEL_TYPE panelType, ButtonType buttonType, ButtonActionListener listener)
    {
        super(context);

        this.panelType = panelType;
        this.buttonType = buttonType;
        this.listener = listener;

        // FIT_XY stretches a loaded icon over the whole fixed measured size.
        setScaleType(ScaleType.FIT_XY);

        setup();
    }

    private void setup()
    {
        loadIcon();
        loadDimensions();
        initPaint();
        initRects();
        setupClick();
    }

    private void loadIcon()
    {
        switch (buttonType) {
            // HANDLE_OPEN and HANDLE_CLOSE use the same icon asset; only the drawn fallback
            // differs between them.
            case HANDLE_OPEN: {
                iconFile = PanelAssets.getAssetFile(getContext(),
                        PanelAssets.PanelAssetType.PANEL_BUTTON_HANDLE);
                break;
            }
            case HANDLE_CLOSE: {
                iconFile = PanelAssets.getAssetFile(getContext(),
                        PanelAssets.PanelAssetType.PANEL_BUTTON_HANDLE);
                break;
            }
            case EXIT: {
                iconFile = PanelAssets.getAssetFile(getContext(),
                        PanelAssets.PanelAssetType.PANEL_BUTTON_EXIT);
                break;
            }
            case ABOUT_DORLEBEX: {
                iconFile = PanelAssets.getAssetFile(getContext(),
                        PanelAssets.PanelAssetType.PANEL_BUTTON_ABOUT_DORLEBEX);
                break;
            }
            case PARENTAL_LOCK: {
                iconFile = PanelAssets.getAssetFile(getContext(),
                        PanelAssets.PanelAssetType.PANEL_BUTTON_PARENTAL_LOCK);
                break;
            }
        }
    }

    private void initPaint()
    {
        // initialize base color
        baseColor = Color.parseColor("#ffffff");

        // create paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(baseColor);
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }

    private void initRects()
    {
        // initialize rects
        backgroundRect = new RectF(0.26056337f * width, 0.4084507f
                * height, 0.73239434f * width,
                0.7605634f * height);
        keyholeRect = new RectF(0.47887325f * width, 0.5492958f
                * height, 0.52112675f * width,
                0.6830986f * height);

        // half sizes use integer division
        switch (panelType) {
            case LEFT: {
                halfRect = new RectF(0.0f, 0.0f, width / 2,
                        height);
                break;
            }
            case TOP: {
                halfRect = new RectF(0.0f, 0.0f, width, height
                        / 2);
                break;
            }
            case RIGHT: {
                halfRect = new RectF(width / 2, 0.0f, width,
                        height);
                break;
            }
            case BOTTOM: {
                halfRect = new RectF(0.0f, height / 2, width,
                        height);
                break;
            }
        }

        // Whole view bounds, drawn with rounded corners in onDraw.
        frameRect = new RectF(0.0f, 0.0f, width, height);
    }

    private void loadDimensions()
    {
        // init crop parameters
        float density = ScreenUtils.getScreenDensity(getContext());

        // Defaults used when the icon file is missing or a preference fails to parse.
        width = 142;
        height = 142;
        animationType = 1;

        // In case the file does not exists, we avoid getting local settings
        if ((iconFile == null) || (!iconFile.exists())) {
        } else {
            String wStr = PrefsUtils.getPreference(getContext(), "PANEL_BUTTON_WIDTH", "142", Context.MODE_PRIVATE);
            String hStr = PrefsUtils.getPreference(getContext(), "PANEL_BUTTON_HEIGHT", "142", Context.MODE_PRIVATE);
            String aStr = PrefsUtils.getPreference(getContext(), "PANEL_BUTTON_ANIMATION", "1", Context.MODE_PRIVATE);

            // Values parse in order; if height fails, the width already parsed is kept while
            // height and animationType stay at their defaults.
            try {
                width = Integer.parseInt(wStr);
                height = Integer.parseInt(hStr);
                animationType = Integer.parseInt(aStr);
            }
            catch (Exception e) {
                Logger.logError(tag,
                        "Error when trying to init image parameters: " + e.getMessage());
            }
        }
        // apply density
        width = (int) (width * density);
        height = (int) (height * density);
    }

    private void setupClick()
    {
        setOnClickListener(new ButtonClickListener(this));
    }

    private void loadIconImage()
    {
        // Returns early once a drawable is set, so later onDraw passes do not load the icon again;
        // setPanelButtonType clears the drawable to allow a new load.
        if ((!iconFile.exists()) || (getDrawable() != null)) {
            return;
        }

        if (iconFile != null) {
            Picasso.with(getContext()).load(iconFile).into(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // check if icon exists
        if (!iconFile.exists()) {
            // Reached only when the icon file is missing; the centre is the pivot for the rotated
            // handle bars.
            float centerX = (float) width / 2;
            float centerY = (float) height / 2;

            // draw base shape
            paint.setColor(baseColor);
            // The corner radius scales with width, for example 0.14084508 × 284 ≈ 40 px.
            float rx = 0.14084508f * width;
            // Together these fill the frame with rounded corners everywhere except on the half
            // facing panelType.
            canvas.drawRect(halfRect, paint);
            canvas.drawRoundRect(frameRect, rx, rx, paint);

            switch (buttonType) {
                case HANDLE_OPEN: {
                    paint.setColor(Color.parseColor("#39b0c5"));
                    // A vertical bar plus the same bar rotated 90° about the centre form a plus
                    // sign.
                    canvas.drawRect(width * 0.43661973f, height
                            * 0.1971831f, width * 0.5633803f,
                            height * 0.8028169f, paint);
                    canvas.save();
                    canvas.rotate(90, centerX, centerY);
                    canvas.drawRect(width * 0.43661973f, height
                            * 0.1971831f, width * 0.5633803f,
                            height * 0.8028169f, paint);
                    canvas.restore();
                    break;
                }
                case HANDLE_CLOSE: {
                    paint.setColor(Color.parseColor("#39b0c5"));
                    canvas.save();
                    // The bar rotated +45° and then −45° about the centre forms an X.
                    canvas.rotate(45, centerX, centerY);
                    canvas.drawRect(width * 0.43661973f, height
                            * 0.1971831f, width * 0.5633803f,
                            height * 0.8028169f, paint);
                    canvas.restore();
                    canvas.save();
                    canvas.rotate(-45, centerX, centerY);
                    canvas.drawRect(width * 0.43661973f, height
                            * 0.1971831f, width * 0.5633803f,
                            height * 0.8028169f, paint);
                    canvas.restore();
                    break;
                }
                case ABOUT_DORLEBEX: {
                    paint.setColor(Color.parseColor("#d90000"));
                    // The five coloured circles overlap in drawing order, and the base-coloured
                    // circle drawn last covers their middle.
                    canvas.drawCircle(0.29929578f * width, 0.5809859f
                            * height, 0.15845071f * width, paint);

                    paint.setColor(Color.parseColor("#4aaed3"));
                    canvas.drawCircle(0.7007042f * width, 0.5809859f
                            * height, 0.15845071f * width, paint);

                    paint.setColor(Color.parseColor("#f7da32"));
                    canvas.drawCircle(0.50352114f * width, 0.32042253f
                            * height, 0.17605634f * width, paint);

                    paint.setColor(Color.parseColor("#f79e3d"));
                    canvas.drawCircle(0.30633804f * width, 0.41197184f
                            * height, 0.15845071f * width, paint);

                    paint.setColor(Color.parseColor("#a7d125"));
                    canvas.drawCircle(0.693662f * width, 0.41197184f
                            * height, 0.15845071f * width, paint);

                    paint.setColor(baseColor);
                    canvas.drawCircle(0.5f * width, 0.52112675f
                            * height, 0.17605634f * width, paint);
                    break;
                }
                case PARENTAL_LOCK: {
                    // Closed lock: a coloured disc with a base-coloured inner disc leaves a ring
                    // as the shackle.
                    if (this.lockActive) {
                        // closed shackle
                        paint.setColor(Color.parseColor("#39b0c5"));
                        canvas.drawCircle(0.5f * width, 0.35915494f
                                * height, 0.20422535f * width, paint);

                        paint.setColor(baseColor);
                        canvas.drawCircle(0.5f * width, 0.35915494f
                                * height, 0.11971831f * width, paint);
                    }
                    else {
                        // Open lock: a ring in another colour, then a base-coloured rectangle
                        // rotated −45° about a point right of centre covers part of it.
                        paint.setColor(Color.parseColor("#fe9400"));
                        canvas.drawCircle(0.5f * width, 0.35915494f
                                * height, 0.20422535f * width, paint);

                        canvas.save();
                        canvas.rotate(-45, 0.69014084f * width,
                                0.3697183f * height);
                        paint.setColor(baseColor);
                        canvas.drawRect(0.5070422f * width, 0.2535211f
                                * height, 0.87323946f * width,
                                0.48591548f * height, paint);
                        canvas.restore();
                        paint.setColor(baseColor);
                        canvas.drawCircle(0.5f * width, 0.35915494f
                                * height, 0.11971831f * width, paint);
                    }
                    // lock body
                    paint.setColor(Color.parseColor("#39b0c5"));
                    float bodyRx = 0.07042254f * width;
                    // The body is drawn after the shackle so it covers the shackle's lower part.
                    canvas.drawRoundRect(backgroundRect, bodyRx, bodyRx, paint);

                    // keyhole rect
                    paint.setColor(baseColor);
                    canvas.drawRect(keyholeRect, paint);

                    paint.setColor(baseColor);
                    // A base-coloured dot centred on the top edge of the keyhole rectangle
                    // completes the keyhole shape.
                    canvas.drawCircle(0.5f * width, 0.5492958f
                            * height, 0.056338027f * width, paint);
                    break;
                }
            }
        }
        else {
            // load icon
            loadIconImage();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's measure specs and always reports the fixed scaled size.
        setMeasuredDimension(width, height);
    }

    public void setBaseColor(int baseColor)
    {
        this.baseColor = baseColor;

        // The colour only affects the drawn fallback, so it has no visible effect while an icon
        // image is shown.
        invalidate();
    }

    public void setIsLockActive(boolean active)
    {
        this.lockActive = active;

        invalidate();
    }

    public void setPanelButtonType(ButtonType type)
    {
        buttonType = type;
        // Clearing the drawable lets the next onDraw load the new type's icon, since loadIconImage
        // only loads while no drawable is set.
        setImageDrawable(null);
        loadIcon();
        invalidate();
    }

    public void setPanelType(PANEL_TYPE type)
    {
        this.panelType = type;

        // halfRect depends on panelType, so the rectangles are rebuilt before redrawing.
        initRects();

        invalidate();
    }
}
