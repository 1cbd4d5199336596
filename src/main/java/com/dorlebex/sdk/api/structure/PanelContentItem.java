/*
 * An immutable panel item: every field is final, set once in the constructor and read through
 * getters. It carries the item's texts and addresses, impression settings and two colors.
 */
package com.dorlebex.sdk.api.structure;

import java.io.Serializable;

/**
 * One content item of a panel. It is Serializable because it travels to WebPlayerActivity in an
 * Intent extra. Colors are ARGB ints.
 */
public class PanelContentItem implements Serializable {

    /**
     * With a fixed serialVersionUID, Java serialization uses this id instead of one computed from
     * the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final String data;
    private final String advertiserId;
    private final String imageUrl;
    private final String iconUrl;
    private final String impressionData;
    /**
     * Read through shouldTrackImpression, not a getter named after the field.
     */
    private final boolean trackImpression;
    private final int backgroundColor;
    private final int titleColor;

    /**
     * The constructor takes ten arguments; several neighbouring ones are strings, so their order
     * has to match the parameter list.
     */
    public PanelContentItem(String id, String name, String data, String advertiserId, String imageUrl, String iconUrl,
                            String impressionData, boolean trackImpression, int backgroundColor, int titleColor) {
        this.id = id;
        this.name = name;
        this.data = data;
        this.advertiserId = advertiserId;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.impressionData = impressionData;
        this.trackImpression = trackImpression;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImpressionData() {
        return impressionData;
    }

    public boolean shouldTrackImpression() {
        return trackImpression;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
