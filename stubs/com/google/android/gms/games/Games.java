package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games: the leaderboards keep the local player's best submitted score
 * of each leaderboard in the device's preferences.
 */
public class Games {

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
        public static final String EXTRA_BEST_SCORE = "bestScore";

        private static SharedPreferences scores(GoogleApiClient client) {
            return client.getContext().getSharedPreferences("leaderboards", Context.MODE_PRIVATE);
        }

        /**
         * Unlike the real call, nothing checks that the client is connected, and the score stays
         * on the device rather than going to Play Games servers.
         */
        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (score > scores(client).getLong(leaderboardId, Long.MIN_VALUE)) {
                scores(client).edit().putLong(leaderboardId, score).apply();
            }
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD)
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                    .putExtra(EXTRA_BEST_SCORE, scores(client).getLong(leaderboardId, 0));
        }
    }
}
