package com.galnoto.astrologytools.clickastro;

/**
 * Receives the outcome of a ServerCommTask run: 1 shows the main screen and ends startup, 2 shows
 * the server alert.
 */
interface ServerCallback {
    /**
     * Called with the outcome of a ServerCommTask run, 1 or 2 as described above.
     */
    void onNavigationRequested(int code);
}
