/*
 * Runnable that hides the player controls while a video is playing. It starts the fragment's
 * shared animation on the overlay or the player view, the controls, a banner that is not already
 * invisible, and every frame layout, then marks the controls as not visible.
 */
package com.bridano.sdkandroid;

import android.view.View;
import android.widget.FrameLayout;

class PlayerControlsRunnable implements Runnable {
    PlayerControlsRunnable(final PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens without a player task or while the controller is paused, so the controls
        // stay on screen.
        if (PlayerFragment.getPlayerTask(fragment) != null && !PlayerFragment.getPlayerController(fragment).isPaused()) {
            // If playing, hide controls
            PlayerFragment.getHandler(fragment).removeCallbacks(this);

            // Animations start only while the fragment is attached and has an activity; otherwise
            // the controls flag is left unchanged.
            if (!fragment.isDetached() && fragment.getActivity() != null) {
                if (!PlayerFragment.isHidden(fragment)) {
                    PlayerFragment.getOverlayView(fragment).startAnimation(PlayerFragment.getAnimation(fragment));
                } else {
                    PlayerFragment.getPlayerView(fragment).startAnimation(PlayerFragment.getAnimation(fragment));
                }

                PlayerFragment.getControlsView(fragment).startAnimation(PlayerFragment.getAnimation(fragment));

                // A banner that is already INVISIBLE is not animated again.
                if (PlayerFragment.getBannerView(fragment).getVisibility() != View.INVISIBLE) {
                    PlayerFragment.getBannerView(fragment).startAnimation(PlayerFragment.getAnimation(fragment));
                }

                for (FrameLayout layout : PlayerFragment.getLayouts(fragment)) {
                    layout.startAnimation(PlayerFragment.getAnimation(fragment));
                }

                PlayerFragment.setControlsVisible(fragment, false);
            }
        }
    }

    final PlayerFragment fragment;
}
