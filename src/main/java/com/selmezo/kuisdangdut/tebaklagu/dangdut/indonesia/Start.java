/*
 * Runs one round of a timed song-guessing quiz. A random song clip plays while four buttons show
 * answer choices read from Database; a right answer adds 5 points, and a second wrong answer or
 * the end of the 90-second timer ends the round. Game state lives in shared fields: id indexes the
 * shuffled question order, menunggu blocks clicks between questions, and timeout is set when the
 * timer finishes. endgame compares the score with the saved local scores, submits it to the Games
 * leaderboard when connected, and then tambahskor swaps the screen to a results panel where the
 * score can be saved locally or posted to a server.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every click, timer and animation callback runs on the main thread, so the shared fields below
 * are only read and written from there, apart from the background HTTP post.
 */
public class Start extends Activity implements AnimationListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	private LinearLayout adLayout;
	private AdView adView;
	private Button a;
	private Button b;
	private Button c;
	private Button d;
	private TextView skor;
	private TextView waktu;
	/**
	 * Built with this activity as context at construction time; openDB in onCreate must run before
	 * any query below.
	 */
	private Database database = new Database(this);
	/**
	 * Running score shown in skor, raised by 5 for each right answer; endgame copies it into
	 * score.
	 */
	private int nskor = 0;
	private int score = 0;
	private CountDownTimer countDownTimer;
	private boolean timerHasStarted = false;
	private boolean end = false;
	/**
	 * Round length in milliseconds (90 s); the timer ticks once per interval, every 1000 ms.
	 */
	private long startTime = 90000;
	private long interval = 1000;
	/**
	 * Stays "0" unless the server post returns another body; onPostExecute treats "0" as failure.
	 */
	private String response = "0";
	private ImageView pass;
	private ImageView retry;
	private TextView jsoal;
	private MediaPlayer correct;
	private MediaPlayer wrong;
	private MediaPlayer click;
	private MediaPlayer good;
	private MediaPlayer bad;
	protected ProgressDialog waitDialog;
	private String email;
	AudioManager audioManager;
	String sisaWaktu = "";
	/**
	 * Position in idx, not a question number: benar, salah and pass advance it, and nextsoal wraps
	 * it back to 0.
	 */
	int id = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start);
		// Builds the Play Games client (connected in onStart) and the interstitial, which is only
		// loaded later from endgame.
		initGplay();
		initAdmobInters();

		// The table must hold at least one row, because idx[id] is read a few lines down.
		database.openDB();

		// Each to_middle animation (1x) flips a button away; onAnimationEnd then swaps in the
		// matching from_middle animation (2x).
		animation1a = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1a.setAnimationListener(this);
		animation2a = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2a.setAnimationListener(this);
		animation1b = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1b.setAnimationListener(this);
		animation2b = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2b.setAnimationListener(this);
		animation1c = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1c.setAnimationListener(this);
		animation2c = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2c.setAnimationListener(this);
		animation1d = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1d.setAnimationListener(this);
		animation2d = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2d.setAnimationListener(this);

		skor = (TextView) findViewById(R.id.skor);
		waktu = (TextView) findViewById(R.id.waktu);
		a = (Button) findViewById(R.id.a);
		b = (Button) findViewById(R.id.b);
		c = (Button) findViewById(R.id.c);
		d = (Button) findViewById(R.id.d);
		pass = (ImageView) findViewById(R.id.pass);
		salah = (ImageView) findViewById(R.id.salah);
		lima = (ImageView) findViewById(R.id.lima);
		retry = (ImageView) findViewById(R.id.retry);
		myprogressbar = (ProgressBar) findViewById(R.id.myprogressbar);
		jsoal = (TextView) findViewById(R.id.jsoal);
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lnskor = (LinearLayout) findViewById(R.id.lnskor);
		scoretv = (TextView) findViewById(R.id.score);
		scoreanda = (TextView) findViewById(R.id.skoranda);
		nama = (EditText) findViewById(R.id.nama);
		simpan = (Button) findViewById(R.id.simpan);
		intrank = (Button) findViewById(R.id.intrank);
		imgv = (ImageView) findViewById(R.id.imgv);
		kmbl = (Button) findViewById(R.id.kmbl);

		// false means the one allowed wrong answer is still unused.
		kesalahan = false;

		Typeface font = Typeface.createFromAsset(this.getAssets(), "kasse.ttf");
		a.setTypeface(font);
		b.setTypeface(font);
		c.setTypeface(font);
		d.setTypeface(font);
		Typeface fontangka = Typeface.createFromAsset(this.getAssets(),
				"angka.ttf");
		waktu.setTypeface(fontangka);
		Typeface fonts = Typeface.createFromAsset(this.getAssets(), "font.ttf");
		skor.setTypeface(fonts);
		jsoal.setTypeface(fontangka);
		skor.setText("Skor : " + String.valueOf(nskor));
		// Slot numbers 1..4 that generate maps to the choice columns "a".."d"; shuffling them lets
		// any column land on any button, e.g. {3,1,4,2} puts choice c on button a.
		int[] soal;
		soal = new int[4];
		soal[0] = 1;
		soal[1] = 2;
		soal[2] = 3;
		soal[3] = 4;
		// Question numbers are 1-based, so with 3 rows idx starts as {1,2,3} and after shuffling
		// may be {2,3,1}, making question 2 the first one asked.
		final int jmlsoal = database.jumlahBaris();
		idx = new int[jmlsoal];
		for (int i = 0; i <= jmlsoal - 1; i++) {
			idx[i] = (i + 1);
		}
		shuffleArray(soal);
		shuffleArray(idx);

		a.setText(database.ambilPilihan(idx[id], generate(soal[0])));
		b.setText(database.ambilPilihan(idx[id], generate(soal[1])));
		c.setText(database.ambilPilihan(idx[id], generate(soal[2])));
		d.setText(database.ambilPilihan(idx[id], generate(soal[3])));

		// The stored file name is resolved to a raw resource id by name; the clip must exist under
		// res/raw with exactly that name after trim.
		String namafile = database.ambilLagu(idx[id]).trim();
		int resID = getResources().getIdentifier(namafile, "raw",
				getPackageName());

		// The song player is rebuilt for every question; the effect players made here are released
		// and re-created each time they play.
		createNewMP(resID);
		correct = MediaPlayer.create(this, R.raw.correct);
		wrong = MediaPlayer.create(this, R.raw.wrong);
		click = MediaPlayer.create(this, R.raw.chime);
		good = MediaPlayer.create(this, R.raw.good);
		bad = MediaPlayer.create(this, R.raw.bad);

		mediaPlayer.start();
		countDownTimer = new MyCountDownTimer(startTime, interval);
		// Appends the starting seconds to the label's layout text until the first onTick
		// overwrites it.
		waktu.setText(waktu.getText() + String.valueOf(startTime / 1000));
		// timerHasStarted is false on a fresh create, so the timer always starts here.
		if (!timerHasStarted) {
			countDownTimer.start();
			timerHasStarted = true;
		} else {
			countDownTimer.cancel();
			timerHasStarted = false;
		}

		// Create two Ad View for the app

		adView = new AdView(this);
		// The banner shows during play; the native express view is loaded now but only attached on
		// the results panel in tambahskor.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.admob_banner_id));

		mAdmobNativeExpressAdview = new NativeExpressAdView(this);
		mAdmobNativeExpressAdview.setAdUnitId(getString(R.string.admob_native_id));
		mAdmobNativeExpressAdview.setAdSize(new AdSize(AdSize.FULL_WIDTH, 80));

		// Start loading the ad in the background.
		AdRequest request1 = new AdRequest.Builder().build();
		mAdmobNativeExpressAdview.loadAd(request1);

		adLayout = (LinearLayout) findViewById(R.id.admob);
		adLayout.addView(adView);

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("E36B663BC2E1600AD73826A325270304").build();

		adView.loadAd(adRequest);

		// clicked records which button was pressed so onAnimationEnd blanks the other three, whose
		// flip-away animations start here.
		a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the answer is already given; the next question shows in a second
				if (menunggu && timeout == false) {
					return;
				}
				clicked = 1;

				b.clearAnimation();
				b.setAnimation(animation1a);
				b.startAnimation(animation1a);
				c.clearAnimation();
				c.setAnimation(animation1b);
				c.startAnimation(animation1b);
				d.clearAnimation();
				d.setAnimation(animation1c);
				d.startAnimation(animation1c);

				// timeout is true only after the timer's onFinish, so this branch handles the
				// normal answer and the else branch ends the round.
				if (timeout == false) {
					String v1 = a.getText().toString();
					int jawaban = database.cekjawaban(idx[id], v1);
					if (jawaban == 1) {
						try {
							Handler handler = new Handler();
							// Four chained 200 ms posts flash the button: colored at 200 ms, plain
							// at 400, colored at 600, plain at 800, finishing before nextsoal runs
							// at 1000 ms.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									a.setBackgroundResource(R.drawable.btn_green);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											a.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															a.setBackgroundResource(R.drawable.btn_green);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			a.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);

							// Runs at once, while the flash is still queued; it sets menunggu and
							// schedules the next question.
							benar();
						} catch (Exception e) {

						}
					} else {

						try {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									a.setBackgroundResource(R.drawable.btn_red);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											a.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															a.setBackgroundResource(R.drawable.btn_red);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			a.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);

							// Either moves to the next question or, on the second mistake, ends
							// the round.
							salah();
						} catch (Exception e) {

						}
					}
				} else {
					try {
						endgame();
					} catch (Exception e) {
						// Shown only if endgame throws; the round is not ended in that case.
						Toast.makeText(Start.this, "Waktu kamu telah habis",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// Same flow as button a with clicked = 2, flipping away a, c and d.
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the answer is already given; the next question shows in a second
				if (menunggu && timeout == false) {
					return;
				}
				clicked = 2;
				a.clearAnimation();
				a.setAnimation(animation1a);
				a.startAnimation(animation1a);
				c.clearAnimation();
				c.setAnimation(animation1b);
				c.startAnimation(animation1b);
				d.clearAnimation();
				d.setAnimation(animation1c);
				d.startAnimation(animation1c);

				if (timeout == false) {
					String v1 = b.getText().toString();
					int jawaban = database.cekjawaban(idx[id], v1);
					if (jawaban == 1) {

						try {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									b.setBackgroundResource(R.drawable.btn_green);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											b.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															b.setBackgroundResource(R.drawable.btn_green);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			b.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);
							benar();
						} catch (Exception e) {

						}
					} else {
						try {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									b.setBackgroundResource(R.drawable.btn_red);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											b.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															b.setBackgroundResource(R.drawable.btn_red);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			b.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);

							salah();
						} catch (Exception e) {

						}
					}
				} else {
					try {
						endgame();
					} catch (Exception e) {
						Toast.makeText(Start.this, "Waktu kamu telah habis",
								Toast.LENGTH_LONG).show();
					}

				}

			}
		});
		// Same flow as button a with clicked = 3, flipping away a, b and d.
		c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the answer is already given; the next question shows in a second
				if (menunggu && timeout == false) {
					return;
				}
				clicked = 3;
				a.clearAnimation();
				a.setAnimation(animation1a);
				a.startAnimation(animation1a);
				b.clearAnimation();
				b.setAnimation(animation1b);
				b.startAnimation(animation1b);
				d.clearAnimation();
				d.setAnimation(animation1c);
				d.startAnimation(animation1c);

				if (timeout == false) {
					String v1 = c.getText().toString();
					int jawaban = database.cekjawaban(idx[id], v1);
					if (jawaban == 1) {

						try {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									c.setBackgroundResource(R.drawable.btn_green);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											c.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															c.setBackgroundResource(R.drawable.btn_green);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			c.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);
							benar();

						} catch (Exception e) {

						}
					} else {
						try {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									c.setBackgroundResource(R.drawable.btn_red);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											c.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															c.setBackgroundResource(R.drawable.btn_red);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			c.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);
							salah();
						} catch (Exception e) {

						}
					}
				} else {
					try {
						endgame();
					} catch (Exception e) {
						Toast.makeText(Start.this, "Waktu kamu telah habis",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// Same flow as button a with clicked = 4; the timer's onFinish also clicks this button,
		// which is how a timeout reaches endgame.
		d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the answer is already given; the next question shows in a second
				if (menunggu && timeout == false) {
					return;
				}
				clicked = 4;
				a.clearAnimation();
				a.setAnimation(animation1a);
				a.startAnimation(animation1a);
				c.clearAnimation();
				c.setAnimation(animation1b);
				c.startAnimation(animation1b);
				b.clearAnimation();
				b.setAnimation(animation1c);
				b.startAnimation(animation1c);

				if (timeout == false) {
					String v1 = d.getText().toString();
					int jawaban = database.cekjawaban(idx[id], v1);
					if (jawaban == 1) {
						try {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									d.setBackgroundResource(R.drawable.btn_green);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											d.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															d.setBackgroundResource(R.drawable.btn_green);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			d.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);
							benar();
						} catch (Exception e) {

						}
					} else {

						try {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									d.setBackgroundResource(R.drawable.btn_red);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											d.setBackgroundResource(R.drawable.btn_song);
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															d.setBackgroundResource(R.drawable.btn_red);
															Handler handler = new Handler();
															handler.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			d.setBackgroundResource(R.drawable.btn_song);

																		}
																	}, 200);

														}

													}, 200);
										}
									}, 200);

								}
							}, 200);
							salah();
						} catch (Exception e) {

						}
					}
				} else {
					try {
						endgame();
					} catch (Exception e) {
						Toast.makeText(Start.this, "Waktu kamu telah habis",
								Toast.LENGTH_LONG).show();
					}

				}
			}
		});

		// Leaves the quiz for MainActivity without scoring.
		kmbl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				keluar();

			}
		});

		// Skip lifeline: usable once per round, it moves to the next question without touching the
		// score or the mistake allowance.
		pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.release();
				// A fresh player for each chime, released by its own completion listener, so the
				// old one is released first.
				click = MediaPlayer.create(Start.this, R.raw.chime);
				click.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				click.start();
				try {
					mediaPlayer.stop();
				} catch (Exception e) {
					// the clip already ended and its player was released
				}
				pass.setImageResource(R.drawable.playerbtn2_gs);
				pass.setEnabled(false);
				// Released before id moves on, because nextsoal builds a new player for the next
				// clip.
				mediaPlayer.release();
				// Blocks answer clicks during the one-second wait before nextsoal.
				menunggu = true;
				id++;
				Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						nextsoal();
					}
				}, 1000);

			}
		});
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Calling isPlaying on a player that the completion listener already released
					// throws, which routes to the rebuild below.
					if (!mediaPlayer.isPlaying()) {
						mediaPlayer.start();

					} else {
						Toast.makeText(Start.this, "Lagu sedang diputar",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// the player was already released, so build a new one
					String namafile = database.ambilLagu(idx[id]).trim();
					int resID = getResources().getIdentifier(namafile, "raw",
							getPackageName());
					createNewMP(resID);
					mediaPlayer.start();
				}

			}
		});
		// Fifty-fifty lifeline: usable once per round, it finds the button holding the right
		// answer and blanks two of the other three at random.
		lima.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				click.release();
				click = MediaPlayer.create(Start.this, R.raw.chime);
				click.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				click.start();
				lima.setEnabled(false);
				lima.setImageResource(R.drawable.playerbtn3_gs);
				String _a = a.getText().toString();
				String _b = b.getText().toString();
				String _c = c.getText().toString();
				String _d = d.getText().toString();
				// Each button's current text is checked; only the right choice returns 1.
				int _1 = database.cekjawaban(idx[id], _a);
				int _2 = database.cekjawaban(idx[id], _b);
				int _3 = database.cekjawaban(idx[id], _c);
				int _4 = database.cekjawaban(idx[id], _d);
				// E.g. if button b is right, {1,3,4} shuffled to {4,1,3} blanks d and a and leaves
				// c as the one wrong choice.
				if (_1 == 1) {

					int[] jwbn = { 2, 3, 4 };
					shuffleArray(jwbn);
					String _x = generate(jwbn[0]);
					String _y = generate(jwbn[1]);
					hapusjwbnsalah(_x);
					hapusjwbnsalah(_y);
				} else {
					if (_2 == 1) {
						int[] jwbn = { 1, 3, 4 };
						shuffleArray(jwbn);
						String _x = generate(jwbn[0]);
						String _y = generate(jwbn[1]);
						hapusjwbnsalah(_x);
						hapusjwbnsalah(_y);
					} else {
						if (_3 == 1) {
							int[] jwbn = { 1, 2, 4 };
							shuffleArray(jwbn);
							String _x = generate(jwbn[0]);
							String _y = generate(jwbn[1]);
							hapusjwbnsalah(_x);
							hapusjwbnsalah(_y);
						} else {
							if (_4 == 1) {
								int[] jwbn = { 1, 2, 3 };
								shuffleArray(jwbn);
								String _x = generate(jwbn[0]);
								String _y = generate(jwbn[1]);
								hapusjwbnsalah(_x);
								hapusjwbnsalah(_y);
							}

						}

					}
				}

			}
		});

		// Holds previously entered e-mails under keys email_1, email_2, ...; read by the rank
		// dialog and written by onSave.
		sp = getSharedPreferences("emails", MODE_PRIVATE);

	}

	/**
	 * Takes a button letter "a".."d" and shows that button black and empty; any other string
	 * changes nothing.
	 */
	public void hapusjwbnsalah(String _x) {
		if (_x.equals("a")) {
			a.setBackgroundResource(R.drawable.btn_black);
			a.setText("");
		} else if (_x.equals("b")) {
			b.setBackgroundResource(R.drawable.btn_black);
			b.setText("");
		} else {
			if (_x.equals("c")) {
				c.setBackgroundResource(R.drawable.btn_black);
				c.setText("");
			} else {
				if (_x.equals("d")) {
					d.setBackgroundResource(R.drawable.btn_black);
					d.setText("");
				}
			}
		}

	}

	/**
	 * Plays the correct sound, adds 5 points and moves on to the next question after one second.
	 */
	public void benar() {
		// Re-created each time so the sound restarts from the beginning; its completion listener
		// releases it afterwards.
		correct.release();
		correct = MediaPlayer.create(this, R.raw.correct);
		correct.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		correct.start();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

			}
		}, 2000);

		// Set before the delay so further clicks are ignored until nextsoal clears it.
		menunggu = true;
		nskor += 5;
		skor.setText("Skor : " + String.valueOf(nskor));
		// The clip is released before id advances; nextsoal creates the next one.
		mediaPlayer.release();
		id++;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				nextsoal();
			}
		}, 1000);

	}

	private InterstitialAd interstitial;

	int[] idx;
	MediaPlayer mediaPlayer;
	/**
	 * Only endgame calls this; the listener set in initAdmobInters shows the ad as soon as it
	 * loads.
	 */
	private void loadAdmobInters() {
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);

	}

	private void initAdmobInters() {
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

		interstitial.setAdListener(new AdListener() {

			// Shows the ad right away on load, over whatever screen is current at that moment.
			public void onAdLoaded() {
				super.onAdLoaded();
				System.out.println("ll onAdLoaded ");
				interstitial.show();
			}

		});
	}

	/**
	 * Plays the wrong sound, then uses up the single allowed mistake or, if it is already used,
	 * ends the round.
	 */
	public void salah() {
		wrong.release();
		wrong = MediaPlayer.create(this, R.raw.wrong);
		wrong.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		wrong.start();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

			}
		}, 2000);
		menunggu = true;
		// a second wrong answer ends the game
		if (kesalahan == false) {
			mediaPlayer.release();
			id++;
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					nextsoal();
				}
			}, 1000);

		} else {
			endgame();
		}
		kesalahan = true;
		// Greys out the mistake indicator to show the allowance is gone.
		salah.setEnabled(false);
		salah.setImageResource(R.drawable.playerbtn1_gs);
	}

	/**
	 * Resets all four buttons to visible and plain, then loads the next question's choices and
	 * clip, unless the timer text or the end flag says the round is over.
	 */
	public void nextsoal() {
		menunggu = false;

		b.setVisibility(View.VISIBLE);
		b.setBackgroundResource(R.drawable.btn_song);
		a.setBackgroundResource(R.drawable.btn_song);

		c.setVisibility(View.VISIBLE);
		c.setBackgroundResource(R.drawable.btn_song);

		d.setVisibility(View.VISIBLE);
		d.setBackgroundResource(R.drawable.btn_song);

		a.setVisibility(View.VISIBLE);

		// "00:00" is the text onTick writes in the last second.
		if (waktu.getText().toString().equals("00:00")) {
			endgame();
		}
		if (end) {
			endgame();
		} else {

			// Wraps around when every question has been asked: with 20 rows, id reaching 20 resets
			// to 0 and the same shuffled order repeats.
			if (id == database.jumlahBaris()) {
				id = 0;
			}

			int[] soal;
			soal = new int[4];
			soal[0] = 1;
			soal[1] = 2;
			soal[2] = 3;
			soal[3] = 4;
			// Choices are reshuffled for every question, so a question's right answer can sit on
			// any button.
			shuffleArray(soal);
			a.setText(database.ambilPilihan(idx[id], generate(soal[0])));
			b.setText(database.ambilPilihan(idx[id], generate(soal[1])));
			c.setText(database.ambilPilihan(idx[id], generate(soal[2])));
			d.setText(database.ambilPilihan(idx[id], generate(soal[3])));

			String namafile = database.ambilLagu(idx[id]).trim();
			int resID = getResources().getIdentifier(namafile, "raw",
					getPackageName());
			createNewMP(resID);
			mediaPlayer.start();
		}
	}

	/**
	 * Replaces the mediaPlayer field with a player for the given raw id; the listener releases it
	 * when the clip finishes, which is why the later stop and isPlaying calls sit inside try
	 * blocks.
	 */
	private void createNewMP(int resId) {
		mediaPlayer = MediaPlayer.create(this, resId);
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.release();
			}
		});

	}

	/**
	 * Shuffles in place: each position i from the end swaps with a random index in [0, i]. E.g.
	 * {1,2,3,4} with picks 1, 0, 1 gives {1,4,3,2}, then {3,4,1,2}, then {4,3,1,2}; arrays of
	 * length 0 or 1 are unchanged.
	 */
	static void shuffleArray(int[] ar)
	  {
	    Random rnd = new Random();
	    for (int i = ar.length - 1; i > 0; i--)
	    {
	      int index = rnd.nextInt(i + 1);
	      // Simple swap
	      int a = ar[index];
	      ar[index] = ar[i];
	      ar[i] = a;
	    }
	  }
	/**
	 * Maps 1, 2 and 3 to "a", "b" and "c"; 4 and every other value give "d".
	 */
	static String generate(int a){
		String x;
		if (a==1) {
			x="a";
		}else{
			if (a==2) {
				x="b";
			}else{
				if (a==3) {
					x="c";
				}else{
					x="d";
				}
			}
		}
		return x;
	}

	private Animation animation1a;
	private Animation animation1b;
	private Animation animation1c;
	private Animation animation1d;

	private Animation animation2a;
	private Animation animation2b;
	private Animation animation2c;
	private Animation animation2d;
	/**
	 * 0 before the first click, then 1..4 for the last answer button pressed; onAnimationEnd reads
	 * it.
	 */
	private int clicked = 0;

	/**
	 * Connects the client built in initGplay; onStop disconnects it, so the leaderboard is only
	 * reachable while the activity is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

	}

	@Override
	public void onBackPressed() {
		// Stops the clip before leaving; keluar then cancels the timer.
		mediaPlayer.release();
		keluar();
	}

	 int percent;
	 SharedPreferences sp;
	private ImageView salah;
	private TextView scoretv;
	private Button simpan;
	private LinearLayout lay1;
	private LinearLayout lay3;
	private LinearLayout lay5;
	private LinearLayout lnskor;
	private TextView scoreanda;
	private EditText nama;
	 SharedPreferences.Editor spe;
	private Button intrank;
	ProgressBar myprogressbar;
	long sisaDetik;
	private ImageView imgv;
	private Button kmbl;
	/**
	 * Set true by the timer's onFinish and back to false on every tick.
	 */
	boolean timeout = false;
	/**
	 * true from an answer or skip until nextsoal runs; the answer handlers return early while it
	 * is set.
	 */
	boolean menunggu = false;
	private ImageView lima;
	boolean kesalahan;
	private NativeExpressAdView mAdmobNativeExpressAdview;
	private GoogleApiClient mGoogleApiClient;
	Dialog dialog;
	EditText etSearch;

	/**
	 * Stops the clip and timer, submits the score if connected, and picks a result type by
	 * comparing the score with the saved local scores.
	 */
	public void endgame() {
		loadAdmobInters();
		String max = "0";
		String min = "0";

		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
		}
		// Cancelling the timer keeps onFinish from firing again after the round has already ended.
		countDownTimer.cancel();
		timerHasStarted = false;
		score = nskor;
		if (mGoogleApiClient.isConnected()) {
			Games.Leaderboards.submitScore(mGoogleApiClient,
					getString(R.string.leaderboard_id), score);
		}

		// the best local score is first, the lowest kept one is last
		String daftarSkor[] = database.AmbilSkor();
		// With 1 to 5 entries, max comes from the first and min from the last, e.g. 3 entries give
		// max from [0] and min from [2]; with one entry min stays 0, and with none or six or more
		// both stay "0", so any positive score takes the menang1 branch.
		if (daftarSkor.length < 6 && daftarSkor.length >= 1) {
			max = daftarSkor[0].replaceAll(".* : ", "");
			switch (daftarSkor.length) {
			case 1:
				break;
			case 2:
				min = daftarSkor[1].replaceAll(".* : ", "");

				break;
			case 3:
				min = daftarSkor[2].replaceAll(".* : ", "");

				break;
			case 4:
				min = daftarSkor[3].replaceAll(".* : ", "");

				break;
			case 5:
				min = daftarSkor[4].replaceAll(".* : ", "");
				break;

			default:
				break;
			}
		}
		int maxs = Integer.parseInt(max);
		int mins = Integer.parseInt(min);

		email="" ;


		// Above the best gives menang1, above the lowest saved gives menang2, otherwise kalah;
		// each plays a freshly created sound that releases itself on completion.
		if (score > maxs) {

			good.release();
			good = MediaPlayer.create(this, R.raw.good);
			good.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			good.start();
			tambahskor(String.valueOf(score) , "menang1");

		} else if (score > mins) {

			good.release();
			good = MediaPlayer.create(this, R.raw.good);
			good.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();

				}
			});
			good.start();
			tambahskor(String.valueOf(score) , "menang2");
		} else {
			bad.release();
			bad = MediaPlayer.create(this, R.raw.bad);
			bad.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();

				}
			});
			bad.start();
			tambahskor(String.valueOf(score) , "kalah");

		}

	}

	/**
	 * Requests the Games API and scope; connection follows in onStart.
	 */
	private void initGplay() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.build();

	}

	/**
	 * After one second, hides the play area and shows the results panel with the score, moving the
	 * native ad to the bottom. The result type (menang1, menang2 or kalah) picks the labels and
	 * what the buttons do.
	 */
	public void tambahskor(final String score, final String jenis) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				lay1.setVisibility(View.INVISIBLE);
				lay3.setVisibility(View.INVISIBLE);
				lay5.setVisibility(View.INVISIBLE);
				skor.setVisibility(View.INVISIBLE);
				imgv.setVisibility(View.INVISIBLE);
				lnskor.setVisibility(View.VISIBLE);
				// The banner is removed so the native express view takes its place.
				adLayout.removeAllViews();
				adLayout.addView(mAdmobNativeExpressAdview);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);    
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adLayout.setLayoutParams(params); 

				Typeface fonts = Typeface.createFromAsset(getAssets(),
						"font.ttf");
				scoretv.setTypeface(fonts);
				scoreanda.setTypeface(fonts);
				scoretv.setText(score);
				
				if (jenis.equals("menang1")) {
					scoreanda.setText("Skor Anda");
					simpan.setText("Simpan Skor");
				} else if (jenis.equals("menang2")) {
					simpan.setText("Simpan Skor");
				}else {
					// A losing score gets no name field and no save button; the button is still
					// wired to keluar below.
					nama.setVisibility(View.GONE) ;
					simpan.setText("Kembali");
					simpan.setVisibility(View.GONE);

				}

				// Branches on the label set just above, so both winning types get save and rank
				// buttons.
				if (simpan.getText().toString().equals("Simpan Skor")) {

					simpan.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							simpan();
							simpan.setVisibility(View.GONE);
							Toast.makeText(Start.this,
									"Skor anda sudah disimpan di Local Score",
									Toast.LENGTH_LONG).show();

						}
					});
					intrank.setVisibility(View.VISIBLE);
					intrank.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							LayoutInflater li = LayoutInflater.from(Start.this);
							View textEntryView = li.inflate(R.layout.email_popup,
									null);
							
							final EditText input1 = (EditText) textEntryView.findViewById(R.id.email_id_popup);
							input1.setHint("Email Anda");
							
							
							// onSave stores only email_N keys, so the entry count is the number of
							// the newest e-mail and prefills it; with none saved, email_0 is
							// absent and the field starts empty.
							int emailCount = sp.getAll().size();
							input1.setText(sp.getString("email_" + String.valueOf(emailCount), ""));
							
							AlertDialog.Builder alert=new AlertDialog.Builder(Start.this);
							alert.setView(textEntryView)
							.setPositiveButton("Simpan",	new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
								}
							})
							.setNegativeButton("Batal",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									})
							.setIcon(R.drawable.ic_launcher);
							
						    final AlertDialog alertDialog = alert.create();
						    alertDialog.setView(textEntryView, 0, 0, 0, 0);
						    alertDialog.show();
						    
						    // replaced after show() so the dialog stays open on an invalid e-mail
						    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {      

		                        @Override
		                        public void onClick(View v) {
		                            // onSave also returns true for an empty field, since it only
		                            // checks input with length > 0, so an empty e-mail is sent as
		                            // is.
		                            if (onSave(v.getContext(),input1.getText().toString()))
		                            {  
		                            	email=input1.getText().toString();
		                            	
		                                    alertDialog.dismiss();
		                                    
		                                    waitDialog = new ProgressDialog(
													  Start.this);
												  waitDialog.setCancelable(true);
												  waitDialog.setTitle("Please Wait");
												  waitDialog.setMessage("Sedang mengirim Score Internet ke server...");
												  waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
												  waitDialog.show();
												  // The task posts name, score and email; its
												  // onPostExecute dismisses the wait dialog.
												  new simpaninkrank().execute();
		                                    
		                            }
		                        }
		                });	
							
							

						}
					});

				} else {
					simpan.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							keluar();

						}
					});
				}
			}
		}, 1000);

	}

	/**
	 * onFinish marks timeout and simulates a click on button d; that handler sees timeout true and
	 * calls endgame. callOnClick is used where available (API 15+) and performClick before that.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			System.out.println("timeout");
			timeout = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				d.callOnClick();
			}else {
				d.performClick();
			}
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			timeout = false;
			sisaDetik = millisUntilFinished / 1000;
			// E.g. 75000 ms left gives sisaDetik 75, shown as "01:15".
			sisaWaktu = String.format("%02d:%02d", (sisaDetik % 3600) / 60, (sisaDetik % 60));
			waktu.setText(sisaWaktu);
		
		    Resources res = getResources();
		    // Bounds are saved and copied onto the new drawable so it draws in the same area as
		    // the old one.
		    Rect bounds = myprogressbar.getProgressDrawable().getBounds();
			// 0-40 s left is red, 41-78 yellow and 79 or more green, so the bar starts green at 90
			// s.
			if (sisaDetik >= 0 && sisaDetik <= 40) {
		      myprogressbar.setProgressDrawable(res.getDrawable(R.drawable.redprogressbar));
		     
		    } else if(sisaDetik >= 41 && sisaDetik < 79){
		      myprogressbar.setProgressDrawable(res.getDrawable(R.drawable.yellowprogressbar));
		     
		    }else{
		      myprogressbar.setProgressDrawable(res.getDrawable(R.drawable.greenprogressbar));
		    }

		    myprogressbar.getProgressDrawable().setBounds(bounds);
			myprogressbar.setProgress((int) sisaDetik);
		}
	}

	/**
	 * Only the flip-away (to_middle) animations act here: the three buttons not clicked are
	 * blanked in black and flipped back in with from_middle; the from_middle animations ending do
	 * nothing.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		if (animation == animation1a || animation == animation1b
				|| animation == animation1c || animation == animation1d) {

			if (clicked == 1) {
				b.setBackgroundResource(R.drawable.btn_black);
				b.setText("");
				b.clearAnimation();
				b.setAnimation(animation2a);
				b.startAnimation(animation2a);
				c.setBackgroundResource(R.drawable.btn_black);
				c.setText("");
				c.clearAnimation();
				c.setAnimation(animation2b);
				c.startAnimation(animation2b);
				d.setBackgroundResource(R.drawable.btn_black);
				d.setText("");
				d.clearAnimation();
				d.setAnimation(animation2c);
				d.startAnimation(animation2c);

			}

			if (clicked == 2) {
				a.setBackgroundResource(R.drawable.btn_black);
				a.setText("");
				a.clearAnimation();
				a.setAnimation(animation2a);
				a.startAnimation(animation2a);
				c.setBackgroundResource(R.drawable.btn_black);
				c.setText("");
				c.clearAnimation();
				c.setAnimation(animation2b);
				c.startAnimation(animation2b);
				d.setBackgroundResource(R.drawable.btn_black);
				d.setText("");
				d.clearAnimation();
				d.setAnimation(animation2c);
				d.startAnimation(animation2c);

			}

			if (clicked == 3) {
				b.setBackgroundResource(R.drawable.btn_black);
				b.setText("");
				b.clearAnimation();
				b.setAnimation(animation2a);
				b.startAnimation(animation2a);
				a.setBackgroundResource(R.drawable.btn_black);
				a.setText("");
				a.clearAnimation();
				a.setAnimation(animation2b);
				a.startAnimation(animation2b);

				d.setBackgroundResource(R.drawable.btn_black);
				d.setText("");
				d.clearAnimation();
				d.setAnimation(animation2c);
				d.startAnimation(animation2c);

			}

			if (clicked == 4) {
				b.setBackgroundResource(R.drawable.btn_black);
				b.setText("");
				b.clearAnimation();
				b.setAnimation(animation2a);
				b.startAnimation(animation2a);
				c.setBackgroundResource(R.drawable.btn_black);
				c.setText("");
				c.clearAnimation();
				c.setAnimation(animation2b);
				c.startAnimation(animation2b);

				a.setBackgroundResource(R.drawable.btn_black);
				a.setText("");
				a.clearAnimation();
				a.setAnimation(animation2c);
				a.startAnimation(animation2c);

			}

		}

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	/**
	 * Saves the typed name with the score shown on the results panel, which tambahskor set from
	 * String.valueOf, so it parses back to an integer.
	 */
	public void simpan() {
		database.tambahSkor(nama.getText().toString(),
				Integer.valueOf(scoretv.getText().toString()));

	}

	/**
	 * Cancels the timer first so onFinish cannot fire on a finished activity, then opens
	 * MainActivity with a custom transition.
	 */
	public void keluar() {
		countDownTimer.cancel();
		timerHasStarted = false;
		Intent intent = new Intent(Start.this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		finish();
	}

	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * The banner is paused before the superclass call and resumed in onResume.
	 */
	public void onPause() {

		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// The song player is released here too, in case the activity is destroyed mid-clip.
		mediaPlayer.release();
		System.gc();
		super.onDestroy();
	}
	 /**
	  * Returns true for an empty field or a valid address and false otherwise, with a toast. A new
	  * address is stored under email_(count+1); e.g. with two saved it checks email_1 and email_2,
	  * case-insensitively, and stores the new one as email_3.
	  */
	 public boolean onSave(Context context, String emailid)  
	    {  
	        boolean isValidEmail=true;  
	        spe=sp.edit();  
	        if(emailid.length()>0)  
	        {    	    	  
	            if(validateEmailId(emailid.trim()))
	            { 	            	
	                int emailCount = sp.getAll().size();  
	                boolean emailNotExists = true;  
	                for(int i=0; i <emailCount; i++)  
	                {  
	                    String emailNo = "email_"+String.valueOf(i+1);  
	                    String currentEmail = sp.getString(emailNo,"");  
	                    if(currentEmail.equalsIgnoreCase(emailid))  
	                        emailNotExists = false;  
	                }              
	  
	                if(emailNotExists)  
	                {  
	                    spe.putString("email_"+String.valueOf(emailCount+1),emailid);  
	                    spe.commit();  
	                }                 
	                isValidEmail = true;  
	            }              
	            else
	            {  
	                isValidEmail=false;  
	            } 
	        }
	        
	  
	  
	        if(!isValidEmail)  
	        {  
	            Toast.makeText(context, "Masukkan Email yang Valid", Toast.LENGTH_SHORT).show();  
	        }  
	        return isValidEmail;  
	    }

	  //Email Id Validation  
	    public boolean validateEmailId(String email)  
	    {  
	        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");  
	        Matcher matcher = pattern.matcher(email);  
	        return matcher.matches();  
	    }
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		
	}

	/**
	 * Nothing happens on connect; endgame checks isConnected itself before submitting.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		
	}
	/**
	 * Posts the name, score and e-mail to the score server off the main thread; the reply goes
	 * into the response field, which onPostExecute reads back on the main thread.
	 */
	class simpaninkrank extends AsyncTask<Void, Void, Void> {
		  String res="";
		  @Override
		  	
		  protected Void doInBackground(Void... arg0) {
			  ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("name",nama.getText().toString()));  
					postParameters.add(new BasicNameValuePair("score",scoretv.getText().toString())); 
					postParameters.add(new BasicNameValuePair("email",email));
				    try {
				    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
						StrictMode.setThreadPolicy(policy);
						
						try {  
				            InetAddress.getByName("http://quizscores.example/simpanscore.php");  
				        } catch (UnknownHostException e1) {
							e1.printStackTrace();
						}
				        
				response = CustomHttpClient.executeHttpPost("http://quizscores.example/simpanscore.php", postParameters);
				    
				    } catch (Exception e) {

				    }
				return null;

		  	}
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			// Any reply other than "0" counts as saved, and the rank button is hidden so the score
			// is not sent twice.
			if (response.equals("0")) {
				Toast.makeText(Start.this, "Kami tidak bisa menyimpan skor anda.Cek koneksi internet anda dan coba lagi.",
						Toast.LENGTH_SHORT).show();

				
			
			} else {
				intrank.setVisibility(View.GONE);
				Toast.makeText(Start.this, "Skor anda telah terkirim ke server.",
						Toast.LENGTH_SHORT).show();
				Toast.makeText(Start.this, "Skor anda telah tersimpan di server",
						Toast.LENGTH_LONG).show();
			}
			waitDialog.dismiss();
		}
		  
}
}
