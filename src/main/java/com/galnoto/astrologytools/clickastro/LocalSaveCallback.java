package com.galnoto.astrologytools.clickastro;

/**
 * Gives the access mode that the locally saved usage state allows now.
 */
interface LocalSaveCallback {
    /**
     * With a single method, an implementation can be given as a lambda.
     */
    AccessMode currentAccessMode();
}
