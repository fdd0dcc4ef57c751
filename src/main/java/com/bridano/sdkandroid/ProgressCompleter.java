/*
 * Fills the player fragment's progress bar by setting its progress to the bar's current maximum.
 */
package com.bridano.sdkandroid;

class ProgressCompleter implements Runnable {

    final PlayerFragment fragment;

    ProgressCompleter(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerFragment.progressBar(this.fragment).setProgress(PlayerFragment.progressBar(this.fragment).getMax());
    }
}
