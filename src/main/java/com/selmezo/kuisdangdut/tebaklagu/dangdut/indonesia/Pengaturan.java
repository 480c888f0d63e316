/*
 * Lets the user switch background music and button sound on or off, storing each as a string in
 * the "pengaturan" SharedPreferences that MainActivity reads. Each button's label shows the state:
 * onCreate sets it from the stored value, and a click flips the value by comparing against the
 * current label, then commits. Leaving starts a fresh MainActivity and finishes this screen, so
 * the menu rereads the saved strings.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Pengaturan extends Activity {

	public Button sback;
	public Button sbut;

	SharedPreferences sp;
	SharedPreferences.Editor spe;

	String _sback;
	String _sbut;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pengaturan);

		Typeface fonts = Typeface.createFromAsset(getAssets(), "font.ttf");
		TextView peng = (TextView) findViewById(R.id.txtvpeng);
		peng.setTypeface(fonts);

		sback = (Button) findViewById(R.id.Suaraback);
		sbut = (Button) findViewById(R.id.Suaratombol);

		sp = getSharedPreferences("pengaturan", MODE_PRIVATE);
		spe = sp.edit();
		// When a key is absent, the label from the layout stays, while MainActivity treats an
		// absent key as on.
		if (sp.contains("sback")) {
			
			_sback = sp.getString("sback", "");
			if (_sback.equals("sbackOFF")) {
				sback.setText("Background Sound : OFF");
			} else if (_sback.equals("sbackON")) {
				sback.setText("Background Sound : ON");
			}

		}

		if (sp.contains("sbut")) {
		
			_sbut = sp.getString("sbut", "");
			if (_sbut.equals("sbutOFF")) {
				sbut.setText("Button Sound : OFF");
			} else if (_sbut.equals("sbutON")) {
				sbut.setText("Button Sound : ON");
			}

		}

		sback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check is on the label, so any label other than the exact ON text switches to
				// ON on the first click.
				if (sback.getText().toString().equals("Background Sound : ON")) {
					spe.putString("sback", "sbackOFF");
					// commit writes at once, so a MainActivity started right after reads the new
					// value.
					spe.commit();
					sback.setText("Background Sound : OFF");

				} else {

					spe.putString("sback", "sbackON");
					spe.commit();
					sback.setText("Background Sound : ON");
				}

			}
		});

		sbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (sbut.getText().toString().equals("Button Sound : ON")) {
					spe.putString("sbut", "sbutOFF");
					spe.commit();
					sbut.setText("Button Sound : OFF");
				} else {

					spe.putString("sbut", "sbutON");
					spe.commit();
					sbut.setText("Button Sound : ON");
				}

			}
		});

	}

	/**
	 * Starts a new menu instead of returning to the old one, because MainActivity finished itself
	 * when opening this screen.
	 */
	public void kembali(View v) {

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("set", "pengaturan");
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		startActivity(intent);
		finish();
	}

	/**
	 * Does the same as kembali, so back never just pops to an earlier activity.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("set", "pengaturan");
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		startActivity(intent);
		finish();
	}

}
