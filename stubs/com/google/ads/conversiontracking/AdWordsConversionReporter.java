// Stand-in for Google's AdWords conversion reporter: reports nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsConversionReporter {
	public static void reportWithConversionId(Context context, String conversionId, String label, String value) {
	}
}
