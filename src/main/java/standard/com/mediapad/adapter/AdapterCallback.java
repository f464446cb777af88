/*
 * Callback for finished downloads and for enabled-state changes tagged with a type code.
 */
package standard.com.mediapad.adapter;

public interface AdapterCallback {
	public void onFinished();

	public void onStateChanged(boolean enabled, int type);
}
