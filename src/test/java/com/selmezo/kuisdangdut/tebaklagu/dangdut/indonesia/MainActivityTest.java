/*
 * Checks the main menu and the screens it opens by building activities under Robolectric, clicking
 * views and following the Intent each click starts. StartTest imports the helpers next, click and
 * clickDialog. click runs the main looper until it is idle, next takes the last started Intent and
 * builds the activity it names, and clickDialog presses a button of the newest dialog. Settings
 * live in the "pengaturan" preferences and scores in Database. Robolectric resets both between
 * tests, so a test changes them and then builds a new activity to see the effect.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void mediaInfo() {
		// Every MediaPlayer source gets a duration of 1000 ms and a preparation delay of 0, so
		// players prepare at once and a clip completes after one second of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * getNextStartedActivity takes Intents off the activity's queue, so each call uses up one
	 * start and calls must follow the starts in order. The named class is then built fresh from
	 * that Intent through create, start and resume.
	 */
	static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Idling afterwards runs whatever the click posted, so dialogs, toasts and started Intents are
	 * in place when click returns.
	 */
	static void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL on the dialog shown last, then
	 * runs the looper.
	 */
	static void clickDialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsLogoFontsAndMusic() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The logo is expected as a square of 75% of the screen width, rounded. A width of 320
		// pixels, for example, gives 240.
		int size = (int) Math.round(.75d * menu.getResources().getDisplayMetrics().widthPixels);
		Bitmap logo = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.animv)).getDrawable()).getBitmap();
		assertEquals(size, logo.getWidth());
		assertEquals(size, logo.getHeight());
		for (int id : new int[] { R.id.mulai, R.id.highscore, R.id.setting, R.id.caramain, R.id.keluar }) {
			// The legacy Typeface shadow keeps the asset name that each button's font was created
			// from.
			ShadowLegacyTypeface font = (ShadowLegacyTypeface) shadowOf(((Button) menu.findViewById(id)).getTypeface());
			assertEquals("font.ttf", font.getFontDescription().getFamilyName());
		}
		assertTrue(menu.mediaPlayer.isPlaying());

		// sback is read when MainActivity is created, so a new menu is built after each change.
		// commit writes at once, so that build sees the new value.
		menu.getSharedPreferences("pengaturan", Context.MODE_PRIVATE).edit().putString("sback", "sbackOFF").commit();
		assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().mediaPlayer.isPlaying());
		menu.getSharedPreferences("pengaturan", Context.MODE_PRIVATE).edit().putString("sback", "sbackON").commit();
		assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().mediaPlayer.isPlaying());
	}

	@Test
	public void settingsFlipAndTheNewMenuObeysThem() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(menu, R.id.setting);
		// Opening settings finishes the menu, so the menu comes back only as the new instance that
		// Pengaturan starts.
		assertTrue(menu.isFinishing());

		Pengaturan settings = next(menu, Pengaturan.class);
		// Each click flips one setting. Both start as ON in a fresh test, so one click each turns
		// them OFF, in the labels and in the preferences.
		click(settings, R.id.Suaraback);
		click(settings, R.id.Suaratombol);
		assertEquals("Background Sound : OFF", settings.sback.getText().toString());
		assertEquals("Button Sound : OFF", settings.sbut.getText().toString());
		assertEquals("sbackOFF", settings.sp.getString("sback", ""));
		assertEquals("sbutOFF", settings.sp.getString("sbut", ""));

		// kembali is called directly with a null view, which works only because it does not read
		// its argument.
		settings.kembali(null);
		MainActivity quiet = next(settings, MainActivity.class);
		assertFalse(quiet.mediaPlayer.isPlaying());
		click(quiet, R.id.caramain);
		// The test expects no button sound on mediaPlayer2 once sbut is OFF.
		assertFalse(quiet.mediaPlayer2.isPlaying());

		click(quiet, R.id.setting);
		settings = next(quiet, Pengaturan.class);
		assertEquals("Background Sound : OFF", settings.sback.getText().toString());
		click(settings, R.id.Suaraback);
		assertEquals("sbackON", settings.sp.getString("sback", ""));
		settings.onBackPressed();
		// Back from settings also starts a new menu, and that menu plays because sback is ON
		// again.
		assertTrue(next(settings, MainActivity.class).mediaPlayer.isPlaying());
	}

	@Test
	public void localScoreListsTheTopFive() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(menu, R.id.highscore);
		// In the highscore dialog, the positive button opens the local list Skor, the negative
		// button opens SkorInt, and the neutral button opens the leaderboard.
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		ListView empty = next(menu, Skor.class).findViewById(R.id.list_view);
		// With no scores stored, Skor's adapter has no rows.
		assertEquals(0, empty.getAdapter().getCount());

		// This second Database on the menu's context reaches the same stored scores that Skor
		// reads.
		Database database = new Database(menu);
		database.openDB();
		// There are six scores and five are shown. The lowest, 5 for p.2, drops out, and the rest
		// come back highest first as "name : score".
		int[] scores = { 10, 35, 5, 20, 15, 30 };
		for (int i = 0; i < scores.length; i++) {
			database.tambahSkor("p." + i, scores[i]);
		}
		click(menu, R.id.highscore);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		ListView list = next(menu, Skor.class).findViewById(R.id.list_view);
		String[] expected = { "p.1 : 35", "p.5 : 30", "p.3 : 20", "p.4 : 15", "p.0 : 10" };
		assertEquals(expected.length, list.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], list.getAdapter().getItem(i));
		}
	}

	@Test
	public void leaderboardOpensOnlyWhenConnected() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity menu = controller.get();
		click(menu, R.id.highscore);
		clickDialog(AlertDialog.BUTTON_NEUTRAL);
		org.robolectric.shadows.ShadowActivity.IntentForResult board = shadowOf(menu).getNextStartedActivityForResult();
		// The id extra comes from the Games stub's Intent, which stores the board id under
		// "leaderboardId".
		assertEquals(MainActivity.REQUEST_LEADERBOARD, board.requestCode);
		assertEquals(menu.getString(R.string.leaderboard_id), board.intent.getStringExtra("leaderboardId"));

		// pause and stop take the menu through onPause and onStop, where the API client is
		// expected to be disconnected. After that the neutral button only shows a toast and starts
		// nothing.
		controller.pause().stop();
		click(menu, R.id.highscore);
		clickDialog(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Google api client not connected. Please restart gamex.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menu).getNextStartedActivityForResult());
	}

	@Test
	public void howToPlayShowsEachTopicWithItsText() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(menu, R.id.caramain);
		ListView list = next(menu, Info.class).findViewById(R.id.list_info);
		String[] topics = menu.getResources().getStringArray(R.array.HEADER);
		String[] texts = menu.getResources().getStringArray(R.array.FOOTER);
		assertEquals(topics.length, list.getAdapter().getCount());
		for (int i = 0; i < topics.length; i++) {
			// Passing no recycled view makes getView inflate each row, so both TextViews of every
			// row are read by id.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(topics[i], ((TextView) row.findViewById(R.id.header_textView)).getText().toString());
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.footer_textView)).getText().toString());
		}
	}

	@Test
	public void exitAsksToRateThenFinishes() {
		// With checkActivities set, startActivity throws when nothing resolves the Intent, so the
		// store page gets a resolver first.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String page = "http://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName();
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, browser);

		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Back shows the rate dialog instead of finishing, and its positive button opens the store
		// page for this package.
		menu.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isFinishing());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(page, shadowOf(menu).getNextStartedActivity().getDataString());

		click(menu, R.id.keluar);
		// The exit button shows a dialog whose negative button finishes the menu.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(menu.isFinishing());
	}
}
