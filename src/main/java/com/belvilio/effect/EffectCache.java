/*
 * Offers one eagerly built shared instance whose clear() calls clear() on PageViewBuilder's
 * imageLoader, then on ViewTypeMap.viewsWithClasses.
 */
package com.belvilio.effect;

/**
 * What the legacy engine keeps between pages: the shared image loader and the page items that
 * wait for their page to show.
 */
public final class EffectCache {
	public static final EffectCache instance = new EffectCache();

	public final void clear() {
		PageViewBuilder.imageLoader.clear();
		// Reached only if the loader's clear() returns normally.
		ViewTypeMap.viewsWithClasses.clear();
	}
}
