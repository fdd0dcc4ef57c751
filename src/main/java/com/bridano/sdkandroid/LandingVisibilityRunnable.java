/*
 * Runnable that, when run, makes the given landing fragment's loading view visible; it keeps only
 * that fragment reference.
 */
package com.bridano.sdkandroid;

import android.view.View;

class LandingVisibilityRunnable implements Runnable {
    LandingVisibilityRunnable(final LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LandingFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }

    final LandingFragment fragment;
}
