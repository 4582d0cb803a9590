/*
 * Tests the learning sets list and its three rooms, which are AndEngine `BaseGameActivity`
 * screens. A room is started in a saved language, and its text-to-speech engine is initialised by
 * hand because the shadow does not call `onInit`. Touches go to the room's surface view as motion
 * events, while the engine answers them on its own update thread. For that reason the helpers
 * queue a marker on that thread and wait for it before reading the scene. The removal of a word is
 * timed on the main looper, which the tests advance in steps of half a second.
 */
package com.qualenor.DiegoDice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Jobs 12-15: the learning sets list and its three rooms, whose objects name themselves when touched. */
@RunWith(RobolectricTestRunner.class)
public class LearningSetsTest {

    /**
     * `commit()` writes synchronously, so the activity built next already reads the saved
     * language.
     */
    private static void saveLanguage(int language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ImageAndSoundPrefs", Context.MODE_PRIVATE)
                .edit().putInt("Language", language).putInt("LanguageOpts", 0).commit();
    }

    private static <T extends BaseGameActivity> T startRoom(Class<T> room, Locale voice) {
        T activity = Robolectric.buildActivity(room).setup().get();
        // Runs the work the room posted to the main looper during setup before the speech engine
        // is initialised.
        shadowOf(Looper.getMainLooper()).idle();
        // The voice must be marked available before `onInit`, because the room checks the language
        // when the engine reports success.
        ShadowTextToSpeech.addLanguageAvailability(voice);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return activity;
    }

