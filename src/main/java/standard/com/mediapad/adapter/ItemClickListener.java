/*
 * On click, maps the row's position through the adapter's positionMap and passes the result to the
 * adapter helper's handleClick.
 */
package standard.com.mediapad.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final DownloadListAdapter2 owner;
	private final int position;

	ItemClickListener(DownloadListAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		owner.helper.handleClick((Integer) owner.positionMap.get(position));
	}
}
