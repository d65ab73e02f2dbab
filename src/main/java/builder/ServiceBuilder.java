package builder;

import player.PlayerCore;
import player.PlayerService;

/**
 * Builds the client-facing service object over a player core.
 */
public class ServiceBuilder {
    public final PlayerCore player;

    public ServiceBuilder(PlayerCore player) {
        this.player = player;
    }

    public Object build() {
        return new PlayerService(player);
    }
}
