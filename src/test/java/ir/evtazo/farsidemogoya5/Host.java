package ir.evtazo.farsidemogoya5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that Robolectric leaves to its caller: media info for MediaPlayer, and running
 * the service that startService asked for. Also clears the app's static player state, which
 * outlives a test inside one Robolectric sandbox.
 */
final class Host {
    static final int duration = 12000;
    static Notifi service;
    /**
     * The last page opened, so a test can have the host destroy it once it has finished.
     */
    static ActivityController<Delven> page;

    static void reset() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
        Notifi.mPlay = null;
        Delven.count = 0;
        Delven.maxCount = 0;
        Delven.speed = 1;
    }

    /**
     * Opens the lesson page that the intent asks for, then runs the Notifi service it started.
     */
    static Delven open(Intent intent) {
        page = Robolectric.buildActivity(Delven.class, intent).setup();
        Intent started = shadowOf(page.get()).getNextStartedService();
        service = Robolectric.buildService(Notifi.class, started).create().startCommand(0, 1).get();
        return page.get();
    }

    static Intent lessonIntent(String id) {
        return new Intent().putExtra("id", id);
    }
}
