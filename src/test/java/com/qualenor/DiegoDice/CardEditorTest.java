/*
 * Exercises the card editor and the configuration screen that opens it. A test first writes the
 * settings and any stored card overrides, then builds the editor either directly with `editorFor`
 * or through the intent the configuration screen started. It clicks the editor's buttons and
 * checks what is shown, what `ShadowPlayingMediaPlayer.played` recorded and which `TextModifyN`,
 * `ImageModifyN` and `VoiceModifyN` preference keys were written. `N` is a per-category offset
 * plus the card's type: category 1 type 5 is 9, category 2 type 2 is 26, category 2 type 3 is 27,
 * and category 4 type 1 is 57.
 */
package com.qualenor.DiegoDice;

import static com.qualenor.DiegoDice.LevelsTest.assertCell;
import static com.qualenor.DiegoDice.LevelsTest.cell;
import static com.qualenor.DiegoDice.LevelsTest.clips;
import static com.qualenor.DiegoDice.LevelsTest.photo;
import static com.qualenor.DiegoDice.LevelsTest.picture;
import static com.qualenor.DiegoDice.LevelsTest.playOn;
import static com.qualenor.DiegoDice.LevelsTest.settings;
import static com.qualenor.DiegoDice.LevelsTest.tap;
import static com.qualenor.DiegoDice.LevelsTest.text;
import static com.qualenor.DiegoDice.SettingsTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 16 (configure pictures and voices) and job 17 (the card editor), both Pro: started directly. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayingMediaPlayer.class)
public class CardEditorTest {

