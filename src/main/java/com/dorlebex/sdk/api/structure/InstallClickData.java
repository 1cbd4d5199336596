/*
 * Holds one install click as plain strings, set once in the constructor and read through getters;
 * nothing here parses or checks them.
 */
package com.dorlebex.sdk.api.structure;

/**
 * A click on an item that leads to an app install, as kept in the install clicks table until
 * SyncEventService handles that package's install.
 */
public class InstallClickData {

    private String packageName;
    /** Epoch milliseconds, as text. */
    private String timeStamp;
    private String itemType;
    private String locationInFeed;
    private String appName;
    private String advertiserId;

    /**
     * All six arguments are strings, so arguments passed in the wrong order still compile; go by
     * the parameter order.
     */
    public InstallClickData(String packageName, String timeStamp, String itemType, String locationInFeed,
                            String appName, String advertiserId) {
        this.packageName = packageName;
        this.timeStamp = timeStamp;
        this.itemType = itemType;
        this.locationInFeed = locationInFeed;
        this.appName = appName;
        this.advertiserId = advertiserId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLocationInFeed() {
        return locationInFeed;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }
}
