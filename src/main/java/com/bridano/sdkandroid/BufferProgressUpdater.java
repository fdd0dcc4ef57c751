/*
 * Refreshes the player fragment's buffered progress for one fixed position and, while more than a
 * second of media remains, resets the progress bar to an empty secondary-style bar.
 */
package com.bridano.sdkandroid;

class BufferProgressUpdater implements Runnable {

    final int position;
    final PlayerFragment fragment;

    BufferProgressUpdater(PlayerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        PlayerFragment.updateBufferedProgress(this.fragment, this.position);
        // Duration is multiplied by 1000 before the millisecond position is subtracted, so
        // duration 30 with position 29500 leaves 500 and nothing below runs.
        if ((PlayerFragment.media(this.fragment).getDuration() * 1000) - this.position > 1000) {
            if (PlayerFragment.isBufferingEnabled(this.fragment)) {
                PlayerFragment.updateSecondaryProgress(this.fragment, this.position);
            }
            PlayerFragment.progressBar(this.fragment).setProgressDrawable(this.fragment.getResources().getDrawable(R.drawable.vc_custom_second_progress_bar));
            PlayerFragment.progressBar(this.fragment).setProgress(0);
            PlayerFragment.progressBar(this.fragment).setMax((PlayerFragment.video(this.fragment).getDuration() * 1000) - ((PlayerFragment.ticker(this.fragment).getSeconds() + 1) * 1000));
        }
    }
}