    /**
     * Gives every media source a 1 ms duration with no preparation delay, so each player can
     * prepare and complete. The played list is static and would otherwise carry clips over from an
     * earlier test.
     */
    @Before
    public void mediaServer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1, 0));
        ShadowPlayingMediaPlayer.played.clear();
    }

    /**
     * The shadow bitmap's description names the source it was decoded from, so matching the
     * photo's path shows the editor loaded that file rather than a built-in drawable.
     */
    private static void assertShowsPhoto(Activity editor, String photo) {
        ImageView image = editor.findViewById(R.id.imageView1);
        String shown = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription();
        assertTrue(shown, shown.contains(photo));
    }

    /**
     * Packs the category and the type into element 0 of two int arrays, the same shape `asked`
     * checks on the intent the configuration screen sends.
     */
    private static Intent editorFor(int category, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ImageAndSoundCfgActivity.class)
                .putExtra("indexOfactions", new int[] {category, 0}).putExtra("typesOfactions", new int[] {type, 0});
    }

    /** Types a label into the open editor, saves, and hands its result back to the screen that asked. */
    private static Activity editAndSave(Activity from, ShadowActivity.IntentForResult asked, String label) {
        // Building the editor from the exact intent the screen started gives it the same extras it
        // would get on a device.
        ImageAndSoundCfgActivity editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, asked.intent)
                .setup().get();
        ((EditText) editor.findViewById(R.id.editText1)).setText(label);
        editor.findViewById(R.id.imageButton4).performClick();
        // `receiveResult` calls the asking screen's `onActivityResult` with the editor's result,
        // which is how that screen learns of the edit and refreshes its labels.
        shadowOf(from).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return editor;
    }

    /**
     * `getNextStartedActivityForResult` removes the intent it returns, so each call checks the
     * next editor that was asked for.
     */
    private static ShadowActivity.IntentForResult asked(Activity from, int category, int type) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(ImageAndSoundCfgActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(category, asked.intent.getIntArrayExtra("indexOfactions")[0]);
        assertEquals(type, asked.intent.getIntArrayExtra("typesOfactions")[0]);
        return asked;
    }

    @Test
    public void configurationOpensTheEditorForAVerbOrACardAndShowsTheSavedEdit() {
        // Language 8 without text to speech and one repetition; the labels asserted below are that
        // language's texts.
        settings(8, 0, 1);
        ConfigOptionsActivity config = Robolectric.buildActivity(ConfigOptionsActivity.class).setup().get();
        assertEquals("Jag vill ha", text(config, R.id.textView1));
        assertEquals("Jag borde", text(config, R.id.TextView01));
        assertEquals("Konfigurationsläge", text(config, R.id.textView5));
        assertEquals("Ändra handlingarna", text(config, R.id.radio0));
        assertEquals("Ändra bilderna", text(config, R.id.radio1));
        assertEquals(20, ((GridView) config.findViewById(R.id.gridView1)).getAdapter().getCount());
        assertCell(cell(config, 0), R.drawable.comida_low, "mat");

        // "Change the pictures": a verb shows its grid, a card of it opens the editor
        config.findViewById(R.id.imageButton2).performClick();
        // The pictures mode replaces the 20 action cells with 12 picture cells. Cell 2 opens
        // category 2 type 2, whose label is saved under key 26 (24 + 2).
        assertEquals(12, ((GridView) config.findViewById(R.id.gridView1)).getAdapter().getCount());
        tap(config, 2);
        editAndSave(config, asked(config, 2, 2), "sur");
        assertEquals("sur", prefs().getString("TextModify26", null));
        assertEquals("sur", text(cell(config, 2), R.id.icon_text));

        // "Change the actions": a verb opens the editor for itself
        config.findViewById(R.id.radio0).performClick();
        config.findViewById(R.id.ImageButton01).performClick();
        Activity editor = editAndSave(config, asked(config, 0, 3), "Jag måste");
        assertEquals(R.drawable.should, picture(editor, R.id.imageView1));
        assertEquals("Jag måste", text(config, R.id.TextView01));
    }

    @Test
    public void editorShowsTheCardPlaysItsClipAndSavesTheLabel() {
        // Category 1 type 5 maps to index 9, so the label shown is entry 9 of the English picture
        // labels and the saved key is `TextModify9`.
        settings(0, 0, 1);
        ImageAndSoundCfgActivity editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(1, 5))
                .setup().get();
        assertEquals(R.drawable.biberon_high, picture(editor, R.id.imageView1));
        assertEquals(editor.getResources().getStringArray(R.array.en_pictures_labels)[9], text(editor, R.id.editText1));

        // Pressing play swaps the button to the stop icon until the clip completes. `playOn` lets
        // playback run, after which the button is back to the play icon.
        editor.findViewById(R.id.imageButton3).performClick();
        assertEquals(R.drawable.stop, picture(editor, R.id.imageButton3));
        playOn();
        assertEquals(clips(R.raw.en_obj_mybabybottle), ShadowPlayingMediaPlayer.played);
        assertEquals(R.drawable.play, picture(editor, R.id.imageButton3));

        ((EditText) editor.findViewById(R.id.editText1)).setText("bottle");
        editor.findViewById(R.id.imageButton4).performClick();
        // A save finishes the editor with `RESULT_OK` and `WasChanged` set. Only the label was
        // edited, so neither an image key nor a voice key is written for index 9.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("WasChanged", false));
        assertEquals("bottle", prefs().getString("TextModify9", null));
        assertFalse(prefs().contains("ImageModify9"));
        assertFalse(prefs().contains("VoiceModify9"));
    }

    @Test
    public void savedCardIsReadAndRecordedUnderItsCategoryOffsetPlusType() throws Exception {
        String photo = photo();
        settings(0, 0, 1).putString("ImageModify27", photo).putString("TextModify27", "grumpy").commit();
        // The recorder writes to external storage, so the storage state must be mounted for the
        // first record press to start recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageAndSoundCfgActivity editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(2, 3))
                .setup().get();
        assertShowsPhoto(editor, photo);
        assertEquals("grumpy", text(editor, R.id.editText1));

        // Record toggles: the first press records to <storage>/DiegoSaysProData/temp27.3gp
        editor.findViewById(R.id.imageButton2).performClick();
        assertEquals(R.drawable.stoprecord, picture(editor, R.id.imageButton2));
        editor.findViewById(R.id.imageButton2).performClick();
        assertEquals(R.drawable.record, picture(editor, R.id.imageButton2));
        // The recording's file name carries the card's index, 27 here (category 2 offset 24 plus
        // type 3).
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DiegoSaysProData/temp27.3gp";

        // After a recording exists, play uses the recorded file instead of the card's default
        // clip, and saving stores that path.
        editor.findViewById(R.id.imageButton3).performClick();
        assertEquals(clips(recording), ShadowPlayingMediaPlayer.played);
        editor.findViewById(R.id.imageButton4).performClick();
        assertEquals(recording, prefs().getString("VoiceModify27", null));
        assertEquals(photo, prefs().getString("ImageModify27", null));
        assertEquals("grumpy", prefs().getString("TextModify27", null));
    }

    /**
     * Registers an activity in the shadow package manager as an answer to the intent, so queries
     * for that intent find it. The editor's picture chooser is built from these answers.
     */
    private static void installs(Intent intent, String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void changePictureOffersCameraAndGalleryAndShowsTheGalleryPick() throws Exception {
        // Language 1 gives the Spanish chooser labels checked below.
        settings(1, 0, 1);
        installs(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera", "com.example.camera.Shoot");
        installs(new Intent(Intent.ACTION_PICK).setType("image/*"), "com.example.gallery", "com.example.Gallery");
        ImageAndSoundCfgActivity editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(4, 1))
                .setup().get();
        editor.findViewById(R.id.imageButton1).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"Cámara", "Galería"}, shadowOf(chooser).getItems());

        // Item 1 is the gallery; the pick intent it starts is aimed at the installed gallery's
        // component.
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("com.example.Gallery", pick.intent.getComponent().getClassName());

        String photo = photo();
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        // The editor resolves the picked content URI through the content resolver and reads the
        // file path from the `DATA` column. This one-row cursor supplies the photo's path for that
        // URI.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] {{photo}});
        shadowOf(editor.getContentResolver()).setCursor(picked, row);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertShowsPhoto(editor, photo);
        editor.findViewById(R.id.imageButton4).performClick();
        // Category 4 type 1 is saved under key 57 (56 + 1).
        assertEquals(photo, prefs().getString("ImageModify57", null));
    }

    @Test
    public void eachChooserLabelOpensItsOwnAppAndHebrewOpensOnlyAGallery() {
        // With language 3 and only cameras installed, pressing the picture button starts no
        // activity at all.
        settings(3, 0, 1);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent gallery = new Intent(Intent.ACTION_PICK).setType("image/*");
        installs(camera, "com.example.snap", "com.example.snap.Snap");
        installs(camera, "com.example.camera", "com.example.camera.Shoot");
        ImageAndSoundCfgActivity editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(1, 0))
                .setup().get();
        editor.findViewById(R.id.imageButton1).performClick();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        // Once galleries are installed, language 3 skips the chooser and directly starts the
        // second registered gallery with request code 0.
        installs(gallery, "com.example.photos", "com.example.photos.Pick");
        installs(gallery, "com.example.gallery", "com.example.Gallery");
        editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(1, 0)).setup().get();
        editor.findViewById(R.id.imageButton1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("com.example.Gallery", pick.intent.getComponent().getClassName());
        assertEquals(0, pick.requestCode);

        // Language 0 shows the chooser again, with these labels, and its gallery item starts the
        // same gallery with the same request code.
        settings(0, 0, 1);
        editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(1, 0)).setup().get();
        editor.findViewById(R.id.imageButton1).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"Camera 1", "Gallery 1"}, shadowOf(chooser).getItems());
        shadowOf(chooser).clickOnItem(1);
        pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("com.example.Gallery", pick.intent.getComponent().getClassName());
        assertEquals(0, pick.requestCode);
    }

    @Test
    public void cancellingThePictureChooserKeepsTheCardsPicture() throws Exception {
        // A stored picture kept in the editor's data folder under a temporary name. Cancelling the
        // chooser and saving must leave both the file and the key in place.
        File shot = new File(Environment.getExternalStorageDirectory(), "DiegoSaysProData/image27.tmp");
        shot.getParentFile().mkdirs();
        Files.copy(new File(photo()).toPath(), shot.toPath());
        settings(0, 0, 1).putString("ImageModify27", shot.getPath()).commit();
        ImageAndSoundCfgActivity editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(2, 3))
                .setup().get();
        editor.findViewById(R.id.imageButton1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        editor.findViewById(R.id.imageButton4).performClick();
        assertTrue(shot.exists());
        assertEquals(shot.getPath(), prefs().getString("ImageModify27", null));

        // A card with no stored picture stays without an `ImageModify9` key after a cancelled
        // chooser.
        editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(1, 5)).setup().get();
        editor.findViewById(R.id.imageButton1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        editor.findViewById(R.id.imageButton4).performClick();
        assertFalse(prefs().contains("ImageModify9"));
    }

    @Test
    public void aVoiceThatCannotBeOpenedOrRecordedLeavesTheEditorWorking() {
        String lost = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DiegoSaysProData/temp27.3gp";
        settings(0, 0, 1).putString("VoiceModify27", lost).commit();
        // Makes setting this stored path as a data source throw. Two play presses must then leave
        // the play icon shown and nothing played.
        ShadowMediaPlayer.addException(DataSource.toDataSource(lost), new FileNotFoundException(lost));
        ImageAndSoundCfgActivity editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(2, 3))
                .setup().get();
        for (int press = 0; press < 2; press++) {
            editor.findViewById(R.id.imageButton3).performClick();
            assertEquals(R.drawable.play, picture(editor, R.id.imageButton3));
        }
        assertTrue(ShadowPlayingMediaPlayer.played.isEmpty());

        // With storage unmounted the record button cannot start, so it keeps the record icon. Play
        // still falls back to the default clip, and saving writes no voice key.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(1, 5)).setup().get();
        for (int press = 0; press < 2; press++) {
            editor.findViewById(R.id.imageButton2).performClick();
            assertEquals(R.drawable.record, picture(editor, R.id.imageButton2));
        }
        editor.findViewById(R.id.imageButton3).performClick();
        assertEquals(clips(R.raw.en_obj_mybabybottle), ShadowPlayingMediaPlayer.played);
        editor.findViewById(R.id.imageButton4).performClick();
        assertFalse(prefs().contains("VoiceModify9"));
    }

    @Test
    public void savingOrLeavingTheEditorReleasesItsMicrophoneAndPlayer() {
        settings(0, 0, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created, so the last one can be checked after the
        // editor is destroyed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<ImageAndSoundCfgActivity> editor =
                Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(2, 3)).setup();
        editor.get().findViewById(R.id.imageButton2).performClick();
        // The editor's `recorder` field holds an object whose own `recorder` field is the
        // `MediaRecorder` used, reached by reflection to check its state.
        MediaRecorder mic = ReflectionHelpers.getField(ReflectionHelpers.getField(editor.get(), "recorder"), "recorder");
        // Saves while still recording. After the editor is torn down the microphone must be
        // released and the voice key must point at the temp file.
        editor.get().findViewById(R.id.imageButton4).performClick();
        editor.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
        assertTrue(prefs().getString("VoiceModify27", "").endsWith("/DiegoSaysProData/temp27.3gp"));

        editor = Robolectric.buildActivity(ImageAndSoundCfgActivity.class, editorFor(1, 5)).setup();
        // Starts playback and leaves with back; once the editor is destroyed, the most recent
        // player must be in the `END` state.
        editor.get().findViewById(R.id.imageButton3).performClick();
        editor.get().onBackPressed();
        editor.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }
}
