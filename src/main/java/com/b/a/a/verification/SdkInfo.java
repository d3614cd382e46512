/*
 * Caches the host application's package name on the first init and returns fixed version and
 * vendor strings.
 */
package com.b.a.a.verification;

import android.content.Context;

public final class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();
    private String packageName;

    public static SdkInfo getInstance() {
        return instance;
    }

    public final void init(final Context context) {
        // Later calls keep the first package name found.
        if (packageName == null) {
            packageName = context.getApplicationContext().getPackageName();
        }
    }

    public final String getPackageName() {
        return packageName;
    }

    public static String getVersion() {
        return "3.5.0";
    }

    public static String getVendor() {
        return "samplepartner";
    }
}
