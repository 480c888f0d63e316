/*
 * Drives a quiz round, started from the menu, under Robolectric with the main looper paused, so
 * timers and delays move only when wait or idle advances the clock. Each test opens a Start with
 * start(), looks up the right answer for the current question in the same Database, and clicks
 * with answer(). round() and send() chain these into a full round and an Internet save. The
 * Internet tests point the JVM's HTTP proxy at a loopback port. ScoreServer listens there only
 * once a test starts it, and AsyncTasks run inline so each send or fetch finishes inside the step
 * that starts it.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import static com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia.MainActivityTest.click;
import static com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * These are the four answer buttons. The 50:50 helper blanks the titles of two of them.
	 */
	static final int[] CHOICES = { R.id.a, R.id.b, R.id.c, R.id.d };

	/**
	 * Tests that return to the menu reassign this, since start() clicks whatever menu holds.
	 */
	MainActivity menu;
	/**
	 * Opened on the menu's context, so it reads the same questions, answers and scores that Start
	 * uses.
	 */
	Database database;

	@Before
	public void openMenu() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		database = new Database(menu);
		database.openDB();
	}

	/**
	 * Each call starts a new round from the current menu and uses up the Intent that the click
	 * queued.
	 */
	Start start() {
		click(menu, R.id.mulai);
		return next(menu, Start.class);
	}

	static void wait(int millis) {
		// Moves the paused looper's clock forward, running every timer and posted step that falls
		// due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	String text(Start start, int id) {
		return ((TextView) start.findViewById(id)).getText().toString();
	}

	/** Clicks a right or a wrong choice of the current question, then waits for what follows. */
	void answer(Start start, boolean right) {
		for (int id : CHOICES) {
			String title = text(start, id);
			// A title counts as right only when cekjawaban returns 1 for the current row. Blank
			// titles left by 50:50 are skipped, and the 1500 ms wait covers the pause before the
			// next question appears.
			if (!title.isEmpty() && (database.cekjawaban(start.idx[start.id], title) == 1) == right) {
				click(start, id);
				wait(1500);
				return;
			}
		}
		// Fails the test when no shown choice is of the wanted kind, rather than clicking another.
		throw new AssertionError("no such choice");
	}

	@Test
	public void roundStartsWithAQuestionItsClipAndTheClock() {
		Start start = start();
		// idx maps the question number id to a database row.
		int row = start.idx[start.id];
		HashSet<String> shown = new HashSet<String>();
		for (int id : CHOICES) {
			shown.add(text(start, id));
		}
		HashSet<String> expected = new HashSet<String>();
		for (String column : new String[] { "a", "b", "c", "d" }) {
			expected.add(database.ambilPilihan(row, column));
		}
		// The buttons show exactly the row's options a to d, in any order, and all four are
		// different.
		assertEquals(expected, shown);
		assertEquals(4, shown.size());
		// The clip is the raw resource whose name is stored in the row's song column.
		int clip = start.getResources().getIdentifier(database.ambilLagu(row), "raw", start.getPackageName());
		assertEquals(clip, shadowOf(start.mediaPlayer).getSourceResId());
		assertTrue(start.mediaPlayer.isPlaying());
		assertEquals("Skor : 0", text(start, R.id.skor));
		// The first tick comes a few milliseconds into the 90 seconds.
		assertEquals("01:29", text(start, R.id.waktu));
		wait(1000);
		assertEquals("01:28", text(start, R.id.waktu));
	}

	@Test
	public void rightAddsFiveAndTheSecondWrongEndsTheRound() {
		Start start = start();
		int first = start.idx[start.id];
		// A second tap before the next question shows counts for nothing.
		for (int id : CHOICES) {
			if (database.cekjawaban(first, text(start, id)) == 1) {
				// Both taps happen before any idle, and the test expects only the first to count,
				// so the score is 5 and not 10.
				start.findViewById(id).performClick();
				start.findViewById(id).performClick();
			}
		}
		wait(1500);
		// salah stays enabled after a right answer. The first wrong answer disables it and greys
		// its image, and the second ends the round by showing lnskor.
		assertTrue(start.findViewById(R.id.salah).isEnabled());
		assertEquals("Skor : 5", text(start, R.id.skor));
		assertEquals(1, start.id);
		// id counts the questions asked, and the next row differs from the first.
		assertFalse(first == start.idx[start.id]);
		assertTrue(start.mediaPlayer.isPlaying());

		answer(start, false);
		assertEquals(2, start.id);
		assertFalse(start.findViewById(R.id.salah).isEnabled());
		assertEquals(R.drawable.playerbtn1_gs, shadowOf(((ImageView) start.findViewById(R.id.salah)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, start.findViewById(R.id.lnskor).getVisibility());

		answer(start, false);
		assertEquals(View.VISIBLE, start.findViewById(R.id.lnskor).getVisibility());
		// One right answer gives 5, and wrong answers take nothing away.
		assertEquals("5", text(start, R.id.score));
	}

	/** As on a device, a released player throws when asked whether it plays or told to stop. */
	@Implements(MediaPlayer.class)
	public static class DevicePlayer extends ShadowMediaPlayer {
		@Implementation
		protected boolean isPlaying() {
			// release leaves the shadow in State.END. Throwing here makes the test fail if Start
			// asks a released player whether it plays.
			if (getState() == State.END) {
				throw new IllegalStateException();
			}
			return super.isPlaying();
		}

		@Implementation
		protected void _stop() {
			if (getState() == State.END) {
				throw new IllegalStateException();
			}
			super._stop();
		}
	}

	@Test
	@Config(shadows = DevicePlayer.class)
	public void helpersPassReplayAndFiftyFifty() {
		Start start = start();
		click(start, R.id.retry);
		// Retry while the clip is still playing only shows this toast.
		assertEquals("Lagu sedang diputar", ShadowToast.getTextOfLatestToast());

		click(start, R.id.lima);
		int blank = 0;
		for (int id : CHOICES) {
			String title = text(start, id);
			if (title.isEmpty()) {
				blank++;
			}
		}
		// 50:50 blanks two choices and disables itself. The right choice stays, so answer(start,
		// true) can still find it.
		assertEquals(2, blank);
		assertFalse(start.findViewById(R.id.lima).isEnabled());
		answer(start, true);

		// After the next question, lima keeps its greyed image playerbtn3_gs.
		assertEquals(R.drawable.playerbtn3_gs, shadowOf(((ImageView) start.findViewById(R.id.lima)).getDrawable()).getCreatedFromResId());

		// The clip ends and its player is released before the pass.
		wait(1000);
		click(start, R.id.pass);
		assertFalse(start.findViewById(R.id.pass).isEnabled());
		assertEquals(R.drawable.playerbtn2_gs, shadowOf(((ImageView) start.findViewById(R.id.pass)).getDrawable()).getCreatedFromResId());
		wait(1500);
		assertEquals(2, start.id);
		// Pass moves on without points: id goes from 1 to 2, the score stays 5, and pass is used
		// up.
		assertEquals("Skor : 5", text(start, R.id.skor));

		// The clip ends and its player is released: retry makes a new one.
		wait(1500);
		click(start, R.id.retry);
		// Retry after the release has to create a new player. The released one would throw here
		// through DevicePlayer.
		assertTrue(start.mediaPlayer.isPlaying());
	}

	@Test
	public void clockTurnsYellowThenRedAndEndsTheRound() {
		Start start = start();
		ProgressBar bar = start.findViewById(R.id.myprogressbar);
		// The bar counts the 90 seconds down. It is green at first, yellow after 30 s and red
		// after 60 s.
		assertEquals(R.drawable.greenprogressbar, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
		wait(30000);
		assertEquals(R.drawable.yellowprogressbar, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
		// 89 at the first tick, then one less each second, gives 59 after 30 s.
		assertEquals(59, bar.getProgress());
		wait(30000);
		assertEquals(R.drawable.redprogressbar, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
		// The 32 s cover the remaining ticks, and reaching 00:00 ends the round the same way a
		// second wrong answer does.
		wait(32000);
		assertEquals("00:00", text(start, R.id.waktu));
		assertEquals(View.VISIBLE, start.findViewById(R.id.lnskor).getVisibility());
	}

	@Test
	public void aBestScoreIsSavedToLocalScore() {
		Start start = start();
		answer(start, true);
		answer(start, false);
		answer(start, false);
		// With no local scores, any score may be saved, so the end panel shows the save button and
		// intrank.
		assertEquals("Skor Anda", text(start, R.id.skoranda));
		assertEquals("Simpan Skor", text(start, R.id.simpan));
		assertEquals(View.VISIBLE, start.findViewById(R.id.intrank).getVisibility());

		((EditText) start.findViewById(R.id.nama)).setText("Rina");
		click(start, R.id.simpan);
		assertEquals(View.GONE, start.findViewById(R.id.simpan).getVisibility());
		// Saving hides the button, and AmbilSkor then returns the single stored "name : score"
		// line.
		assertEquals(Arrays.asList("Rina : 5"), Arrays.asList(database.AmbilSkor()));
	}

	@Test
	public void onlyAScoreAboveTheLowestKeptMayBeSaved() {
		// The stored scores are 50 and 3, so a round of 5 beats the lowest and may be saved, while
		// a round of 0 may not.
		database.tambahSkor("A. Yani", 50);
		database.tambahSkor("b", 3);
		Start above = start();
		answer(above, true);
		answer(above, false);
		answer(above, false);
		assertEquals("Simpan Skor", text(above, R.id.simpan));
		assertEquals(View.VISIBLE, above.findViewById(R.id.nama).getVisibility());

		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start below = start();
		answer(below, false);
		answer(below, false);
		assertEquals(View.GONE, below.findViewById(R.id.simpan).getVisibility());
		assertEquals(View.GONE, below.findViewById(R.id.nama).getVisibility());
		// A score that may not be saved also hides the Internet button.
		assertEquals(View.GONE, below.findViewById(R.id.intrank).getVisibility());
		click(below, R.id.kmbl);
		// kmbl finishes the round and starts a new menu.
		assertTrue(below.isFinishing());
		next(below, MainActivity.class);
	}

	@Test
	public void backDuringARoundOpensTheMenu() {
		Start start = start();
		start.onBackPressed();
		// Back during a round finishes it and starts a new menu, the same way kmbl does.
		assertTrue(start.isFinishing());
		next(start, MainActivity.class);
	}

	// Internet score: the score server stand-in on a loopback port, reached through the proxy setting.

	HttpServer server;
	/**
	 * The port is found free by binding and then closing a socket. Nothing listens on it until a
	 * test starts ScoreServer there, so requests sent before that fail.
	 */
	int port;

	@Before
	public void pointAtAClosedPort() throws IOException {
		// AsyncTask background work runs at once on the calling thread. Only onPostExecute is left
		// on the looper, so idling finishes a send or fetch with no race.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		port = free.getLocalPort();
		free.close();
		// Every http URL, whatever its host, is sent to this port, so the score server's host
		// never has to resolve.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void stopServer() {
		// The server and the proxy properties belong to the whole JVM, so both are undone after
		// each test. Otherwise the next test could reach this test's server or a port left over
		// from it.
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Plays a round with this many right answers, then two wrong ones. */
	Start round(String name, int right) {
		// Each right answer adds 5, and the two wrong answers end the round, so round(name, 2)
		// scores 10.
		Start start = start();
		for (int i = 0; i < right; i++) {
			answer(start, true);
		}
		answer(start, false);
		answer(start, false);
		((EditText) start.findViewById(R.id.nama)).setText(name);
		return start;
	}

	/** Sends the score with this e-mail. */
	void send(Start start, String email) {
		// After pressing OK, idling runs the task's result, so the toast and intrank's visibility
		// are final when send returns.
		click(start, R.id.intrank);
		AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) popup.findViewById(R.id.email_id_popup)).setText(email);
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void intrankSendsTheScoreOnceTheServerAnswers() throws Exception {
		SharedPreferences emails = menu.getSharedPreferences("emails", 0);
		// E-mails are stored under numbered keys, and the popup fills in the latest one.
		emails.edit().putString("email_1", "old@example.com").commit();
		Start start = round("Rina", 1);

		click(start, R.id.intrank);
		AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText email = popup.findViewById(R.id.email_id_popup);
		assertEquals("old@example.com", email.getText().toString());
		email.setText("abc");
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Masukkan Email yang Valid", ShadowToast.getTextOfLatestToast());
		// An address that fails the check gives a toast and leaves the dialog open.
		assertTrue(popup.isShowing());

		email.setText("rina@example.com");
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals("rina@example.com", emails.getString("email_2", ""));
		assertEquals("Kami tidak bisa menyimpan skor anda.Cek koneksi internet anda dan coba lagi.", ShadowToast.getTextOfLatestToast());
		// With no server, the send fails but the e-mail is still stored as email_2. A toast
		// reports the failure and intrank stays visible.
		assertEquals(View.VISIBLE, start.findViewById(R.id.intrank).getVisibility());

		server = ScoreServer.start(port);
		click(start, R.id.intrank);
		popup = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("rina@example.com", ((EditText) popup.findViewById(R.id.email_id_popup)).getText().toString());
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// waitDialog shows while the task's result waits on the looper, and closes once idle runs
		// it.
		assertTrue(start.waitDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(start.waitDialog.isShowing());
		assertEquals("Skor anda telah tersimpan di server", ShadowToast.getTextOfLatestToast());
		// A successful save hides intrank.
		assertEquals(View.GONE, start.findViewById(R.id.intrank).getVisibility());
		// Reads the server's list back directly, which comes back as one trimmed line.
		assertEquals("Rina : 5", CustomHttpClient.executeHttpPost("http://quizscores.example/ambilscore.php", new ArrayList<NameValuePair>()));
	}

	@Test
	public void internetRankingListsTheSentScores() throws IOException {
		click(menu, R.id.highscore);
		MainActivityTest.clickDialog(AlertDialog.BUTTON_NEGATIVE);
		ListView list = next(menu, SkorInt.class).findViewById(R.id.list_view);
		// Before any server listens, SkorInt's failed fetch leaves an empty list and shows a
		// toast.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Kami tidak bisa mengambil skor internet. Cek koneksi internet anda dan coba lagi.", ShadowToast.getTextOfLatestToast());

		server = ScoreServer.start(port);
		Start first = round("Rina", 1);
		send(first, "rina@example.com");
		click(first, R.id.kmbl);
		// kmbl starts a new menu, which must replace menu because start() clicks it.
		menu = next(first, MainActivity.class);
		Start second = round("Budi", 2);
		send(second, "budi@example.com");
		click(second, R.id.kmbl);
		menu = next(second, MainActivity.class);

		click(menu, R.id.highscore);
		MainActivityTest.clickDialog(AlertDialog.BUTTON_NEGATIVE);
		list = next(menu, SkorInt.class).findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Budi : 10", list.getAdapter().getItem(0));
		// The server lists highest first, so the 10-point round comes before the 5-point one even
		// though it was sent second.
		assertEquals("Rina : 5", list.getAdapter().getItem(1));
	}
}
