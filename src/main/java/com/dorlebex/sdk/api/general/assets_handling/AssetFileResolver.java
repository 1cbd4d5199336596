/*
 * Maps each downloadable SDK asset to a fixed file under the app's files directory.
 */
package com.dorlebex.sdk.api.general.assets_handling;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its downloaded asset files: in the app's files dir, under
 * dorlebex_assets/. A returned file may not exist yet.
 */
public class AssetFileResolver {

    /**
     * Package-private so that PanelAssets stores its icons in the same folder.
     */
    static final String ASSETS_DIR = "dorlebex_assets";

    public enum AssetType {
        ITEM_CLICK("item_click.mp3");

        final String fileName;

        AssetType(String fileName) {
            this.fileName = fileName;
        }
    }

    public static File getAssetFile(Context context, AssetType type) {
        // For example, ITEM_CLICK resolves to filesDir/dorlebex_assets/item_click.mp3.
        return new File(new File(context.getFilesDir(), ASSETS_DIR), type.fileName);
    }
}
