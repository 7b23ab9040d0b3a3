/*
 * Robolectric tests that drive the quiz app's screens (KataActivity, MainActivity, SelesaiActivity
 * and ShopActivity) by clicking their views, then check the text shown, toasts and started
 * intents. The tests share state with the app through small text files named nyawa, Level and
 * selesai under external storage. tulis seeds these files before an activity is built, and baca
 * reads them back after a click or after destroy. The game's timer only advances when a test idles
 * the main looper, through detik or waktuHabis. Each level number indexes soal and jawaban
 * directly.
 */
package com.dorroza.quizpintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** Each job of the app, driven through its screens as a player would. */
@RunWith(RobolectricTestRunner.class)
public class QuizPintarTest {
	/**
	 * Filled before each test; index equals level number, so index 200 must exist for the
	 * last-level tests.
	 */
	String[] soal, jawaban;

	@Before
	public void siapkan() {
		// The host's media: under Robolectric MediaPlayer.create finds none unless told.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		soal = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.soal1);
		jawaban = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.jawaban1);
	}

	@Test
	public void menuMenyembunyikanPanelLevelDanMulaiMain() {
		// No selesai file exists here, so the level panel starts hidden.
		KataActivity kata = Robolectric.setupActivity(KataActivity.class);
		assertEquals(View.GONE, kata.findViewById(R.id.kataLinearLayout1).getVisibility());
		kata.findViewById(R.id.kataButton1).performClick();
		// The shadow only records the intent; no activity really starts.
		assertEquals(MainActivity.class.getName(), shadowOf(kata).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void jawabanDiperiksaTanpaPedulikanHurufBesar() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// With no files written, the game starts at level 1 and shows 5 in mainTextView3.
		assertEquals(soal[1].toLowerCase(), teks(main, R.id.mainTextView1));
		assertEquals("5", teks(main, R.id.mainTextView3));
		// jawaban[2] belongs to another question, so it is wrong; the uppercase correct answer is
		// still accepted.
		jawab(main, jawaban[2]);
		assertEquals("Salah", ShadowToast.getTextOfLatestToast());
		jawab(main, jawaban[1].toUpperCase());
		assertEquals("Benar", ShadowToast.getTextOfLatestToast());
		// The panel appears only after the main looper runs, so one second is idled first.
		detik(1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainRelativeLayout4).getVisibility());
	}

	@Test
	public void waktuHabisMengambilNyawaDanMenambahBantuan() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The hint is compared in lowercase.
		String kata = jawaban[1].toLowerCase();
		// Each timeout reveals one more letter before a fixed four underscores: for a word
		// "kucing", "k____" then "ku____".
		waktuHabis(1);
		assertEquals("4", teks(main, R.id.mainTextView3));
		assertEquals(kata.substring(0, 1) + "____", teks(main, R.id.mainBantuan));
		waktuHabis(1);
		assertEquals(kata.substring(0, 2) + "____", teks(main, R.id.mainBantuan));
		// The hint ends with the whole word, and the timer is hidden.
		waktuHabis(kata.length() - 2);
		assertEquals(kata, teks(main, R.id.mainBantuan));
		assertEquals(View.GONE, main.findViewById(R.id.mainTextView4).getVisibility());
	}

	@Test
	public void lanjutMenambahLevelDanNyawa() throws IOException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		jawab(main, jawaban[1]);
		detik(1);
		main.findViewById(R.id.mainButton2).performClick();
		// Advancing writes both files at once: nyawa goes from 5 to 6 and Level from 1 to 2.
		assertEquals("6", baca("nyawa"));
		assertEquals("2", baca("Level"));
		assertEquals(soal[2].toLowerCase(), teks(main, R.id.mainTextView1));
		assertEquals("6", teks(main, R.id.mainTextView3));
		assertEquals("2", teks(main, R.id.mainTextView7));
	}

	@Test
	public void keluarMenyimpanDanMasukMelanjutkan() throws IOException {
		// Files are written before the activity is built, so it opens at level 7 with 3.
		tulis("nyawa", "3");
		tulis("Level", "7");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(soal[7].toLowerCase(), teks(main.get(), R.id.mainTextView1));
		// One timeout lowers 3 to 2; Level stays 7 because nothing was answered.
		waktuHabis(1);
		main.pause().stop().destroy();
		assertEquals("2", baca("nyawa"));
		assertEquals("7", baca("Level"));
		// A new MainActivity reads the saved 2 back.
		assertEquals("2", teks(Robolectric.setupActivity(MainActivity.class), R.id.mainTextView3));
	}

	@Test
	public void soal200MembukaSelesaiDanPanelLevel() throws IOException {
		tulis("nyawa", "5");
		tulis("Level", "200");
		// The menu is built first and kept alive, so resuming it later must pick up the selesai
		// file.
		ActivityController<KataActivity> menu = Robolectric.buildActivity(KataActivity.class).setup();
		ActivityController<MainActivity> layar = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = layar.get();
		// Answering level 200 and advancing gives level 201, which opens SelesaiActivity instead
		// of a question.
		jawab(main, jawaban[200]);
		detik(1);
		main.findViewById(R.id.mainButton2).performClick();
		Intent n = shadowOf(main).getNextStartedActivity();
		assertEquals(SelesaiActivity.class.getName(), n.getComponent().getClassName());
		layar.pause().stop().destroy();
		assertEquals("201", baca("Level"));
		assertEquals("6", baca("nyawa"));
		// The recorded intent is replayed to build SelesaiActivity; its button writes selesai and
		// finishes the screen.
		SelesaiActivity selesai = Robolectric.buildActivity(SelesaiActivity.class, n).setup().get();
		selesai.findViewById(R.id.selesaiButton1).performClick();
		assertTrue(berkas("selesai").exists());
		assertTrue(selesai.isFinishing());
		// Pause then resume is enough for the menu to show its panel again.
		menu.pause().resume();
		assertEquals(View.VISIBLE, menu.get().findViewById(R.id.kataLinearLayout1).getVisibility());
	}

	@Test
	public void pergiKeLevel() throws IOException {
		tulis("selesai", "true");
		tulis("nyawa", "5");
		KataActivity kata = Robolectric.setupActivity(KataActivity.class);
		// Intents recorded during setup are cleared, so the assertNull below sees only what pergi
		// started.
		shadowOf(kata).clearNextStartedActivities();
		assertEquals(View.VISIBLE, kata.findViewById(R.id.kataLinearLayout1).getVisibility());
		pergi(kata, "201");
		// The typed text goes into the toast verbatim, so an empty entry gives two spaces between
		// No and tidak.
		assertEquals("Soal No 201 tidak ditemukan", ShadowToast.getTextOfLatestToast());
		pergi(kata, "");
		assertEquals("Soal No  tidak ditemukan", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(kata).getNextStartedActivity());
		pergi(kata, "7");
		// A valid number writes Level before the game starts; the recorded intent then builds it.
		assertEquals("7", baca("Level"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(kata).getNextStartedActivity()).setup().get();
		assertEquals(soal[7].toLowerCase(), teks(main, R.id.mainTextView1));
	}

	@Test
	public void tokoMenambahDuaNyawa() throws IOException {
		tulis("nyawa", "3");
		ShopActivity shop = Robolectric.setupActivity(ShopActivity.class);
		assertEquals("3", teks(shop, R.id.shopTextView3));
		shop.findViewById(R.id.shopButton1).performClick();
		// The loading dialog stays open until the main looper runs the work posted after the
		// click; only then do the count, the file and the +2 toast change.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
		assertEquals("5", teks(shop, R.id.shopTextView3));
		assertEquals("5", baca("nyawa"));
		assertEquals("+2", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tanpaNyawaTidakAdaWaktuTetapiBisaMenjawab() throws IOException {
		tulis("nyawa", "0");
		tulis("Level", "3");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// At 0 the timer is hidden and 60 seconds change neither the count nor the five-underscore
		// hint, yet an answer is still accepted.
		assertEquals(View.GONE, main.findViewById(R.id.mainTextView4).getVisibility());
		detik(60);
		assertEquals("0", teks(main, R.id.mainTextView3));
		assertEquals("_____", teks(main, R.id.mainBantuan));
		jawab(main, jawaban[3]);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainRelativeLayout4).getVisibility());
	}

	@Test
	public void tanpaPenyimpananLevelDanNyawaLewatExtra() throws IOException {
		// A file where the folder should be: nothing under it can be written.
		File dorroza = new File(Environment.getExternalStorageDirectory(), "Dorroza");
		// The parent must exist for createNewFile; the plain file then blocks making Dorroza/Quiz
		// Pintar.
		dorroza.getParentFile().mkdirs();
		dorroza.createNewFile();
		KataActivity kata = Robolectric.setupActivity(KataActivity.class);
		// With nothing stored, level 200 travels in the intent and the count defaults to 5.
		pergi(kata, "200");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(kata).getNextStartedActivity()).setup().get();
		assertEquals(soal[200].toLowerCase(), teks(main, R.id.mainTextView1));
		assertEquals("5", teks(main, R.id.mainTextView3));
		jawab(main, jawaban[200]);
		detik(1);
		main.findViewById(R.id.mainButton2).performClick();
		Intent n = shadowOf(main).getNextStartedActivity();
		// The next level and count are passed as string extras; replaying the intent at 201 goes
		// straight to SelesaiActivity.
		assertEquals("201", n.getStringExtra("level"));
		assertEquals("6", n.getStringExtra("nyawa"));
		main = Robolectric.buildActivity(MainActivity.class, n).setup().get();
		assertEquals(SelesaiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	static String teks(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Types the answer and clicks the check button; the click runs synchronously.
	 */
	static void jawab(MainActivity main, String jawaban) {
		((TextView) main.findViewById(R.id.mainEditText1)).setText(jawaban);
		main.findViewById(R.id.mainButton1).performClick();
	}

	/**
	 * Types a level number into the menu and clicks its go button.
	 */
	static void pergi(KataActivity kata, String nomor) {
		((TextView) kata.findViewById(R.id.kataEditText1)).setText(nomor);
		kata.findViewById(R.id.kataButton2).performClick();
	}

	static void detik(int n) {
		// idleFor moves the clock forward and runs every task due by then, so timer ticks fire as
		// if n seconds had passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	/** Under the host each tick comes about 15 ms after its second, so 30 ticks take a little over 30 s. */
	static void waktuHabis(int kali) {
		// For example, waktuHabis(2) idles 62 s, which covers two full timeouts.
		detik(31 * kali);
	}

	static File berkas(String nama) {
		// The same folder the app reads and writes, shown by the files it leaves behind.
		return new File(Environment.getExternalStorageDirectory(), "Dorroza/Quiz Pintar/" + nama);
	}

	static void tulis(String nama, String isi) throws IOException {
		// Creates Dorroza/Quiz Pintar first; Files.write replaces any earlier content.
		berkas(nama).getParentFile().mkdirs();
		Files.write(berkas(nama).toPath(), isi.getBytes());
	}

	static String baca(String nama) throws IOException {
		// Nothing is trimmed, so assertions expect the exact text with no trailing newline.
		return new String(Files.readAllBytes(berkas(nama).toPath()));
	}
}
