/*
 * Four values, one for each screen edge, with no data attached.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

/**
 * The screen side a panel slides from.
 */
public enum PANEL_TYPE
{
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
