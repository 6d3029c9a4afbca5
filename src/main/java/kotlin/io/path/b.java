package kotlin.io.path;

import android.media.AudioManager;

/**
 * The app's API 26 helper for the splash video: the muted clip takes no audio focus, so it does
 * not pause music the user is playing. It names no Android class in its signature and calls the
 * VideoView by reflection: classes in kotlin.* are loaded by the host's own class loader (under
 * Robolectric too), which must not link against the app's Android classes.
 */
public final class b {
    public static void s(Object videoView) {
        try {
            videoView.getClass().getMethod("setAudioFocusRequest", int.class).invoke(videoView, AudioManager.AUDIOFOCUS_NONE);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
