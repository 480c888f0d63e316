/*
 * Stand-in for Google Play Games (a sign-in service, not rebuilt here): the leaderboard Intent
 * names the board, and a submitted score goes nowhere.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "games";

	public static final class Leaderboards {

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		}
	}
}
