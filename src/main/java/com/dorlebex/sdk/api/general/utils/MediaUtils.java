/*
 * Plays a sound file once through a MediaPlayer that releases itself when it finishes, or on a
 * failed start.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class MediaUtils {

    private static final String TAG = MediaUtils.class.getSimpleName();

    /**
     * Plays the sound file at path once, when the file exists. The player is released when it
     * completes.
     */
    public static void playSound(Context context, String path) {
        // A missing file returns before any player is made, so nothing needs releasing.
        if (!new File(path).exists()) {
            return;
        }

        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion frees the player without the caller holding a
                    // reference to it.
                    mp.release();
                }
            });
            // prepare is synchronous, so the calling thread waits until the file is ready to play.
            player.prepare();
            player.start();
        } catch (IOException e) {
            Logger.logError(TAG, "Error when trying to play " + path + ": " + e.getMessage());
            // The completion callback never fires after a failed start, so the player is released
            // here instead.
            player.release();
        }
    }
}
