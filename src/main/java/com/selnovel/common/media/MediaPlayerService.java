/*
 * Bound service that creates a PlayerCore in onCreate and exposes it to clients through a
 * PlayerBinder. The binder wraps the player in a PlayerService built by ServiceBuilder. onDestroy
 * releases the player and clears both fields, so they are non-null only between onCreate and
 * onDestroy.
 */
package com.selnovel.common.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import player.PlayerCore;
import player.PlayerService;
import builder.ServiceBuilder;

public class MediaPlayerService extends Service {

    public PlayerCore player;
    public PlayerBinder binder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new PlayerCore();
        binder = new PlayerBinder(player);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before its reference is dropped. Afterwards both public fields
        // are null, so code that reads them after destruction must check for null.
        player.release();
        player = null;
        binder = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public static class PlayerBinder extends Binder {
        public final PlayerService service;
        public PlayerBinder(PlayerCore player) {
            // The cast assumes build returns a PlayerService. If it does not, a ClassCastException
            // is thrown inside onCreate, when the binder is constructed.
            this.service = (PlayerService) new ServiceBuilder(player)
                    .build();
        }
    }
}
