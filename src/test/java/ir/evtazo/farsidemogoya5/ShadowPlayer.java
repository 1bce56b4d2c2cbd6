package ir.evtazo.farsidemogoya5;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of MediaPlayer that Robolectric's shadow leaves out: a device keeps the
 * playback params (speed) that setPlaybackParams was given and returns them from
 * getPlaybackParams.
 */
@Implements(MediaPlayer.class)
public class ShadowPlayer extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
