/*
 * Animation listener that acts only when an animation ends, then hides the player fragment's frame
 * layouts, overlay, controls, banner and player view; start and repeat callbacks do nothing.
 */
package com.bridano.sdkandroid;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

class PlayerAnimationListener implements Animation.AnimationListener {
    PlayerAnimationListener(final PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onAnimationEnd(final Animation animation) {
        for (FrameLayout layout : PlayerFragment.getLayouts(fragment)) {
            layout.setVisibility(View.INVISIBLE);
        }

        // When the fragment reports itself hidden, the overlay becomes GONE and takes no layout
        // space; otherwise it stays INVISIBLE, keeping its space like the other views.
        PlayerFragment.getOverlayView(fragment).setVisibility(PlayerFragment.isHidden(fragment) ? View.GONE : View.INVISIBLE);
        PlayerFragment.getControlsView(fragment).setVisibility(View.INVISIBLE);
        PlayerFragment.getBannerView(fragment).setVisibility(View.INVISIBLE);
        PlayerFragment.getPlayerView(fragment).setVisibility(View.INVISIBLE);
    }

    @Override public void onAnimationRepeat(final Animation animation) {
    }

    @Override public void onAnimationStart(final Animation animation) {
    }

    final PlayerFragment fragment;
}