    private static View surface(BaseGameActivity room) {
        return ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A finger on the room's surface, at a fraction of its width and height. */
    private static void touch(BaseGameActivity room, int action, float fx, float fy) {
        View surface = surface(room);
        // The fractions are scaled by the surface's size, so on a 480-pixel-wide surface `fx` 0.5
        // touches x = 240.
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                fx * surface.getWidth(), fy * surface.getHeight(), 0));
    }

    /** Waits until the engine's update thread has handled all that was queued before. */
    private static void settle(BaseGameActivity room) throws InterruptedException {
        assertTrue(settledWithin(room, 5000));
    }

    /**
     * The update thread runs its queued runnables in order, so the latch opens only after
     * everything queued earlier. The method returns false if that does not happen within `millis`.
     */
    private static boolean settledWithin(BaseGameActivity room, long millis) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        room.runOnUpdateThread(done::countDown);
        return done.await(millis, TimeUnit.MILLISECONDS);
    }

    private static void halfASecondPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String shownWord(BaseGameActivity room) {
        Text text = shownText(room);
        return text == null ? null : text.getText();
    }

    /** The word shown in the room, checked to sit on its frame; null when none shows. */
    private static Text shownText(BaseGameActivity room) {
        // Takes the first `Text` in the scene and treats the child just before it as its frame.
        // The frame must share the text's top-left corner and be wider than the text.
        Scene scene = room.getEngine().getScene();
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChild(i) instanceof Text) {
                Text text = (Text) scene.getChild(i);
                Rectangle frame = (Rectangle) scene.getChild(i - 1);
                assertEquals(text.getX(), frame.getX(), 0);
                assertEquals(text.getY(), frame.getY(), 0);
                assertTrue(frame.getWidth() > text.getWidth());
                return text;
            }
        }
        return null;
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Touches a point: the word shown and spoken; lifting the finger removes it half a second later. */
    private static String touchAndLift(BaseGameActivity room, float fx, float fy) throws InterruptedException {
        // Pressing shows the word and speaks the same text. After lifting, the word is still shown
        // and disappears only once half a second of main-looper time has passed and the update
        // thread has settled.
        touch(room, MotionEvent.ACTION_DOWN, fx, fy);
        settle(room);
        String word = shownWord(room);
        assertEquals(word, spoken());
        touch(room, MotionEvent.ACTION_UP, fx, fy);
        settle(room);
        settle(room);
        assertEquals(word, shownWord(room));
        halfASecondPasses();
        settle(room);
        assertNull(shownWord(room));
        return word;
    }

    @Test
    public void setListShowsTheRoomsInTheSavedLanguageAndOnlyTheLivingRoomIsFree() {
        // Language 5 gives the German row labels below.
        saveLanguage(5);
        IniciarAppActivity menu = Robolectric.buildActivity(IniciarAppActivity.class).setup().get();
        ShadowActivity menuShadow = shadowOf(menu);
        // The menu button first asks for a voice data check. Answering it with
        // `CHECK_VOICE_DATA_PASS` makes the menu start the set list, whose intent is then used to
        // build the list.
        menu.findViewById(R.id.imageButton4).performClick();
        menuShadow.receiveResult(menuShadow.getNextStartedActivityForResult().intent,
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        SetListActivity list = Robolectric.buildActivity(SetListActivity.class,
                menuShadow.getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.getListView();
        String[] labels = {"Wohnzimmer", "Küche", "Badezimmer"};
        Class<?>[] opens = {LivingRoomSetActivity.class, BuyDiegoProActivity.class, BuyDiegoProActivity.class};
        assertEquals(3, rows.getChildCount());
        // In each row both the label and the image open the same screen; only the first row opens
        // its room, and the other two open the purchase screen.
        for (int i = 0; i < 3; i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.icon_text);
            assertEquals(labels[i], label.getText().toString());
            label.performClick();
            assertEquals(opens[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            rows.getChildAt(i).findViewById(R.id.icon_image).performClick();
            assertEquals(opens[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job 13, 14 or 15: a room started in a saved language, one object touched and lifted. */
    private static void assertObjectSays(Class<? extends BaseGameActivity> room, int language, Locale voice,
            float fx, float fy, String word) throws InterruptedException {
        saveLanguage(language);
        assertEquals(word, touchAndLift(startRoom(room, voice), fx, fy));
    }

    @Test
    public void livingRoomCouchSaysItsWord() throws InterruptedException {
        // Each room test pairs a saved language index with the voice locale made available, so the
        // spoken word is in that language.
        assertObjectSays(LivingRoomSetActivity.class, 1, new Locale("es"), 0.5f, 0.56f, "Sofá");
    }

    @Test
    public void kitchenMicrowaveSaysItsWord() throws InterruptedException {
        assertObjectSays(KitchenSetActivity.class, 2, new Locale("pt"), 0.23f, 0.45f, "Micro-ondas");
    }

    @Test
    public void bathroomTowelSaysItsWord() throws InterruptedException {
        assertObjectSays(BathRoomSetActivity.class, 7, new Locale("zh"), 0.46f, 0.33f, "毛巾");
    }

    @Test
    public void anObjectWinsOverTheFloorOrWallItLiesOn() throws InterruptedException {
        saveLanguage(0);
        LivingRoomSetActivity room = startRoom(LivingRoomSetActivity.class, Locale.US);
        // The first two points fall on the carpet and on bare floor, the last two on the picture
        // and on bare wall, so an object wins over the surface under it.
        assertEquals("Carpet", touchAndLift(room, 0.65f, 0.85f));
        assertEquals("Floor", touchAndLift(room, 0.95f, 0.95f));
        assertEquals("Picture", touchAndLift(room, 0.25f, 0.25f));
        assertEquals("Wall", touchAndLift(room, 0.8f, 0.15f));
    }

    @Test
    public void aTouchRightAfterALiftIsAnsweredAtOnceAndItsWordStays() throws InterruptedException {
        saveLanguage(0);
        LivingRoomSetActivity room = startRoom(LivingRoomSetActivity.class, Locale.US);
        // Down, up and down again in quick succession: the second touch must be handled within 250
        // ms, and the first lift's half-second removal must not take away the second word.
        touch(room, MotionEvent.ACTION_DOWN, 0.5f, 0.56f);
        touch(room, MotionEvent.ACTION_UP, 0.5f, 0.56f);
        touch(room, MotionEvent.ACTION_DOWN, 0.65f, 0.85f);
        assertTrue(settledWithin(room, 250));
        assertEquals("Carpet", shownWord(room));
        halfASecondPasses();
        settle(room);
        assertEquals("Carpet", shownWord(room));
    }

    @Test
    @Config(qualifiers = "w300dp-h470dp-hdpi")
    public void onADenseScreenTheWordIsCentredOnTheScreensPixels() throws InterruptedException {
        saveLanguage(0);
        KitchenSetActivity room = startRoom(KitchenSetActivity.class, Locale.US);
        touch(room, MotionEvent.ACTION_DOWN, 0.23f, 0.45f);
        settle(room);
        Text word = shownText(room);
        assertEquals(surface(room).getWidth() / 2f, word.getX() + word.getWidth() / 2, 1);
        assertEquals(surface(room).getHeight() * 3 / 4f, word.getY(), 1);
    }

    @Test
    public void leavingARoomShutsItsSpeechEngineDown() {
        saveLanguage(0);
        ActivityController<LivingRoomSetActivity> room = Robolectric.buildActivity(LivingRoomSetActivity.class).setup();
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Pausing, stopping and destroying the room must shut down the speech engine it created.
        room.pause().stop().destroy();
        assertTrue(shadowOf(voice).isShutdown());
    }
}
