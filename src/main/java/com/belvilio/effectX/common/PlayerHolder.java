/*
 * Static, so the page player and the full-screen player share these without passing them; each
 * keeps its last assigned value until assigned again.
 */
package com.belvilio.effectX.common;

import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;

/**
 * The in-page player whose video went full screen, and the position to resume it at when the
 * full-screen player returns.
 */
public final class PlayerHolder {
	public static SalmonMediaPlayer embeddedPlayer;
	public static int resumePosition;
}
