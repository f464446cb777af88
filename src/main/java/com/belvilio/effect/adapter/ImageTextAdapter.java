/*
 * Adapts a list of PageState items to rows that show the key as the title and getSelectedIndex as
 * a drawable resource id. Rows are inflated once and then reused; a ViewHolder in each row's tag
 * caches its icon and title lookups, and item ids are plain positions.
 */
package com.belvilio.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.bean.PageState;

import java.util.List;

public final class ImageTextAdapter extends BaseAdapter{
	private List items = null;
	private Context context = null;
	public ImageTextAdapter(List items,Context context){
		this.items = items;
		this.context = context; 
	}
	@Override
	public final int getCount() {
		// items must not be null, and every element must be a PageState for the cast in getView.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position) ;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final PageState pageState = (PageState)items.get(position) ;
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflating with a null parent drops the root's layout_ attributes from the XML.
			convertView = LayoutInflater.from(context).inflate(LayoutIds.imageTextItem, null) ;
			holder.icon = (ImageView)convertView.findViewById(ViewIds.itemIcon) ;
			holder.title  = (TextView)convertView.findViewById(ViewIds.itemTitle) ;
			convertView.setTag(holder) ;
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// A null key leaves a recycled row showing its previous title.
		if(holder.title != null && pageState.getKey() != null){
			holder.title.setText(pageState.getKey()) ;
		}
		// A selected index of -1 clears the icon a recycled row still shows.
		if(holder.icon != null && pageState.getSelectedIndex() != -1){
			holder.icon.setImageResource(pageState.getSelectedIndex()) ;
		}else if(holder.icon != null){
			holder.icon.setImageDrawable(null);
		}
		return convertView;
	}

}
