/*
 * Runs the main menu. It shows a scaled, animated logo, plays looping background music and a click
 * sound, and opens the quiz, score, help and settings screens. Two SharedPreferences strings
 * written by Pengaturan set the sound: the music plays when sback is absent or "sbackON", and sbut
 * sets cek, which gates the click sound. A Play Games client is built in onCreate, connected in
 * onStart and disconnected in onStop. The leaderboard opens only while that client is connected.
 * Going to the quiz or to settings releases the music and finishes this activity.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	SharedPreferences sp;
	SharedPreferences.Editor spe;
	/**
	 * Opened in onCreate through openDB and closed in onDestroy.
	 */
	private Database database = new Database(this);
	/**
	 * True plays the click sound on menu buttons. It stays true when sbut is absent.
	 */
	private boolean cek = true;
	MediaPlayer mediaPlayer;

	/**
	 * Request code passed with the leaderboard intent.
	 */
	protected static final int REQUEST_LEADERBOARD = 1;
	private GoogleApiClient mGoogleApiClient;
	private InterstitialAd interstitial;

	MediaPlayer mediaPlayer2;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = getDisplaySize(display);
		
		StartAppSDK.init(this, getString(R.string.startapp_app_id), false);
		
		initGplay();
				
		ImageView animImageView = (ImageView) findViewById(R.id.animv);
		// The logo is a square three quarters of the screen width. For example, a width of 1080 px
		// gives 810 by 810.
		int imgSize = (int) Math.round(.75d * size.x);
		animImageView.setImageBitmap(SampledBitmap.decodeSampledBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.logo, imgSize, imgSize));
		
		
		Animation magnifierslow = AnimationUtils.loadAnimation(this, R.anim.magnifiersmall);
		animImageView.startAnimation(magnifierslow);
		
		mediaPlayer = MediaPlayer.create(this, R.raw.aftnoon);
		mediaPlayer.setLooping(true);
		
		mediaPlayer2 = MediaPlayer.create(this, R.raw.jump);
		
		sp = getSharedPreferences("pengaturan",MODE_PRIVATE);
		spe = sp.edit();
		// An absent key counts as on, so a first run starts the music.
		if (sp.contains("sback")) {
			

			if (sp.getString("sback", "").equals("sbackON")) {
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}

			} else if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}

		} else {
			
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}

		}

		if (sp.contains("sbut")) {
		
			if (sp.getString("sbut", "").equals("sbutON")) {
				
				cek = true;
			} else {
				cek = false;
			}

		} else {
			
			cek = true;
		}
		
		//DATABASE------------------------------
		database.openDB();

		Button mulai = (Button) findViewById(R.id.mulai);
		Button highscore = (Button) findViewById(R.id.highscore);
		Button setting = (Button) findViewById(R.id.setting);
		Button caramain = (Button) findViewById(R.id.caramain);
		Button keluar = (Button) findViewById(R.id.keluar);

		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
		mulai.setTypeface(font);
		highscore.setTypeface(font);
		setting.setTypeface(font);
		caramain.setTypeface(font);
		keluar.setTypeface(font);
		
	}

	private void initGplay() {
		
		// The client is only built here. onStart connects it.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();
	}
	
	protected void onStart() {
		super.onStart();
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}

	}
	
	protected void onStop() {
		super.onStop();
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

	}
	
	/**
	 * Starts the quiz, then releases the music before finishing, so it does not keep playing under
	 * the next screen.
	 */
	public void mulai(View v) {
		Intent intent = new Intent(this, Start.class);
		startActivity(intent);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		mediaPlayer.release();
		createNewMP();
		
		// With button sound off, the fresh player is not started.
		if (cek) {
			mediaPlayer2.start();

		} else {
			mediaPlayer2.pause();
		}

		finish();

		
		
	}
	
	/**
	 * Each press releases the last player and gets a fresh one for the jump sound. That player is
	 * released once playback completes.
	 */
	private void createNewMP() {
		mediaPlayer2.release();
		mediaPlayer2 = MediaPlayer.create(this, R.raw.jump);
		mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}
	/**
	 * Opens a dialog offering local scores, internet ranking, or the Play Games leaderboard. Each
	 * button press also plays the click sound.
	 */
	public void skor(View v) {
		
		View scoreTypeView = LayoutInflater.from(this).inflate(R.layout.score_type_popup, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setView(scoreTypeView)
		    .setPositiveButton("Local Score",
		    new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			Intent intent = new Intent(MainActivity.this, Skor.class);
			startActivity(intent);

			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		    }
		})
		
		.setNegativeButton("Internet Ranking", 
		    new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			Intent intent = new Intent(MainActivity.this, SkorInt.class);
			startActivity(intent);

			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		    }
		})
		
		.setNeutralButton("Leaderboard", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The leaderboard intent needs a connected client; otherwise only a toast is
				// shown.
				if (mGoogleApiClient.isConnected()) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_id)), REQUEST_LEADERBOARD);
				} else {
					Toast.makeText(MainActivity.this, "Google api client not connected. Please restart gamex.", Toast.LENGTH_SHORT).show();
				}
				
			}
		})
		
		.setIcon(R.drawable.ic_launcher);

		
		AlertDialog alertDialog = alert.create();
        // Puts the same view in with zero padding around it.
        alertDialog.setView(scoreTypeView, 0, 0, 0, 0);
        alertDialog.show();

        createNewMP();

		if (cek) {
			mediaPlayer2.start();

		} else {
			mediaPlayer2.pause();
		}
	}
	
	public void caramain(View v) {
		Intent intent = new Intent(this, Info.class);
		startActivity(intent);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		
		createNewMP();

		if (cek) {
			mediaPlayer2.start();

		} else {
			mediaPlayer2.pause();
		}
	}

	public void pengaturan(View v) {
		Intent intent = new Intent(this, Pengaturan.class);
		startActivity(intent);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		
		createNewMP();

		if (cek) {
			mediaPlayer2.start();

		} else {
			mediaPlayer2.pause();
		}
		
		// Settings returns by starting a new MainActivity, so this instance is finished and its
		// music released.
		mediaPlayer.release();
		finish();

	}
	
	/**
	 * Asks before exiting. Only the Exit button releases the music and finishes; Rate Now opens
	 * the store and leaves the menu open.
	 */
	public void keluar(View v) {
		createNewMP();
		if (cek) {
			mediaPlayer2.start();

		} else {
			mediaPlayer2.pause();
		}
		
		
		new AlertDialog.Builder(this)
	    .setTitle("Rate")
	    .setMessage("Beri kami bintang jika kamu suka!")
	    .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	rate();
	        }
	     })
	    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 

	        	mediaPlayer.release();
	    	    finish();
	        }
	     })
	     .show();
	 
	}
	
	private void rate(){
		// Tries the store app through the market scheme first. If no activity handles it, the web
		// page for the same package id opens instead.
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	    try {
	    	startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	    	startActivity(new Intent(Intent.ACTION_VIEW,
	            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
	    }
	}
	
	public void onDestroy() {
		super.onDestroy();
		
		mediaPlayer.release();
		
		database.close();
	}
	
	/**
	 * Back goes through keluar, so it shows the rate or exit dialog instead of closing at once.
	 */
	public void onBackPressed() {
		keluar(null);
	
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }
	
	/**
	 * These callbacks are empty. The connection state is only checked through isConnected when the
	 * leaderboard is asked for.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		
	}
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}
	@Override
	public void onConnectionSuspended(int arg0) {
		
	}

}
