/*
 * Fills the how-to-play list from the HEADER and FOOTER string arrays. Custom_info pairs them by
 * position, and MainActivityTest checks that row i shows topic i over text i.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * How to play: each row pairs a topic from HEADER with its text from FOOTER.
 */
public class Info extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		ArrayList<String> header = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.HEADER)));
		ArrayList<String> footer = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.FOOTER)));

		ListView lv = (ListView) findViewById(R.id.list_info);
		lv.setAdapter(new Custom_info(this, header, footer));
	}
}
