// Stand-in for Google's AdWords conversion reporter (obfuscated): reports nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class a_2 {
	// reportWithConversionId(context, conversionId, label, value)
	public static void a(Context context, String conversionId, String label, String value) {
	}
}
