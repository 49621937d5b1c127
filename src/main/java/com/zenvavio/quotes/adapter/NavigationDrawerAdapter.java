/*
 * Renders each navigation drawer menu entry as a recycled row whose text comes from the entry's
 * string resource and whose background marks the selected entry.
 */
package com.zenvavio.quotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvavio.quotes.R;
import com.zenvavio.quotes.model.AppMenuItem;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<AppMenuItem> {

	public NavigationDrawerAdapter(Context context, List<AppMenuItem> menuItemList) {
		// Resource id 0 is passed because getView inflates its own row layout instead of using
		// ArrayAdapter's default view creation.
		super(context, 0, menuItemList);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.navigation_drawer_item, parent, false);
		}
		// Get the data item for this position
		AppMenuItem menuItem = getItem(position);
		// Both branches set the background because a recycled row may still carry the previous
		// item's highlight.
		if(menuItem.isSelected()) {
			convertView.setBackgroundColor(0xAA0099cc);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
		textView.setText(getContext().getString(menuItem.getStringId()));
		return convertView;
	}

}
