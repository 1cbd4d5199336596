/*
 * Gives the events package the screen size by delegating to the SDK's DimensionUtils.
 */
package com.dorlebex.events;

import android.content.Context;
import android.graphics.Point;

import com.dorlebex.sdk.api.general.utils.DimensionUtils;

public class DeviceUtils {

    /**
     * The size of the screen in pixels, x the width and y the height.
     */
    public static Point getScreenSize(Context context) {
        return DimensionUtils.getScreenDimensions(context);
    }
}
