/*
 * Sends one walk message and reschedules itself 100 ms later, so walks repeat about ten times a
 * second until stopTicking nulls the handler.
 */
package com.b.a.a.verification;

final class TreeWalkerTick implements Runnable {
    @Override
    public final void run() {
        if (TreeWalker.handler != null) {
            TreeWalker.handler.sendEmptyMessage(0);
            TreeWalker.handler.postDelayed(TreeWalker.tickRunnable, 100L);
        }
    }
}
