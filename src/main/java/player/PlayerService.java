package player;

/**
 * What a bound client of the media service gets: access to the service's player core.
 */
public class PlayerService {
    public final PlayerCore core;

    public PlayerService(PlayerCore core) {
        this.core = core;
    }
}
