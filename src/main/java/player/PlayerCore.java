package player;

import android.media.MediaPlayer;

/**
 * Owns the platform MediaPlayer that the media service plays through.
 */
public class PlayerCore {
    public MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Frees the native player; the core is unusable afterwards.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
