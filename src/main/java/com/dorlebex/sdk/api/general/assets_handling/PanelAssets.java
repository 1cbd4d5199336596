/*
 * Maps each panel button icon to its file in the SDK's shared asset folder.
 */
package com.dorlebex.sdk.api.general.assets_handling;

import android.content.Context;

import java.io.File;

/**
 * The panel buttons' icon files, kept beside the SDK's other assets. A returned file may not
 * exist; the button then draws its own shape.
 */
public class PanelAssets {

    public enum PanelAssetType {
        PANEL_BUTTON_HANDLE("panel_button_handle.png"),
        PANEL_BUTTON_EXIT("panel_button_exit.png"),
        PANEL_BUTTON_ABOUT_DORLEBEX("panel_button_about_dorlebex.png"),
        PANEL_BUTTON_PARENTAL_LOCK("panel_button_parental_lock.png");

        final String fileName;

        PanelAssetType(String fileName) {
            this.fileName = fileName;
        }
    }

    public static File getAssetFile(Context context, PanelAssetType type) {
        // For example, PANEL_BUTTON_EXIT resolves to
        // filesDir/dorlebex_assets/panel_button_exit.png.
        return new File(new File(context.getFilesDir(), AssetFileResolver.ASSETS_DIR), type.fileName);
    }
}
