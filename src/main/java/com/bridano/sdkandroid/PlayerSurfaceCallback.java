/*
 * Binds the worker fragment's media player to a surface lifecycle. On creation it checks the
 * holder and surface, attaches the holder as the player's display and tells the fragment the
 * surface is ready. Any failed check reports onSurfaceError to the listener, if set, instead.
 */
package com.bridano.sdkandroid;

import android.view.Surface;
import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    final PlayerWorkerFragment fragment;

    PlayerSurfaceCallback(PlayerWorkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PlayerWorkerFragment.mediaPlayer(this.fragment) == null || holder == null) {
            if (PlayerWorkerFragment.listener(this.fragment) != null) {
                PlayerWorkerFragment.listener(this.fragment).onSurfaceError();
            }
            return;
        }
        Surface surface = holder.getSurface();
        // A holder can return a surface that is absent or already released, so isValid is checked
        // before setDisplay.
        if (surface == null || !surface.isValid()) {
            if (PlayerWorkerFragment.listener(this.fragment) != null) {
                PlayerWorkerFragment.listener(this.fragment).onSurfaceError();
            }
            return;
        }
        PlayerWorkerFragment.mediaPlayer(this.fragment).setDisplay(holder);
        PlayerWorkerFragment.onSurfaceReady(this.fragment);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PlayerWorkerFragment.mediaPlayer(this.fragment) != null) {
            // Clearing the display stops the player from holding a destroyed surface; the next
            // surfaceCreated attaches a new one.
            PlayerWorkerFragment.mediaPlayer(this.fragment).setDisplay(null);
        }
    }
}
