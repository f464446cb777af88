/*
 * Listener that ShareNoteTask reports to once a note upload has finished.
 */
package com.belvilio.mmutils.evernote;

public interface ShareCallback {
	/**
	 * called when the note was created.
	 */
	public void onShareSuccess();

	public void onShareFailure();
}
