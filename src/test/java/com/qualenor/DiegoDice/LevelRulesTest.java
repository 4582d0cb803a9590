/*
 * Checks the rules the boards and asking windows share, using the settings, tapping and following
 * helpers of `LevelsTest`. A test writes the language, the text-to-speech switch, the repetition
 * count and any stored `VoiceModifyN`, `ImageModifyN` or `TextModifyN` overrides before starting a
 * board. It taps cards and follows into the asking window, then compares the clips in
 * `ShadowPlayingMediaPlayer.played`, the spoken texts and the dialogs with what is expected.
 * `players` collects every media player created since the last reset, so the release of each one
 * can be checked.
 */
package com.qualenor.DiegoDice;

import static com.qualenor.DiegoDice.LevelsTest.assertAsks;
import static com.qualenor.DiegoDice.LevelsTest.assertShowsPhoto;
import static com.qualenor.DiegoDice.LevelsTest.cell;
import static com.qualenor.DiegoDice.LevelsTest.clips;
import static com.qualenor.DiegoDice.LevelsTest.follow;
import static com.qualenor.DiegoDice.LevelsTest.photo;
import static com.qualenor.DiegoDice.LevelsTest.playOn;
import static com.qualenor.DiegoDice.LevelsTest.settings;
import static com.qualenor.DiegoDice.LevelsTest.start;
import static com.qualenor.DiegoDice.LevelsTest.tap;
import static com.qualenor.DiegoDice.LevelsTest.text;
import static com.qualenor.DiegoDice.LevelsTest.ttsReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/**
 * The rules the levels rest on: repetitions, speech languages, the record-a-voice dialog, a card's overrides,
 * recordings that can't be opened, released players.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayingMediaPlayer.class, ShadowParcelingInstrumentation.class})
public class LevelRulesTest {

    // Both lists are static, so each test clears them and installs the create listener again
    // before any player is made.
    @Before
    public void mediaServer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1, 0));
        ShadowPlayingMediaPlayer.played.clear();
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * "I want" and water on a board ({@code water} is the card's position): its asking window plays the
     * English clips once and closes, and no text is spoken.
     */
    private static void assertAsksForWaterWithTheClips(Class<? extends Activity> board, int water,
            Class<? extends Activity> window) {
        ShadowPlayingMediaPlayer.played.clear();
        Activity screen = start(board);
        screen.findViewById(R.id.imageButton1).performClick();
        tap(screen, water);
        Activity asking = follow(screen, window);
        assertTrue(ttsReady().getSpokenTextList().isEmpty());
        playOn();
        assertTrue(asking.isFinishing());
        assertEquals(clips(R.raw.en_act_iwant, R.raw.en_obj_water), ShadowPlayingMediaPlayer.played);
    }

    // Runs the advanced board with language 0, clips and `numLoops` repetitions. The played list
    // is cleared after the tap, so only the asking window's clips are counted.
    private static AskinWindowEXTActivity askForWater(int numLoops) {
        settings(0, 0, numLoops);
        DiegoDiceMainEXTActivity advanced = start(DiegoDiceMainEXTActivity.class);
        advanced.findViewById(R.id.imageButton1).performClick();
        tap(advanced, 4);
        ShadowPlayingMediaPlayer.played.clear();
        AskinWindowEXTActivity asking = follow(advanced, AskinWindowEXTActivity.class);
        ttsReady();
        playOn();
        return asking;
    }

    @Test
    public void theRepetitionsSettingEndsTheAskingWindowAndZeroKeepsRepeating() {
        AskinWindowEXTActivity asking = askForWater(3);
        assertEquals(clips(R.raw.en_act_iwant, R.raw.en_obj_water, R.raw.en_act_iwant, R.raw.en_obj_water,
                R.raw.en_act_iwant, R.raw.en_obj_water), ShadowPlayingMediaPlayer.played);
        assertTrue(asking.isFinishing());

        ShadowPlayingMediaPlayer.played.clear();
        asking = askForWater(0);
        assertTrue(ShadowPlayingMediaPlayer.played.size() > 6);
        assertFalse(asking.isFinishing());
    }

    @Test
    public void hebrewTextToSpeechSpeaksACardInHebrew() {
        // Language 3 with text to speech and a Hebrew voice: tapping card 1 speaks the verb and
        // then the card's text as two utterances.
        settings(3, 1, 1);
        DiegoDiceBasicActivity basic = start(DiegoDiceBasicActivity.class);
        ShadowTextToSpeech tts = ttsReady(new Locale("he"));
        tap(basic, 1);
        assertEquals(Arrays.asList("אני הולך", "לאכול  "), tts.getSpokenTextList());
    }

    // With clips chosen and no recording for the language, a tap plays nothing and the latest
    // dialog is returned for checking.
    private static AlertDialog tapWithoutRecording(int language) {
        settings(language, 0, 1);
        tap(start(DiegoDiceBasicActivity.class), 1);
        assertEquals(0, ShadowPlayingMediaPlayer.played.size());
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void anotherLanguageWithoutARecordingAsksToRecordOneAndPlaysItOnceRecorded() {
        // Language 1 shows the help dialog in Spanish, while language 3 shows an English title
        // with a Hebrew message.
        AlertDialog dialog = tapWithoutRecording(1);
        assertTrue(dialog.isShowing());
        assertEquals("Ayuda", shadowOf(dialog).getTitle().toString());
        assertEquals("No hay ninguna voz grabada para esta imagen. Grábela en Configuración.",
                shadowOf(dialog).getMessage().toString());

        dialog = tapWithoutRecording(3);
        assertEquals("Help", shadowOf(dialog).getTitle().toString());
        assertEquals("אין קול מוקלט לתמונה הזאת. הקליטו אותו בהגדרות.", shadowOf(dialog).getMessage().toString());

        // With recordings stored for the verb (key 2) and card 1 (key 37), no new dialog appears
        // and both recorded files play in that order.
        settings(1, 0, 1).putString("VoiceModify2", "/sdcard/voy.3gp").putString("VoiceModify37", "/sdcard/comer.3gp")
                .commit();
        tap(start(DiegoDiceBasicActivity.class), 1);
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(clips("/sdcard/voy.3gp", "/sdcard/comer.3gp"), ShadowPlayingMediaPlayer.played);
    }

    @Test
    public void aCardsStoredPictureAndLabelAreShownInsteadOfTheDefaults() throws Exception {
        // Stored overrides for key 1, the verb shown on `imageButton2`, and key 27, card 3 of its
        // grid. Card 1 keeps its default label and picture on the board and in the asking window.
        String photo = photo();
        settings(0, 1, 1).putString("ImageModify1", photo).putString("TextModify1", "I feel")
                .putString("ImageModify27", photo).putString("TextModify27", "glad").commit();
        DiegoDiceMainActivity board = start(DiegoDiceMainActivity.class);
        ttsReady(Locale.US);
        assertEquals("I feel", text(board, R.id.textView2));
        assertShowsPhoto(board, R.id.imageButton2, photo);

        board.findViewById(R.id.imageButton2).performClick();
        assertEquals("glad", text(cell(board, 3), R.id.icon_text));
        assertShowsPhoto(cell(board, 3), R.id.icon_image, photo);
        assertEquals("tired", text(cell(board, 1), R.id.icon_text));

        tap(board, 3);
        AskinWindowActivity asking = follow(board, AskinWindowActivity.class);
        assertEquals("glad", text(asking, R.id.textView4));
        assertShowsPhoto(asking, R.id.imageView1, photo);
        board.findViewById(R.id.imageButton2).performClick();
        tap(board, 1);
        assertAsks(follow(board, AskinWindowActivity.class), R.drawable.cansado_high, "tired");
    }

    @Test
    public void aSpeechLanguageTheEngineLacksMakesTheAskingWindowsPlayTheClips() {
        // No Spanish voice is made available to the engine, so the asking windows play the English
        // clips and speak nothing.
        settings(1, 1, 1); // Spanish by text to speech, on an engine with no Spanish voice
        DiegoDiceBasicActivity basic = start(DiegoDiceBasicActivity.class);
        tap(basic, 1);
        follow(basic, AskinWindowBasicActivity.class);
        assertTrue(ttsReady().getSpokenTextList().isEmpty());
        assertEquals(clips(R.raw.en_act_iamgoing, R.raw.en_go_toeat), ShadowPlayingMediaPlayer.played);

        assertAsksForWaterWithTheClips(DiegoDiceMainEXTActivity.class, 4, AskinWindowEXTActivity.class);
        assertAsksForWaterWithTheClips(DiegoDiceMainActivity.class, 4, AskinWindowActivity.class);
    }

    @Test
    public void aDeletedRecordingIsSkippedOnTheBoardsAndTheAskingWindowsPlayTheDefaultClipInstead() {
        String deleted = "/sdcard/deleted.3gp";
        // Setting the deleted path as a data source throws, for the verb and card recordings under
        // keys 0, 2, 8 and 37. The boards then play nothing, while the asking windows fall back to
        // their default clips.
        ShadowMediaPlayer.addException(DataSource.toDataSource(deleted), new FileNotFoundException(deleted));
        settings(0, 0, 1).putString("VoiceModify0", deleted).putString("VoiceModify2", deleted)
                .putString("VoiceModify8", deleted).putString("VoiceModify37", deleted).commit();
        DiegoDiceBasicActivity basic = start(DiegoDiceBasicActivity.class);
        tap(basic, 1);
        assertEquals(0, ShadowPlayingMediaPlayer.played.size());
        follow(basic, AskinWindowBasicActivity.class);
        ttsReady();
        assertEquals(clips(R.raw.en_act_iamgoing, R.raw.en_go_toeat), ShadowPlayingMediaPlayer.played);

        assertAsksForWaterWithTheClips(DiegoDiceMiddleActivity.class, 1, AskinWindowMiddleActivity.class);
        assertAsksForWaterWithTheClips(DiegoDiceMainEXTActivity.class, 4, AskinWindowEXTActivity.class);
        assertAsksForWaterWithTheClips(DiegoDiceMainActivity.class, 4, AskinWindowActivity.class);
    }

    @Test
    public void theBasicAskingWindowReleasesEveryPlayerItStarts() {
        // Two repetitions, with a recorded voice stored under key 36 for card 0 only. Each asking
        // window creates four players, two clips in each of two repetitions, and each must end in
        // the `END` state.
        settings(0, 0, 2).putString("VoiceModify36", "/sdcard/bano.3gp").commit();
        for (int card = 0; card < 2; card++) { // the recorded voice, then the default one
            DiegoDiceBasicActivity basic = start(DiegoDiceBasicActivity.class);
            tap(basic, card);
            players.clear();
            AskinWindowBasicActivity asking = follow(basic, AskinWindowBasicActivity.class);
            ttsReady();
            playOn();
            assertTrue(asking.isFinishing());
            assertEquals(4, players.size());
            for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
