/*
 * Walks the view hierarchy into a JSON tree and reports it to sessions. start runs one walk and
 * begins a tick loop: TreeWalkerTick posts a message every 100 ms to TreeWalkerHandler, which
 * calls walkTree again. Each walk records which ad sessions own a tracking view; those sessions
 * get the serialized tree, and every other registered session is paused. Child views are matched
 * by position with the previous walk's records, so old data can be merged into the new tree.
 * stopTicking only ends the loop, while stop also clears the stored records.
 */
package com.b.a.a.verification;

import android.view.View;

import com.viewability.sdk.core.verification.registry.SessionRegistry;
import com.viewability.sdk.core.verification.session.internal.AvidSession;
import com.viewability.sdk.core.verification.utils.AvidUtils;
import com.viewability.sdk.core.verification.utils.ErrorLogger;
import com.viewability.sdk.core.verification.utils.ViewRecord;
import com.viewability.sdk.core.verification.utils.ViewStateLog;
import com.viewability.sdk.core.verification.walker.TreeWalkerProvider;
import com.viewability.sdk.core.verification.walker.ViewWalker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TreeWalker {
    /**
     * Non-null exactly while the tick loop runs. It is shared with TreeWalkerTick, which stops
     * rescheduling once it is null.
     */
    static TreeWalkerHandler handler;
    private static TreeWalker instance;
    static final Runnable tickRunnable;
    private int nodeCount;
    private long startTime;
    private long endTime;
    private List<View> pendingViews;
    private final ViewRecord viewRecord;
    private final ViewStateLog viewStateLog;
    /**
     * Ad session ids seen during the current walk; cleared at the end of each walkTree.
     */
    private final HashSet<String> adSessionIds;

    static {
        TreeWalker.instance = new TreeWalker();
        tickRunnable = new TreeWalkerTick();
    }

    public TreeWalker() {
        this.pendingViews = new ArrayList<>();
        this.viewRecord = new ViewRecord();
        this.viewStateLog = new ViewStateLog();
        this.adSessionIds = new HashSet<>();
    }

    public static TreeWalker getInstance() {
        return TreeWalker.instance;
    }

    /**
     * The walk runs on every call, but a handler is created only once, so repeated starts never
     * stack tick loops. The no-argument Handler binds to the calling thread's Looper, so that
     * thread needs one.
     */
    public final void start() {
        this.walkTree();
        if (TreeWalker.handler == null) {
            (TreeWalker.handler = new TreeWalkerHandler()).postDelayed(TreeWalker.tickRunnable, 100L);
        }
    }

    public final void stop() {
        stopTicking();
        this.pendingViews.clear();
        this.viewRecord.clear();
        this.adSessionIds.clear();
    }

    public static void stopTicking() {
        if (TreeWalker.handler != null) {
            TreeWalker.handler.removeCallbacks(TreeWalker.tickRunnable);
            TreeWalker.handler = null;
        }
    }

    /**
     * Recursive. The first call passes a null view, which is never treated as an ad view.
     */
    private JSONObject walkViewTree(final View view, final ViewWalker viewWalker, final JSONObject previousObject) {
        final JSONObject viewObject = viewWalker.getViewData(view);
        AvidSession sessionForView;
        boolean isAdView;
        if (view == null) {
            isAdView = false;
        }
        else {
            sessionForView = SessionRegistry.getInstance().getSessionForView(view);
            // A view counts as an ad view only when its session is tracking. Its subtree is then
            // not descended, so an ad nested inside it is not seen.
            isAdView = (sessionForView != null && sessionForView.isTracking());
            if (isAdView) {
                this.adSessionIds.add(sessionForView.getAdSessionId());
                AvidUtils.addAdSessionId(viewObject, sessionForView.getAdSessionId());
            }
        }
        this.viewStateLog.log(view, viewObject, SessionRegistry.getInstance().getSessions());
        if (isAdView) {
            this.viewStateLog.markAdView();
        }
        List<View> childViews;
        if (!isAdView) {
            childViews = viewWalker.getChildViews(view);
        }
        else {
            childViews = new ArrayList<>();
        }
        // Children are paired by position with the previous walk's child objects: the third child
        // of this view is matched with the third entry of the old array.
        final JSONArray childArray = this.viewRecord.getChildArray(previousObject);
        this.viewRecord.collectChildren(childViews, childArray);
        // The childViews key is written only for nodes that have children. On a JSON error, the
        // error is logged and the node is returned without the key.
        if (!childViews.isEmpty()) {
            final JSONArray array = new JSONArray();
            int index = 0;
            for (final View childView : childViews) {
                final JSONObject childObject = this.viewRecord.getChildObject(childArray, index);
                array.put(this.walkViewTree(childView, viewWalker.getChildWalker(), childObject));
                index++;
            }
            try {
                viewObject.put("childViews", array);
            }
            catch (JSONException ex) {
                ErrorLogger.log("AvidTreeWalker.walkViewTree(): error with populating children", ex);
            }
        }
        viewWalker.finishView(viewObject);
        this.viewRecord.mergeInto(viewObject, previousObject);
        ++this.nodeCount;
        return viewObject;
    }

    final void walkTree() {
        this.nodeCount = 0;
        this.startTime = AvidUtils.getTimestamp();
        this.viewRecord.reset();
        this.viewStateLog.reset();
        // Uses the app walker when the registry is active and the web walker otherwise.
        final ViewWalker viewWalker = SessionRegistry.getInstance().isActive() ? TreeWalkerProvider.getInstance().getAppWalker() : TreeWalkerProvider.getInstance().getWebWalker();
        final JSONObject rootObject = this.viewRecord.createRootObject();
        final JSONObject treeObject = this.walkViewTree(null, viewWalker, rootObject);
        // Sessions are updated only when the record reports it is ready; otherwise this walk
        // publishes nothing and pauses nothing.
        if (this.viewRecord.isReady()) {
            this.viewRecord.writeRoot(treeObject);
            String state = null;
            // state is always built whenever a session matches below, because a match needs a
            // non-empty id set.
            if (!this.adSessionIds.isEmpty()) {
                state = AvidUtils.buildSessionData(treeObject).toString();
            }
            // Example: with sessions A and B registered and only A's view found tracking, A
            // receives the tree and B is paused.
            for (final AvidSession avidSession : SessionRegistry.getInstance().getSessions()) {
                if (this.adSessionIds.contains(avidSession.getAdSessionId())) {
                    avidSession.publishState(state);
                }
                else {
                    avidSession.pauseTracking();
                }
            }
        }
        this.endTime = AvidUtils.getTimestamp();
        // Cleared so that ids from this walk cannot keep a session publishing in the next one.
        this.adSessionIds.clear();
    }
}
