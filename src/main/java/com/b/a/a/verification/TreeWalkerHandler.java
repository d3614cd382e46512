/*
 * Runs one full tree walk, on the handler's thread, for each message posted by TreeWalkerTick.
 */
package com.b.a.a.verification;

import android.os.Handler;
import android.os.Message;

final class TreeWalkerHandler extends Handler {
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        TreeWalker.getInstance().walkTree();
    }
}
