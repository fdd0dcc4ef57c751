/*
 * Self-rescheduling poll: while the worker fragment reports playback, it passes the media player's
 * current position to the listener and reposts the fragment's progress runnable on its handler.
 * When playback stops it does not repost, which ends the loop, so restarting needs a fresh post.
 */
package com.bridano.sdkandroid;

import android.os.Handler;

import com.bridano.sdkandroid.core.DeviceHelper;
import com.bridano.sdkandroid.core.SdkContext;

class PlayerProgressUpdater implements Runnable {

    final PlayerWorkerFragment fragment;

    PlayerProgressUpdater(PlayerWorkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlayerWorkerFragment.isPlaying(this.fragment)) {
            // Listener and player are checked separately, so if either is null the report is
            // skipped but the loop keeps running.
            if (!(PlayerWorkerFragment.listener(this.fragment) == null || PlayerWorkerFragment.mediaPlayer(this.fragment) == null)) {
                PlayerWorkerFragment.listener(this.fragment).fragment(PlayerWorkerFragment.mediaPlayer(this.fragment).getCurrentPosition());
            }
            // Slow devices are polled once per second, others at about 30 fps
            if (DeviceHelper.isLowEndDevice(SdkContext.get())) {
                PlayerWorkerFragment.handler(this.fragment).postDelayed(PlayerWorkerFragment.progressRunnable(this.fragment), 1000);
            } else {
                PlayerWorkerFragment.handler(this.fragment).postDelayed(PlayerWorkerFragment.progressRunnable(this.fragment), 33);
            }
        }
    }
}
