/*
 * Keeps a list of views tagged with page positions and switches their actions as the page changes.
 * showAtPosition deactivates every SalmonAbsoluteLayout it holds, hiding those with animations,
 * and drops entries more than range pages away. It then runs action() on the layouts at the new
 * position and shows them. didActionFlag on each layout records whether action() ran, so that
 * deAction() is paired with it. release() empties the list and stops all later add and
 * showAtPosition calls.
 */
package com.belvilio.effectX.image;

import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

public final class LayoutStateManager {
	private ArrayList entries;
	/**
	 * With range 1 and position 5, entries at 4, 5 and 6 stay, while entries at 3 or 7 are
	 * dropped.
	 */
	private int range;
	private boolean paused;

	public LayoutStateManager() {
		range = 1;
		paused = false;
		entries = new ArrayList();
	}

	public final void release() {
		paused = true;
		if (entries != null) {
			for (int i = 0; i < entries.size(); i++) {
				try {
					ViewEntry entry = (ViewEntry) entries.get(i);
					if (entry == null) {
						// Removing at i and stepping i back keeps the next entry, which shifts
						// into slot i, from being skipped.
						entries.remove(i);
						i--;
					} else {
						if (entry.view != null
								&& (entry.view instanceof SalmonAbsoluteLayout)) {
							SalmonAbsoluteLayout layout = (SalmonAbsoluteLayout) entry.view;
							if (layout.didActionFlag) {
								layout.didActionFlag = false;
								layout.deAction();
							}
						}
						entries.remove(i);
						i--;
					}
				} catch (Exception e) {
				}
			}
			entries = null;
		}
	}

	public final void showAtPosition(LayoutJsonParser parser, int position) {
		if (paused || entries == null) {
			return;
		}
		for (int i = 0; i < entries.size(); i++) {
			try {
				ViewEntry entry = (ViewEntry) entries.get(i);
				if (entry == null) {
					entries.remove(i);
					i--;
				} else {
					if (entry.view instanceof SalmonAbsoluteLayout) {
						SalmonAbsoluteLayout layout = (SalmonAbsoluteLayout) entry.view;
						if (layout.didActionFlag) {
							layout.didActionFlag = false;
							layout.deAction();
							layout.contentView.removeMaskView();
						}
						if (layout.animations != null) {
							layout.setVisibility(View.GONE);
						}
					}
					if (entry.position > position + range
							|| entry.position < position - range) {
						entries.remove(i);
						i--;
					}
				}
			} catch (Exception e) {
			}
		}

		// Touch and pager locks are cleared before the new page's layouts start their actions.
		parser.setDisallowTouch(false);
		parser.setPagerLocked(false);
		for (int i = 0; i < entries.size(); i++) {
			try {
				ViewEntry entry = (ViewEntry) entries.get(i);
				if (entry != null && entry.position == position
						&& (entry.view instanceof SalmonAbsoluteLayout)) {
					SalmonAbsoluteLayout layout = (SalmonAbsoluteLayout) entry.view;
					layout.didActionFlag = true;
					layout.action();
					if (layout.animations != null) {
						layout.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
			}
		}

	}

	public final void add(ViewEntry entry) {
		// Animated layouts start hidden, even when the entry isn't stored, and only showAtPosition
		// makes them visible.
		if (entry != null && entry.view != null
				&& (entry.view instanceof SalmonAbsoluteLayout)) {
			SalmonAbsoluteLayout v = (SalmonAbsoluteLayout) entry.view;
			if (v.animations != null) {
				v.setVisibility(View.GONE);
			}
		}
		if (!paused && entries != null) {
			entries.add(entry);
		}
	}

	public final void actionRecursive(boolean reset, View v) {
		try {
			// The cast throws for plain views, and the catch absorbs it; children are handled
			// before the view itself.
			ViewGroup vg = (ViewGroup) v;
			if (vg.getChildCount() > 0) {
				for (int i = 0; i < vg.getChildCount(); i++) {
					actionRecursive(reset, vg.getChildAt(i));
				}
			}
		} catch (Exception e) {
		}
		if (v instanceof SalmonAbsoluteLayout) {
			SalmonAbsoluteLayout sal = (SalmonAbsoluteLayout) v;
			// Unlike deActionRecursive, this runs action() even if didActionFlag is already set.
			sal.didActionFlag = true;
			sal.action();
		}
	}

	public final void deActionRecursive(boolean reset, View v) {
		try {
			ViewGroup vg = (ViewGroup) v;
			if (vg.getChildCount() > 0) {
				for (int i = 0; i < vg.getChildCount(); i++) {
					deActionRecursive(reset, vg.getChildAt(i));
				}
			}
		} catch (Exception e) {
		}
		if (v instanceof SalmonAbsoluteLayout) {
			SalmonAbsoluteLayout sal = (SalmonAbsoluteLayout) v;
			if (sal.didActionFlag) {
				sal.didActionFlag = false;
				sal.deAction();
			}
		}
	}
}
