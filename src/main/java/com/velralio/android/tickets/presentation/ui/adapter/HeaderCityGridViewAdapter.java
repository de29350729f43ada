/*
 * Grid adapter that shows the name of each city in a row layout. It copies the given cities into
 * its own list, so refreshData can clear and refill that list and redraw without holding the
 * caller's list.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.City;

import java.util.ArrayList;
import java.util.List;

public class HeaderCityGridViewAdapter extends BaseAdapter {

	private List<City> cityList = new ArrayList<City>();
	private LayoutInflater mInflater;
	private Context context;

	public HeaderCityGridViewAdapter(Context context, List<City> mCityList) {
		this.context = context;
		initData(mCityList);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears before adding so a refresh replaces rather than appends; a null argument leaves the
	 * grid empty.
	 */
	private void initData(List<City> mCityList) {
		cityList.clear();
		if (mCityList != null) {
			cityList.addAll(mCityList);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder, so the text view is looked up on every call, including for recycled
		// rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tickets_city_select_hot_city_item, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(cityList
				.get(position).getcityName());
		return convertView;
	}

	@Override
	public int getCount() {
		return cityList == null ? 0 : cityList.size();
	}

	@Override
	public City getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	public void refreshData(List<City> mCityList) {
		initData(mCityList);
		this.notifyDataSetChanged();
	}

}
