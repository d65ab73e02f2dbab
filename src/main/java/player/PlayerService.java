package player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * What a bound client of the media service gets: the service's player core, played and stopped
 * through it.
 */
public class PlayerService {
    public final PlayerCore core;

    public PlayerService(PlayerCore core) {
        this.core = core;
    }

    /**
     * Plays the file or URL at path from the start, replacing whatever was playing.
     */
    public void play(String path) throws IOException {
        MediaPlayer mediaPlayer = core.mediaPlayer;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public void stop() {
        if (core.mediaPlayer.isPlaying()) {
            core.mediaPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return core.mediaPlayer != null && core.mediaPlayer.isPlaying();
    }
}
