/*
 * Callback raised when the verification script has finished loading.
 */
package com.b.a.a.verification;

public interface ScriptLoadListener {
    void onScriptLoaded();
}
