/*
 * Makes ACTION_VIEW intents for store pages. shopProductGoogle turns a bare package name into a
 * market details address and passes anything containing ':' through unchanged, and
 * shopSearchGoogle builds a search address.
 */
package com.evvolia.door;

import android.content.Intent;
import android.net.Uri;

/**
 * Play store intents.
 */
public class callShop {
	/**
	 * Takes a package name, or a whole address when it has a scheme.
	 */
	public static Intent shopProductGoogle(String product) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(product.contains(":") ? product : "market://details?id=" + product));
	}

	public static Intent shopSearchGoogle(String query) {
		// Uri.encode escapes spaces and & so the whole query stays one q value.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)));
	}
}
