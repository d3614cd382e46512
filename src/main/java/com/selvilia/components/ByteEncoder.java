package com.selvilia.components;

import android.util.Base64;

public final class ByteEncoder {

	/**
	 * Encodes bytes as URL-safe Base64 on one line, so the result can stand in a URL parameter.
	 */
	public static String encode(final byte[] bytes) {
		// URL_SAFE uses - and _ in place of + and /. NO_WRAP drops line breaks, and = padding
		// stays.
		return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
