/*
 * Presents cities as an expandable list in which each CityInfo in cityInfoList is a group titled
 * by its header, and that group's cities are the children. The constructor and setCityInfoList
 * also flatten every group's cities into allCities, which isEmpty consults. Group and child views
 * are inflated fresh on each call and filled through ButterKnife-bound holders. As a
 * LetterSelectedListener, it maps a side-bar label to a position through getPositionForSection.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.presentation.ui.customview.SideBar;
import com.velralio.infrastructure.ui.LetterSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter implements ExpandableListAdapter,
        LetterSelectedListener {
    private static final String TAG = "CityListAdapter";

    private Context context;

    private LayoutInflater mInflater;

    private List<City> hotCities = new ArrayList<City>();

    private List<CityInfo> cityInfoList = new ArrayList<CityInfo>();

    private List<City> allCities = new ArrayList<City>();

    private List<String> headers = new ArrayList<String>();

    /**
     * The three lists are kept by reference, not copied, so later setCityInfoList calls clear and
     * refill the caller's own lists.
     */
    public CityListAdapter(List<CityInfo> cityInfoList, List<City> hotCities,
            SideBar stGoto, List<String> headers, Context context) {
        this.context = context;
        this.cityInfoList = cityInfoList;
        this.hotCities = hotCities;
        this.headers = headers;
        allCities.clear();
        Log.d(TAG, "headers = " + headers.toString());

        if (cityInfoList != null && allCities != null) {
            for (CityInfo cityInfo : cityInfoList) {
                // Groups that are null or have no city list are skipped when flattening.
                if (cityInfo != null && cityInfo.getCities() != null) {
                    allCities.addAll(cityInfo.getCities());
                }
            }
        }
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * @return the cityInfoList
     */
    public List<CityInfo> getCityInfoList() {
        return cityInfoList;
    }

    /**
     * @return the hotCities
     */
    public List<City> getHotCities() {
        return hotCities;
    }

    /**
     * Contents are replaced in place: each list is cleared and refilled, then allCities and
     * headers are rebuilt from the new groups in order. Nothing is notified, because the adapter
     * keeps no observers.
     */
    public void setCityInfoList(List<CityInfo> cityInfoList, List<City> hotCity) {
        this.cityInfoList.clear();
        this.cityInfoList.addAll(cityInfoList);
        this.hotCities.clear();
        this.hotCities.addAll(hotCity);
        allCities.clear();
        headers.clear();
        for (CityInfo cityInfo : this.cityInfoList) {
            allCities.addAll(cityInfo.getCities());
            headers.add(cityInfo.getHeader());
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Combined ids are constant 0 and hasStableIds is false, so these ids carry no identity.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Also true when groups exist but none of them holds any city.
     */
    @Override
    public boolean isEmpty() {
        return cityInfoList == null || cityInfoList.isEmpty()
                || allCities == null || allCities.isEmpty();
    }

    /**
     * No observer is stored, so registered observers never hear of data changes.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public int getGroupCount() {
        int count = cityInfoList == null ? 0 : cityInfoList.size();
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Out-of-range groups and groups with a null city list report 0 children.
        if (cityInfoList != null && cityInfoList.size() > groupPosition) {
            count = cityInfoList.get(groupPosition).getCities() == null ? 0 : cityInfoList
                    .get(groupPosition).getCities().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object object = null;
        // Out-of-range group positions give null instead of throwing.
        if (cityInfoList == null || cityInfoList.size() <= groupPosition) {
            return object;
        }
        object = cityInfoList.get(groupPosition);
        return object;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        if (cityInfoList == null
                || cityInfoList.size() <= groupPosition
                || cityInfoList.get(groupPosition).getCities() == null) {
            return object;
        }
        // childPosition must be below getChildrenCount(groupPosition), since it is not checked
        // here.
        object = cityInfoList.get(groupPosition).getCities().get(childPosition);
        return object;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // convertView is never reused: every call inflates a new row and holder. groupPosition
        // must be in range because it is read without a check.
        View view = mInflater.inflate(R.layout.city_list_group, null);
        HeaderGroupViewHolder holder = new HeaderGroupViewHolder(view);
        holder.cityListHeaderTv.setText(cityInfoList.get(groupPosition)
                .getHeader());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // A new child row is likewise inflated on each call and shows that child's getcityName.
        View view = mInflater.inflate(R.layout.city_list_item, null);
        CityItemViewHolder holder = new CityItemViewHolder(view);
        holder.cityName.setText(cityInfoList.get(groupPosition).getCities()
                .get(childPosition).getcityName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    static class HeaderGroupViewHolder {
        @Bind(R.id.city_list_header_tv)
        TextView cityListHeaderTv;

        HeaderGroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class CityItemViewHolder {
        @Bind(R.id.city_name)
        TextView cityName;

        CityItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getPositionForSection(String letter) {
        // 通过查找字母来寻找选中的城市
        int returnPosition;
        // Either of the two fixed labels jumps to position 0.
        if (letter.equals("\u70ed\u95e8")
                || letter.equals("\u5386\u53f2")) {
            returnPosition = 0;
        } else {
            int length = cityInfoList == null ? 0 : cityInfoList.size();
            int index = -1;
            if (cityInfoList != null) {
                // Linear search for the first group whose non-empty header equals letter.
                for (int i = 0; i < length; i++) {
                    String headerName = cityInfoList.get(i).getHeader();
                    if (!TextUtils.isEmpty(headerName)
                            && letter.equals(headerName)) {
                        index = i;
                        break;
                    }
                }
                // The found index is shifted by one, so a match at group 2 returns 3. No match, or
                // no group list, returns -1.
                if (index >= 0) {
                    returnPosition = index + 1;
                } else {
                    returnPosition = -1;
                }
            } else {
                returnPosition = -1;
            }
        }
        return returnPosition;

    }

}
