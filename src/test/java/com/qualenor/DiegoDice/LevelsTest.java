/*
 * Drives the level screens under Robolectric. Each test saves language, voice mode and repetition
 * count, starts a screen, reads its labels and grid cells, taps a card and follows the started
 * intent into the asking window. Speech is checked in two ways: text to speech through the last
 * ShadowTextToSpeech instance once its init listener has been fired, and recorded voice through
 * the data sources that ShadowPlayingMediaPlayer.played collects. Helpers accept either an
 * activity or a grid cell, so the same lookups serve both.
 */
package com.qualenor.DiegoDice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** Jobs 3 to 8: choose level, the three levels, the full board, the Middle "go" and "should" grids. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayingMediaPlayer.class, ShadowParcelingInstrumentation.class})
public class LevelsTest {

    @Before
    public void mediaServer() {
        // Every data source gets media info with a 1 ms duration and no preparation delay, so each
        // clip ends almost at once and the next can start when the looper advances.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1, 0));
        // played is static and outlives a test, so it is emptied first; otherwise the clip list
        // comparisons would include clips from earlier tests.
        ShadowPlayingMediaPlayer.played.clear();
    }

    // LanguageOpts 0 plays recorded clips and 1 uses text to speech, as the tests below show;
    // NumLoops is the repetition count. The returned editor has already been committed, so callers
    // can add more keys and commit again, as the override test does.
    static SharedPreferences.Editor settings(int language, int languageOpts, int numLoops) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ImageAndSoundPrefs", 0).edit()
                .putInt("Language", language).putInt("LanguageOpts", languageOpts).putInt("NumLoops", numLoops);
        // commit is synchronous, so the screen started next reads these values in onCreate.
        editor.commit();
        return editor;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume, so the views and adapters exist when the activity
        // is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The next activity {@code from} started, checked to be {@code screen}. */
    static Intent next(Activity from, Class<?> screen) {
        // This removes one entry from the shadow's record of started intents, so each start is
        // seen once; if nothing was started it returns null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The target is built from the exact intent the source sent, so whatever the source put in
        // it, such as the tapped card, reaches the new screen.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    static void assertOpens(Activity from, int button, Class<?> screen) {
        from.findViewById(button).performClick();
        next(from, screen);
    }

