/*
 * Adapts PageState items to dialog rows with an icon and a title, reusing rows through a
 * DialogViewHolder tag. Every getView call resizes the container, icon and title from base pixel
 * sizes times a scale read from SizeScaler.scaleSecond at construction. At scale 1.5 the row is
 * 330x60, the icon 45x45 with a 15 px margin, and the text 30 px. Item ids come from each
 * PageState's count, not its position.
 */
package com.belvilio.effect.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.bean.PageState;
import com.belvilio.effect.share.Logger;
import com.belvilio.effectX.image.SizeScaler;

import java.util.List;

public final class PreImageDialogAdapter extends BaseAdapter {
	private List items = null;
	private Context context = null;
	private float scale = 1;
	public PreImageDialogAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		// Read once, so a later change to SizeScaler.scaleSecond does not reach this adapter.
		this.scale = SizeScaler.scaleSecond;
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
		final PageState pageState = (PageState) items.get(position);
		return pageState.getCount();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Logger.d("PreImageDialogAdapter getView");
		DialogViewHolder holder = null;
		final PageState pageState = (PageState) items.get(position);	
		if(convertView == null){
			holder = new DialogViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutIds.preImageDialogItem, null) ; 
			holder.container = convertView.findViewById(ViewIds.itemContainer);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.itemIcon);
			holder.title = (TextView) convertView.findViewById(ViewIds.itemTitle); 
			convertView.setTag(holder) ;
		}else{
			holder = (DialogViewHolder)convertView.getTag();
		}	
		if(holder.title != null && pageState.getKey() != null){
			holder.title.setText(pageState.getKey()) ;
		}
		// -1 means no icon, so a reused row is cleared rather than keeping its old image.
		if(holder.icon != null && pageState.getSelectedIndex() != -1){
			holder.icon.setImageResource(pageState.getSelectedIndex()) ;
		}else if(holder.icon != null){
			holder.icon.setImageDrawable(null);
		}
		// These casts need the container, icon and title to sit in LinearLayout parents in the
		// inflated layout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams() ;
		params.width = (int)(220*scale) ;
		params.height = (int)(40*scale) ;
		
		params = (LinearLayout.LayoutParams) holder.icon.getLayoutParams() ;
		params.width = (int)(30*scale) ;
		params.height = (int)(30*scale) ;
		params.leftMargin = (int)(10*scale) ;
		
		params = (LinearLayout.LayoutParams) holder.title.getLayoutParams() ;
		params.width = (int)(220*scale) ;
		params.height = (int)(30*scale) ;
		params.leftMargin = (int)(10*scale) ;
		// Size is in pixels and truncated to int: scale 1.25 gives 25 px.
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20*scale));
		return convertView;
	}

}
