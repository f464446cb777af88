/*
 * Refreshes the whole adapter when run; the stored position is kept but run does not read it.
 */
package standard.com.mediapad.adapter;

final class PositionRunnable implements Runnable {
	final ProgressCallbackBridge owner;
	private final int position;

	PositionRunnable(ProgressCallbackBridge owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void run() {
		owner.owner.refresh();
	}
}
