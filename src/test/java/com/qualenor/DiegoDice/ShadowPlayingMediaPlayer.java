package com.qualenor.DiegoDice;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test shadow for the device's media server: start() plays the clip to its end at once, so the
 * app's busy wait on isPlaying() ends, and the clip is noted in {@link #played}.
 * Tests use it with @Config(shadows = ShadowPlayingMediaPlayer.class) and, in @Before,
 * ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1, 0)) and
 * played.clear(): Robolectric runs no @Resetter of a shadow given in @Config, so played would keep
 * the clips of earlier tests. The completion listener, which the app sets after start(), is called
 * from the main looper once the clip's duration has passed (e.g. after idleFor(1 ms)).
 */
@Implements(MediaPlayer.class)
public class ShadowPlayingMediaPlayer extends ShadowMediaPlayer {

    static final List<DataSource> played = new ArrayList<>();

    @Implementation
    @Override
    protected void start() {
        super.start();
        played.add(getDataSource());
        invokeCompletionListener();
    }
}
