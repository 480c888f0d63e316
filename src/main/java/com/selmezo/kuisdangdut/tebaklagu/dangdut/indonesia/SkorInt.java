/*
 * Shows the score list fetched from the score server. onCreate sets up the list and starts
 * ambilskor. The task posts to ambilscore.php off the main thread, and onPostExecute puts one
 * reply line per row into lv. A failed fetch gives a toast and an empty list.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Shows the Internet Ranking, the scores that Start sends to the score server, as "nama : skor".
 */
public class SkorInt extends Activity {

	/**
	 * Set in onCreate before the task starts, and filled by onPostExecute.
	 */
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.list);

		TextView skor = (TextView) findViewById(R.id.skor);
		Typeface fonts = Typeface.createFromAsset(getAssets(), "font.ttf");
		skor.setTypeface(fonts);

		lv = (ListView) findViewById(R.id.list_view);

		new ambilskor().execute();
	}

	class ambilskor extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... arg0) {
			try {
				String response = CustomHttpClient.executeHttpPost("http://quizscores.example/ambilscore.php",
						new ArrayList<NameValuePair>());
				// "".split("\n") gives one empty string, which would show as a blank row, so an
				// empty reply maps to no rows. A reply of "a : 10\nb : 5" gives two rows.
				return response.isEmpty() ? new String[0] : response.split("\n");
			} catch (Exception e) {
				// Null stands for any failure, whether no server, an HTTP error or an encoding
				// error, so onPostExecute can tell it apart from an empty list.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String[] daftarSkor) {
			super.onPostExecute(daftarSkor);
			if (daftarSkor == null) {
				Toast.makeText(SkorInt.this, "Kami tidak bisa mengambil skor internet. Cek koneksi internet anda dan coba lagi.",
						Toast.LENGTH_SHORT).show();
				// An adapter is still set, so the list exists with a count of 0, which is what
				// StartTest checks.
				daftarSkor = new String[0];
			}
			lv.setAdapter(new ArrayAdapter<String>(SkorInt.this, R.layout.list_item_, R.id.txtlistv, daftarSkor));
		}
	}

	public void kembali(View v) {
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}
}
