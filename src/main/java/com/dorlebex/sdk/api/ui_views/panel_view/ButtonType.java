/*
 * The set of button kinds that a panel tells apart.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

public enum ButtonType
{
    HANDLE_OPEN,
    HANDLE_CLOSE,
    EXIT,
    ABOUT_DORLEBEX,
    PARENTAL_LOCK
}
