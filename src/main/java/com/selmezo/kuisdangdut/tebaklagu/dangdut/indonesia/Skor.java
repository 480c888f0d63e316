package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows the top local scores from the skor table.
 */
public class Skor extends Activity {

	private Database database = new Database(this);
	private int min, max;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.list);
						
		database.openDB();

		TextView skor = (TextView) findViewById(R.id.skor);
		Typeface fonts = Typeface.createFromAsset(getAssets(), "font.ttf");
		skor.setTypeface(fonts);

		// Top local scores as "name : score"
		String[] daftarSkor = database.AmbilSkor();
		// Defining the ListView
		ListView lv;

		// Initializing the ListView by binding it to the layout ListView
		lv = (ListView) findViewById(R.id.list_view);
		// Keep the soft keyboard hidden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Defining the ArrayAdapter to set items to ListView
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_, R.id.txtlistv, daftarSkor);

		// Setting the adapter containing the scores to the ListView.
		lv.setAdapter(adapter);

		// Only runs for one to five entries. max is taken from the first (highest) entry and min
		// from the last.
		if (daftarSkor.length != 0 && daftarSkor.length <= 5) {

			// Drops the name up to the last " : ". For example, "nama : 120" becomes "120".
			String m = daftarSkor[0].replaceAll(".* : ", "");

			max = Integer.parseInt(m);

			// With a single entry none of the cases match, so min stays 0.
			String s = "0";

			switch (daftarSkor.length) {
			case 2:
				s = daftarSkor[1].replaceAll(".* : ", "");
				break;
			case 3:
				s = daftarSkor[2].replaceAll(".* : ", "");
				break;
			case 4:
				s = daftarSkor[3].replaceAll(".* : ", "");
				break;
			case 5:
				s = daftarSkor[4].replaceAll(".* : ", "");
				break;
			}

			min = Integer.valueOf(s);

		}

	}

	public void kembali(View v) {
		
		// Leaves with a transition. The database is closed in onDestroy.
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		database.close();

	}
}
