/*
 * Lists PageState entries, one row each, showing the key as a label and the selected index as an
 * icon resource. Rows are inflated once, keep their views in an EffectItemHolder tag, and are
 * reused when Android passes them back. Every bind resizes the row from LayoutDimens, which the
 * constructor scales from the hosting activity.
 */
package standard.com.mediapad.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvilio.effect.bean.PageState;

import java.util.List;

import app.res.table.IdRes;
import app.res.table.LayoutRes;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.ui.BaseAct;

public final class EffectListAdapter extends BaseAdapter {

	private List items;
	private Context context;

	public EffectListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		// The context must be a BaseAct or this cast throws; its scale is applied to the static
		// LayoutDimens, so every screen reading those values sees it.
		BaseAct ba = (BaseAct) context;
        LayoutDimens.applyScale(ba.scale);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the entry's count, not its position.
		PageState ps = (PageState) items.get(position);
		return ps.getCount();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EffectItemHolder effectItemHolder = null;
		PageState ps = (PageState) items.get(position);
		// Only a null convertView is inflated; a reused view is expected to carry an
		// EffectItemHolder tag.
		if (convertView == null) {
			effectItemHolder = new EffectItemHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutRes.effect_list_item,
					null);

			effectItemHolder.container = convertView
					.findViewById(IdRes.effect_container);
			effectItemHolder.iconView = (ImageView) convertView
					.findViewById(IdRes.effect_icon);
			effectItemHolder.labelView = (TextView) convertView
					.findViewById(IdRes.effect_label);

			convertView.setTag(effectItemHolder);
		} else {
			effectItemHolder = (EffectItemHolder) convertView.getTag();
		}
		if ((effectItemHolder.labelView != null) && (ps.getKey() != null)) {
			effectItemHolder.labelView.setText(ps.getKey());
		}
		// getSelectedIndex is used directly as a drawable resource id, with -1 meaning no icon;
		// the else branch clears a recycled row's old icon.
		if ((effectItemHolder.iconView != null)&&(ps.getSelectedIndex()!=-1)) {
			effectItemHolder.iconView.setImageResource(ps.getSelectedIndex());
		} else if (effectItemHolder.iconView != null) {
			effectItemHolder.iconView.setImageDrawable(null);
		}
		// 赋值完毕,访问View 修复屏幕对位
		LinearLayout.LayoutParams paramsContainer = (LinearLayout.LayoutParams) effectItemHolder.container
				.getLayoutParams();
		paramsContainer.height = LayoutDimens.effectItemHeight;

		LinearLayout.LayoutParams paramsIcon = (LinearLayout.LayoutParams) effectItemHolder.iconView
				.getLayoutParams();
		paramsIcon.width = LayoutDimens.effectIconWidth;
		paramsIcon.height = LayoutDimens.effectIconHeight;
		paramsIcon.leftMargin = LayoutDimens.effectIconLeftMargin;

		LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams) effectItemHolder.labelView
				.getLayoutParams();
		paramsTitle.leftMargin = LayoutDimens.effectLabelLeftMargin;
		// COMPLEX_UNIT_PX makes the size raw pixels, with no further density scaling by the
		// system.
		effectItemHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.effectLabelTextSize);
		return convertView;

	}// end func:getView

}//end class: EffectListAdapter
