/*
 * Moves the progress bar to a millisecond position, shows the remaining time as zero-padded mm:ss,
 * then notifies the fragment of the position.
 */
package com.bridano.sdkandroid;

class ProgressTextUpdater implements Runnable {

    final int position;
    final PlayerFragment fragment;

    ProgressTextUpdater(PlayerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        PlayerFragment.progressBar(this.fragment).setProgress(this.position);
        // Integer division already truncates, so clock 95 and position 12345 give 95 - 12 = 83,
        // shown as 01:23.
        int remaining = (int) (PlayerFragment.clock(this.fragment).getSeconds() - Math.floor(this.position / 1000));
        int m = remaining / 60;
        int s = remaining % 60;
        StringBuilder ms = new StringBuilder();
        ms.append(m < 10 ? "0" : "");
        ms.append(Integer.toString(m));
        ms.append(":");
        ms.append(s < 10 ? "0" : "");
        ms.append(Integer.toString(s));
        PlayerFragment.timeText(this.fragment).setText(ms.toString());
        PlayerFragment.onPositionUpdated(this.fragment, this.position);
    }
}
