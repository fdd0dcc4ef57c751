/*
 * Runnable that moves the player fragment's progress bar to a given progress value, shifted back
 * by the offset from the fragment's settings.
 */
package com.bridano.sdkandroid;

class OffsetProgressUpdater implements Runnable {

    OffsetProgressUpdater(final PlayerFragment fragment, final int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The offset seconds are multiplied by 1000 to match progress units: progress 15000 with
        // offset 5 sets the bar to 10000.
        PlayerFragment.getProgressBar(fragment)
                .setProgress(progress - PlayerFragment.getSettings(fragment).getOffsetSeconds() * 1000);
    }

    final int progress;
    final PlayerFragment fragment;

}
