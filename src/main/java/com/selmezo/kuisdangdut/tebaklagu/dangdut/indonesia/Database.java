/*
 * Holds the quiz questions, the local scores and one settings row in SQLite, and answers lookups
 * for the screens. openDB must run before any query, insert or update, because each of them uses
 * mDb, which stays null until then. Lookups of a choice, clip or setting catch failures and return
 * a fallback string instead. Scores go into skor and come back as the top five.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens dangdutfundev.db at version 1. onCreate makes the soal, skor and pengaturan tables and
 * fills soal and the pengaturan row; onUpgrade does nothing.
 */
public class Database extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "dangdutfundev.db";

	/**
	 * Cached writable handle. openDB sets it once and close closes it. Calling close without
	 * openDB would dereference null.
	 */
	private SQLiteDatabase mDb = null;

	public Database(Context context) {
		// Version 1 with an empty onUpgrade, so raising the number would leave the existing tables
		// and rows unchanged.
		super(context, DATABASE_NAME, null, 1);

	}

	/**
	 * Uses the handle passed in by onCreate, which shadows the field, because mDb is not set yet
	 * while the helper is creating the file.
	 */
	public void createTable(SQLiteDatabase mDb) {
		mDb.execSQL("create table soal (id INTEGER PRIMARY KEY, a TEXT, b TEXT, c TEXT, d TEXT, jawaban TEXT, file TEXT)");
		mDb.execSQL("create table skor (nama TEXT, skor INTEGER)");
		mDb.execSQL("create table pengaturan (id INTEGER PRIMARY KEY, sback INTEGER, sbut INTEGER)");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
		generateData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	

	/**
	 * One row per song: the four choices a to d, the right title, and the clip's name in res/raw.
	 */
	private static final String[][] SOAL = {
			{ "Begadang", "Terajana", "Kopi Dangdut", "Jaran Goyang", "Begadang", "lagu1" },
			{ "Sakitnya Tuh Disini", "Terajana", "Goyang Dumang", "Keong Racun", "Terajana", "lagu2" },
			{ "Cinta Satu Malam", "Kopi Dangdut", "Bang Jono", "Begadang", "Kopi Dangdut", "lagu3" },
			{ "Jaran Goyang", "Sayang", "Goyang Dumang", "Cinta Satu Malam", "Goyang Dumang", "lagu4" },
			{ "Keong Racun", "Bang Jono", "Sakitnya Tuh Disini", "Terajana", "Keong Racun", "lagu5" },
			{ "Sayang", "Begadang", "Jaran Goyang", "Kopi Dangdut", "Sayang", "lagu6" } };

	/**
	 * Ids start at 1: SOAL row 0 becomes id 1, so six rows give ids 1 to 6. The single pengaturan
	 * row gets id 1, with sback and sbut both set to 1.
	 */
	public void generateData(SQLiteDatabase mDb) {
		for (int i = 0; i < SOAL.length; i++) {
			mDb.execSQL("insert into soal (id, a, b, c, d, jawaban, file) values (?, ?, ?, ?, ?, ?, ?)",
					new Object[] { i + 1, SOAL[i][0], SOAL[i][1], SOAL[i][2], SOAL[i][3], SOAL[i][4], SOAL[i][5] });
		}
		mDb.execSQL("insert into pengaturan (id, sback, sbut) values (?, ?, ?)", new Object[] { 1, 1, 1 });
	}

	public void openDB() throws SQLException {
		if (mDb == null) {
			mDb = this.getWritableDatabase();
		}
	}

	/**
	 * choice is a column name (a to d) placed into the query text. If id matches no row,
	 * moveToFirst fails and getString throws, so "Salah Semua" is returned. For example, id 7
	 * returns "Salah Semua" with the seeded data.
	 */
	public String ambilPilihan(int id, String choice) {
		String i = "Salah Semua";
		try {

			Cursor c = mDb.rawQuery("select " + choice + " from soal where id="
					+ id, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex(choice));
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return i;
	}

	/**
	 * Returns the clip name, such as "lagu3" for id 3, or the same fallback when no row matches.
	 */
	public String ambilLagu(int id) {
		String i = "Salah Semua";
		try {

			Cursor c = mDb.rawQuery("select file from soal where id="
					+ id, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("file"));
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return i;
	}
	
	
	/**
	 * Counts soal rows by fetching only the id column. With the seeded data this gives 6.
	 */
	public int jumlahBaris() {
		Cursor cursor = mDb.query("soal", new String[] { "id" }, null, null,
				null, null, null);
		int jumlah = cursor.getCount();
		cursor.close();

		return jumlah;
	}

	

	/**
	 * Returns the number of rows matching both the id and the trimmed answer, so 1 for a right
	 * answer and 0 otherwise or on error. For example, id 2 with " Terajana " trims to "Terajana"
	 * and returns 1.
	 */
	public int cekjawaban(int id, String answers) {
		int i = 0;
		try {
			Cursor c = mDb.rawQuery("select jawaban from soal where id="
					+ id + " and jawaban = ?", new String[] { answers.trim() });
			c.moveToFirst();
			i = c.getCount();
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return i;

	}

	/**
	 * Builds at most five "nama : skor" strings, highest first. An empty table gives an empty
	 * array. A query error gives a single fallback entry.
	 */
	public String[] AmbilSkor() {
		String[] str = null;
		try {

			Cursor cursor = mDb.rawQuery(
					"select nama, skor from skor order by skor desc limit 5",
					null);
			str = new String[cursor.getCount()];
			int j = 0;
			while (cursor.moveToNext()) {

				str[j] = cursor.getString(cursor.getColumnIndex("nama")) + " : "
						+ cursor.getString(cursor.getColumnIndex("skor"));
				j++;
			}
			cursor.close();

		} catch (Exception e) {

			str = new String[] { "Tidak Lokal Skor : 0" };

		}

		return str;
	}

	/**
	 * Reads one column of settings row 1 as a string, for example "1". It returns " " when the
	 * query fails.
	 */
	public String cekpengaturan(String pengaturan) {
		String i = " ";
		try {
			Cursor c = mDb.rawQuery("select " + pengaturan
					+ " from pengaturan where id=1", null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex(pengaturan));
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return i;
	}

	/**
	 * Sets one column of the row with the given id. It is true only when at least one row changed.
	 */
	public boolean ubahPengaturan(int id, String yangdiubah, int nilaiBaru) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(yangdiubah, nilaiBaru);

		int result = mDb.update("pengaturan", contentValues,
				"id=" + id, null);

		return result > 0;
	}

	public boolean tambahSkor(String nama, int skorData) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("nama", nama);
		contentValues.put("skor", skorData);

		// insert returns the new row id, or -1 on failure, so the result is true only for a
		// positive id.
		int result = (int) mDb.insert("skor", null, contentValues);

		return result > 0;

	}

	public void close() {
		mDb.close();

	}

	
}