    /** The TTS engine the screen made last finishes starting, with these languages installed. */
    static ShadowTextToSpeech ttsReady(Locale... installed) {
        // Languages are registered before init fires so that any availability check inside the
        // listener finds them; the recorded voice tests pass none.
        for (Locale locale : installed) ShadowTextToSpeech.addLanguageAvailability(locale);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine never initialises by itself; calling the screen's own listener with
        // SUCCESS is what lets it speak.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** Lets the clips and utterances under way come to their ends, and an asking window its closing pause. */
    static void playOn() {
        // This advances the clock rather than just running pending work, so tasks delayed by up to
        // 600 ms run; a longer pause would leave the asking window open and the isFinishing checks
        // would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static View cell(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.gridView1);
        // This asks the adapter for a fresh view, with no recycled one, so it reflects the grid's
        // current data even after a switch. It is not the view attached to the grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    static View tap(Activity screen, int position) {
        View cell = cell(screen, position);
        ((GridView) screen.findViewById(R.id.gridView1)).performItemClick(cell, position, position);
        return cell;
    }

    /** The view {@code id} of a screen or of a grid cell. */
    static <V extends View> V find(Object screenOrCell, int id) {
        // Activities are searched from the window's decor view; anything else is cast to View, so
        // any other type throws ClassCastException.
        return (screenOrCell instanceof Activity ? ((Activity) screenOrCell).getWindow().getDecorView()
                : (View) screenOrCell).findViewById(id);
    }

    static String text(Object screenOrCell, int id) {
        return ((TextView) find(screenOrCell, id)).getText().toString();
    }

    static int picture(Object screenOrCell, int id) {
        // Pictures are compared by the resource id the drawable was created from, so photos loaded
        // from files need assertShowsPhoto instead.
        return shadowOf(((ImageView) find(screenOrCell, id)).getDrawable()).getCreatedFromResId();
    }

    static void assertCell(View cell, int picture, String label) {
        assertEquals(label, text(cell, R.id.icon_text));
        assertEquals(picture, picture(cell, R.id.icon_image));
    }

    // The asking window shows the card's label in textView4 and its picture in imageView1; the
    // tests expect the _high drawables here, while the cells use _low.
    static void assertAsks(Activity asking, int picture, String label) {
        assertEquals(label, text(asking, R.id.textView4));
        assertEquals(picture, picture(asking, R.id.imageView1));
    }

    /** A picture file, as the card editor stores a photo's path. */
    static String photo() throws IOException {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        // A real 7 by 5 PNG is written so that the screens can decode it as a bitmap; the file
        // stays until the JVM exits.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    static void assertShowsPhoto(Object screenOrCell, int id, String photo) {
        ImageView image = find(screenOrCell, id);
        // The shadow bitmap keeps a description of the file it was decoded from; a description
        // ending with the path shows this photo was loaded, without comparing pixels.
        String shown = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription();
        assertTrue(shown, shown.endsWith(photo));
    }

    static List<DataSource> clips(Object... clips) {
        DataSource[] sources = new DataSource[clips.length];
        for (int i = 0; i < clips.length; i++) {
            // Integers are raw resource ids, turned into android.resource URIs under the app
            // package; strings are taken as file paths. For example, clips(R.raw.en_act_iwant,
            // "/sdcard/a.3gp") gives two sources in that order, compared by equals against played.
            sources[i] = DataSource.toDataSource(clips[i] instanceof Integer
                    ? "android.resource://com.qualenor.DiegoDice/" + clips[i] : (String) clips[i]);
        }
        return Arrays.asList(sources);
    }

    @Test
    public void chooseLevelShowsTheThreeLevelsInTheSavedLanguageAndOpensThem() {
        settings(4, 0, 1);
        SelectLevelActivity levels = start(SelectLevelActivity.class);
        assertEquals("Basique", text(levels, R.id.textView1));
        assertEquals("Intermédiaire", text(levels, R.id.textView2));
        assertEquals("Avancé", text(levels, R.id.textView3));
        assertOpens(levels, R.id.imageButton1, DiegoDiceBasicActivity.class);
        assertOpens(levels, R.id.imageButton2, DiegoDiceMiddleActivity.class);
        assertOpens(levels, R.id.imageButton3, DiegoDiceMainEXTActivity.class);

        // Hebrew labels are also checked for a typeface other than the default.
        settings(3, 1, 1);
        TextView hebrew = start(SelectLevelActivity.class).findViewById(R.id.textView3);
        assertEquals("מתקדמת", hebrew.getText().toString());
        assertNotSame(Typeface.DEFAULT, hebrew.getTypeface());
    }

    @Test
    public void basicLevelWithTextToSpeechSaysTheCardAndAsksUntilTheRepetitionsAreDone() {
        // English, text to speech, two repetitions.
        settings(0, 1, 2);
        DiegoDiceBasicActivity basic = start(DiegoDiceBasicActivity.class);
        ShadowTextToSpeech tts = ttsReady(Locale.US);
        assertCell(cell(basic, 0), R.drawable.bano_low, "to the bathroom");
        assertCell(cell(basic, 1), R.drawable.comer_low, "to eat");
        assertCell(cell(basic, 2), R.drawable.ducha_low, "to take a shower");
        assertCell(cell(basic, 3), R.drawable.dormir_low, "to sleep");

        tap(basic, 3);
        // The grid screen speaks the verb and the card as two separate utterances; the trailing
        // spaces belong to the card's spoken text.
        assertEquals(Arrays.asList("I'm going", "to sleep  "), tts.getSpokenTextList());

        AskinWindowBasicActivity asking = follow(basic, AskinWindowBasicActivity.class);
        assertAsks(asking, R.drawable.dormir_high, "to sleep");
        // The asking window makes its own engine, which needs its own init.
        tts = ttsReady(Locale.US);
        // The window joins verb and card into one comma-separated utterance.
        assertEquals("I'm going, to sleep  ", tts.getLastSpokenText());
        playOn();
        // With NumLoops 2, the new engine's list holds two utterances after idling, and then the
        // window finishes.
        assertEquals(2, tts.getSpokenTextList().size());
        assertTrue(asking.isFinishing());
    }

    @Test
    public void basicLevelWithRecordedVoicePlaysTheEnglishClipsAndBackClosesTheAskingWindow() {
        // Five repetitions, so back has to close the window while the repetitions are still
        // pending.
        settings(0, 0, 5);
        DiegoDiceBasicActivity basic = start(DiegoDiceBasicActivity.class);
        tap(basic, 0);
        assertEquals(clips(R.raw.en_act_iamgoing, R.raw.en_go_tothebathroom), ShadowPlayingMediaPlayer.played);

        ShadowPlayingMediaPlayer.played.clear();
        AskinWindowBasicActivity asking = follow(basic, AskinWindowBasicActivity.class);
        assertAsks(asking, R.drawable.bano_high, "to the bathroom");
        ttsReady();
        // The window has played one round so far, because the looper has not been advanced yet.
        assertEquals(clips(R.raw.en_act_iamgoing, R.raw.en_go_tothebathroom), ShadowPlayingMediaPlayer.played);
        asking.findViewById(R.id.imageButton1).performClick();
        assertTrue(asking.isFinishing());
    }

    @Test
    public void middleLevelSaysIWantAndAnObjectAndAsksForIt() {
        settings(0, 1, 1);
        DiegoDiceMiddleActivity middle = start(DiegoDiceMiddleActivity.class);
        ShadowTextToSpeech tts = ttsReady(Locale.US);
        assertEquals("I want", text(middle, R.id.textView1));
        assertEquals("I'm going", text(middle, R.id.textView2));
        assertEquals("I should", text(middle, R.id.textView3));
        assertEquals(R.drawable.querer, picture(middle, R.id.imageButton1));
        assertCell(cell(middle, 0), R.drawable.comida_low, "food");
        assertCell(cell(middle, 1), R.drawable.agua_low, "water");
        assertCell(cell(middle, 2), R.drawable.ropas_low, "my clothes");
        assertCell(cell(middle, 3), R.drawable.cepillo_low, "my toothbrush");

        middle.findViewById(R.id.imageButton1).performClick();
        tap(middle, 1);
        assertEquals(Arrays.asList("I want", "water"), tts.getSpokenTextList());
        AskinWindowMiddleActivity asking = follow(middle, AskinWindowMiddleActivity.class);
        assertAsks(asking, R.drawable.agua_high, "water");
        assertEquals("I want, water  ", ttsReady(Locale.US).getLastSpokenText());

        // On this screen the other two verbs open Buy Pro instead of a grid.
        assertOpens(middle, R.id.imageButton2, BuyDiegoProActivity.class);
        assertOpens(middle, R.id.imageButton3, BuyDiegoProActivity.class);
    }

    @Test
    public void advancedLevelPlaysIWantAndAnyOfTwentyObjectsAndAsksForIt() {
        settings(0, 0, 1);
        DiegoDiceMainEXTActivity advanced = start(DiegoDiceMainEXTActivity.class);
        assertEquals("I want", text(advanced, R.id.textView1));
        assertEquals("I should", text(advanced, R.id.textView4));
        // This grid holds 20 cards; water is at position 4 here but at position 1 on the middle
        // screen.
        assertEquals(20, ((GridView) advanced.findViewById(R.id.gridView1)).getAdapter().getCount());
        assertCell(cell(advanced, 4), R.drawable.agua_low, "water");

        advanced.findViewById(R.id.imageButton1).performClick();
        assertCell(tap(advanced, 19), R.drawable.cepillo_low, "my toothbrush");
        AskinWindowEXTActivity asking = follow(advanced, AskinWindowEXTActivity.class);
        assertAsks(asking, R.drawable.cepillos_high, "my toothbrush");
        ttsReady();
        playOn();
        // One repetition: the grid plays verb and object once and the window plays them once more,
        // four clips in all, before it closes.
        assertEquals(clips(R.raw.en_act_iwant, R.raw.en_obj_mytoothbrush, R.raw.en_act_iwant,
                R.raw.en_obj_mytoothbrush), ShadowPlayingMediaPlayer.played);
        assertTrue(asking.isFinishing());

        assertOpens(advanced, R.id.imageButton2, BuyDiegoProActivity.class);
        assertOpens(advanced, R.id.imageButton3, BuyDiegoProActivity.class);
        assertOpens(advanced, R.id.imageButton4, BuyDiegoProActivity.class);
    }

    @Test
    public void fullBoardShowsEachVerbsGridAndAsksWithTheTappedCard() {
        settings(5, 1, 1);
        DiegoDiceMainActivity board = start(DiegoDiceMainActivity.class);
        ShadowTextToSpeech tts = ttsReady(Locale.GERMAN);
        assertEquals("Ich möchte", text(board, R.id.textView1));
        assertEquals("Ich bin", text(board, R.id.textView2));
        assertEquals("Ich gehe", text(board, R.id.textView3));
        // verb button, its label, the size of its grid, the grid's first picture; the grid's last label
        int[][] verbs = {{R.id.imageButton1, R.id.textView1, 20, R.drawable.comida_low},
                {R.id.imageButton2, R.id.textView2, 12, R.drawable.adolorido_low},
                {R.id.imageButton3, R.id.textView3, 20, R.drawable.bano_low}};
        String[] last = {"meine Zahnbürste", "krank", "ins Krankenhaus"};
        Intent ask = null;
        // For each verb: select it, check the grid size and first picture, then tap the last cell
        // (size minus one, e.g. 12 - 1 = 11 for the second verb). Spoken texts build up across the
        // loop, so verb v's pair sits at indexes 2v and 2v+1.
        for (int v = 0; v < 3; v++) {
            board.findViewById(verbs[v][0]).performClick();
            assertEquals(verbs[v][2], ((GridView) board.findViewById(R.id.gridView1)).getAdapter().getCount());
            assertEquals(verbs[v][3], picture(cell(board, 0), R.id.icon_image));
            assertEquals(last[v], text(tap(board, verbs[v][2] - 1), R.id.icon_text));
            assertEquals(Arrays.asList(text(board, verbs[v][1]), last[v]),
                    tts.getSpokenTextList().subList(2 * v, 2 * v + 2));
            // Each tap starts an asking window; only the last intent is kept and opened after the
            // loop.
            ask = next(board, AskinWindowActivity.class);
        }
        AskinWindowActivity asking = Robolectric.buildActivity(AskinWindowActivity.class, ask).setup().get();
        assertAsks(asking, R.drawable.hospital_high, "ins Krankenhaus");
        assertEquals("Ich gehe, ins Krankenhaus  ", ttsReady(Locale.GERMAN).getLastSpokenText());
    }

    @Test
    public void middleGoAndShouldGridsShowTheirCardsOrTheirOverrides() throws Exception {
        String photo = photo();
        // Card 44 gets a photo, text and voice override, and VoiceModify0 replaces the clip played
        // for the verb. The keys go onto the already committed editor and are committed again.
        settings(6, 0, 1).putString("ImageModify44", photo).putString("TextModify44", "onder de douche")
                .putString("VoiceModify0", "/sdcard/ikwil.3gp").putString("VoiceModify44", "/sdcard/douche.3gp")
                .commit();
        DiegoDiceMiddleActivity middle = start(DiegoDiceMiddleActivity.class);
        // The free screen's "I'm going" and "I should" open Buy Pro: the grids are shown directly
        Method showGrid = DiegoDiceMiddleActivity.class.getDeclaredMethod("showGridView", int.class);
        showGrid.setAccessible(true);
        showGrid.invoke(middle, 2);
        assertCell(cell(middle, 0), R.drawable.stop_low, "stoppen");
        assertCell(cell(middle, 1), R.drawable.wait_low, "wachten");
        assertCell(cell(middle, 2), R.drawable.donttouch_low, "niet aanraken");
        assertCell(cell(middle, 3), R.drawable.makesilence_low, "stil zijn");
        middle.findViewById(R.id.imageButton1).performClick(); // the verb the free screen lets one choose
        showGrid.invoke(middle, 1);
        assertCell(cell(middle, 0), R.drawable.bano_low, "naar de wc");
        assertCell(cell(middle, 1), R.drawable.comer_low, "eten");
        assertCell(cell(middle, 3), R.drawable.dormir_low, "slapen");
        // Card 44 sits at position 2 of the go grid, where its text and photo replace the
        // defaults.
        assertEquals("onder de douche", text(cell(middle, 2), R.id.icon_text));
        assertShowsPhoto(cell(middle, 2), R.id.icon_image, photo);

        tap(middle, 2);
        // Both clips come from the override paths, not from raw resources.
        assertEquals(clips("/sdcard/ikwil.3gp", "/sdcard/douche.3gp"), ShadowPlayingMediaPlayer.played);
        AskinWindowMiddleActivity asking = follow(middle, AskinWindowMiddleActivity.class);
        assertEquals("onder de douche", text(asking, R.id.textView4));
        assertShowsPhoto(asking, R.id.imageView1, photo);
        ttsReady();
        playOn();
        assertEquals(clips("/sdcard/ikwil.3gp", "/sdcard/douche.3gp", "/sdcard/ikwil.3gp", "/sdcard/douche.3gp"),
                ShadowPlayingMediaPlayer.played);
        assertTrue(asking.isFinishing());
    }
}
