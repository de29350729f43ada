/*
 * SuggestListAdapter backs an AdapterView list of SearchInfo suggestions, showing at most 12 rows
 * with one of two row layouts. The row at position 1 uses the city layout when its item
 * isCountryOrCityOrProvince. That layout embeds a 3-column RecyclerView of RecommandSug entries,
 * sized by MyGridLayoutManager and filled by RecommandAdapter. A tap on a whole row is forwarded
 * to the parent AdapterView as an item click. A tap on a grid entry builds a new SearchInfo and
 * hands it to ClickRecommandItem together with recommandtype. recommandtype is written only while
 * the city row is bound, so its value depends on that row having been drawn.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.RecommandSug;
import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.presentation.ui.customview.ColorTextView;
import com.velralio.android.tickets.presentation.ui.interfaces.RecommandItemClickListener;
import com.velralio.countly.bean.InfoEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SuggestListAdapter extends BaseAdapter {
    private String TAG = SuggestListAdapter.class.getSimpleName();

    /**
     * This is the adapter's own list, never null. initData clears it and copies the caller's
     * elements in, so later changes to the caller's list are not seen until refreshAdapter.
     */
    private List<SearchInfo> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * getCount caps the visible rows at this value. Items beyond index 11 stay in mData and
     * getData still returns them.
     */
    private static final int MAX_COUNT = 12;
    /**
     * This text is highlighted inside each row's name. It is set only in the constructor;
     * refreshAdapter leaves it unchanged.
     */
    private String mKeywords;
    private Context context;
    /**
     * Starts at -1. Binding the city row at position 1 with a non-null recommendation list sets it
     * to 1 if that item's type is 4, otherwise to 2. The value is passed with each grid selection.
     */
    private int recommandtype = -1;
    private ClickRecommandItem recommanditemclick;
    /**
     * These are the view type values returned by getItemViewType. Since getViewTypeCount returns
     * 2, they must stay within 0 and 1.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CITY = 1;

    /**
     * The keyword and the click callback are fixed for the adapter's life. The passed list is
     * copied, not kept.
     */
    public SuggestListAdapter(Context context, String keyword, ArrayList<SearchInfo> mData, ClickRecommandItem recommand) {
        super();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        mKeywords = keyword;
        recommanditemclick = recommand;
        initData(mData);

    }

    /**
     * A null argument leaves the list empty instead of failing.
     */
    private void initData(List<SearchInfo> mData) {
        this.mData.clear();
        if (mData != null) {
            this.mData.addAll(mData);
        }
    }

    @Override
    public int getCount() {
        // Returns the list size capped at MAX_COUNT. For example, 20 items give 12 and 5 items
        // give 5.
        int count = 0;
        if (null != mData) {
            count = mData.size();
        }
        if (count > MAX_COUNT) {
            count = MAX_COUNT;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Only position 1 can use the city layout. A country, city or province item at position 1
     * gives TYPE_CITY; the same item at position 2 gives TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        SearchInfo searchInfo = mData.get(position);
        if (searchInfo.isCountryOrCityOrProvince() && position == 1) {
            return TYPE_CITY;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Reuses convertView when one is supplied. The list hands back only views of the same type,
     * which is what makes casting the tag to that type's holder valid. The holder is stored as the
     * view's tag on first inflation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        CityViewHolder cityviewholder;
        ViewHolder viewHolder;
        switch (type) {
            case TYPE_NORMAL:
                if (convertView == null) {
                    final View v = mInflater.inflate(R.layout.search_select_item, null);
                    viewHolder = new ViewHolder(v);
                    v.setTag(viewHolder);
                    convertView = v;
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                initItemView(viewHolder, convertView, position, parent);
                break;
            case TYPE_CITY:
                if (convertView == null) {
                    final View v2 = mInflater.inflate(R.layout.search_select_item2, null);
                    cityviewholder = new CityViewHolder(v2);
                    v2.setTag(cityviewholder);
                    convertView = v2;
                } else {
                    cityviewholder = (CityViewHolder) convertView.getTag();
                }
                initCityItemView(cityviewholder, convertView, position, parent);
                break;
            default:
                break;
        }
        return convertView;
    }


    /**
     * Fills the city row from the item at position. Position 1 appends a suffix to the name, shows
     * the arrow, and shows a "更多" label only when a recommendation list exists. Any other position
     * shows the item's type description, when non-empty, in place of the arrow and grid. The name
     * is then highlighted, a type icon set, the grid rebuilt and the row click wired.
     */
    private void initCityItemView(final CityViewHolder cityview, View v, final int position, final ViewGroup parent) {
        SearchInfo searchInfo = mData.get(position);
        String itemName = searchInfo.getText();
        String typeDesc = "";
        if (position == 1) {
            itemName += "的景点门票";
            cityview.imgArrow.setVisibility(View.VISIBLE);
            if (searchInfo.getRecommandSearchList() != null) {
                // The show event is recorded on every bind of this row. Scrolling it back into
                // view records it again.
                TicketMVTTools.recordShowEvent("sugRecommend");
                cityview.keywordSelectItemNameType.setText("更多");
                recommandtype = (searchInfo.getType() == 4) ? 1 : 2;
                cityview.keywordSelectItemNameType.setVisibility(View.VISIBLE);
            } else {
                cityview.keywordSelectItemNameType.setVisibility(View.GONE);
            }
        } else {
            cityview.imgArrow.setVisibility(View.GONE);
            cityview.keywordSelectItemNameType.setVisibility(View.VISIBLE);
            cityview.recommandlist.setVisibility(View.GONE);
            // Types 1 to 6 all take getTypeDesc. Any other type leaves typeDesc empty, which hides
            // the label below.
            switch (searchInfo.getType()) {
                case 1:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 2:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 3:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 4:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 5:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 6:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                default:
                    break;

            }
            if (!TextUtils.isEmpty(typeDesc)) {
                cityview.keywordSelectItemNameType.setText(typeDesc);
                cityview.keywordSelectItemNameType.setVisibility(View.VISIBLE);
            } else {
                cityview.keywordSelectItemNameType.setText("");
                cityview.keywordSelectItemNameType.setVisibility(View.GONE);
            }
        }
        // Keyword highlighting needs both the name and the keyword to be non-empty. Otherwise the
        // plain name is set.
        if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(mKeywords)) {
            cityview.searchSelectItemName.setSpecifiedTextsColor(itemName, mKeywords, context.getResources().getColor(R.color.search_light_color));
        } else {
            cityview.searchSelectItemName.setText(itemName);
        }

        // Only types 1, 4 and 6 set an icon here. For any other type the ImageView keeps whatever
        // image it already shows.
        switch (searchInfo.getType()) {
            case 1:
                cityview.typeIcon.setImageResource(R.drawable.cityicon);

                break;
            case 4:
                cityview.typeIcon.setImageResource(R.drawable.country);
                break;
            case 6:
                cityview.typeIcon.setImageResource(R.drawable.provinceicon);
                break;
            default:
                break;

        }


        // A new layout manager and adapter are created on every bind, so the grid always reflects
        // the current item's list.
        initRecyclerView(cityview.recommandlist, searchInfo);

        // The row's own listener replays the tap on the parent as an item click with id 0. This
        // only works while parent is an AdapterView, because of the cast.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AdapterView) parent).performItemClick(v, position, 0);
            }
        });
    }

    /**
     * 选择城市推荐的list
     */
    private void initRecyclerView(RecyclerView recyclerView, SearchInfo data) {
        // Uses three columns laid out vertically.
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));//修改3改变一行显示多少个
        recyclerView.setAdapter(new RecommandAdapter(data.getRecommandSearchList()));
        // The grid is hidden when the list is null or has fewer than 3 entries. For example, 2
        // entries hide it and 3 entries show it.
        if (data.getRecommandSearchList() == null) {
            recyclerView.setVisibility(View.GONE);
        } else {
            int countShowlistsize = data.getRecommandSearchList().size();
            if (countShowlistsize < 3) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Every optional view is reset before binding because recycled rows carry the previous item's
     * state. This covers price, lowest price, icon visibility and the label colour. Position 0
     * wraps the name in "查看…的全部景点", shows the arrow and hides the type label. Other positions show
     * the type description, or, for type 2, the price views with the label hidden.
     */
    private void initItemView(final ViewHolder viewHolder, View v, final int position, final ViewGroup parent) {
        SearchInfo searchInfo = mData.get(position);
        String itemName = searchInfo.getText();
        String typeDesc = "";
        viewHolder.price_qi_text.setVisibility(View.GONE);
        viewHolder.low_Pirce_ID.setVisibility(View.GONE);
        viewHolder.typeIcon.setVisibility(View.GONE);
        if (position == 0) {
            itemName = "查看" + itemName + "的全部景点";
            viewHolder.imgArrow.setVisibility(View.VISIBLE);
            viewHolder.keywordSelectItemNameType.setVisibility(View.GONE);
        } else {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.imgArrow.setVisibility(View.GONE);
            viewHolder.keywordSelectItemNameType.setVisibility(View.VISIBLE);
            // The default colour is applied first so that a row reused after a type 2 item loses
            // the price colour.
            viewHolder.keywordSelectItemNameType.setTextColor(context.getResources().getColor(R.color.color_b2));
            switch (searchInfo.getType()) {
                case 1:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 2:
                    viewHolder.keywordSelectItemNameType.setTextColor(context.getResources().getColor(R.color.payment_pay_price_show_color));
                    viewHolder.price_qi_text.setVisibility(View.VISIBLE);
                    typeDesc = "";
                    if (!TextUtils.isEmpty(searchInfo.getLowPrice())) {
                        // new BigDecimal throws NumberFormatException on a non-numeric string.
                        // Only emptiness is checked before this call. The value is rounded by
                        // PriceUtils and prefixed with "￥".
                        BigDecimal price = new BigDecimal(searchInfo.getLowPrice());
                        viewHolder.low_Pirce_ID.setText("￥" + PriceUtils.round(price));
                        viewHolder.low_Pirce_ID.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 4:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 5:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                case 6:
                    typeDesc = searchInfo.getTypeDesc();
                    break;
                default:
                    break;

            }
            if (!TextUtils.isEmpty(typeDesc)) {
                viewHolder.keywordSelectItemNameType.setText(typeDesc);
                viewHolder.keywordSelectItemNameType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.keywordSelectItemNameType.setText("");
                viewHolder.keywordSelectItemNameType.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(mKeywords)) {
            viewHolder.searchSelectItemName.setSpecifiedTextsColor(itemName, mKeywords, context.getResources().getColor(R.color.search_light_color));
        } else {
            viewHolder.searchSelectItemName.setText(itemName);
        }

        // This switch runs after the position branch, so position 0 also ends up with a visible
        // icon when its type is 1, 2, 3, 4 or 6. Type 5 and unknown types hide the icon.
        switch (searchInfo.getType()) {
            case 1:
                viewHolder.typeIcon.setImageResource(R.drawable.cityicon);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.typeIcon.setImageResource(R.drawable.sceneryicon);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.typeIcon.setImageResource(R.drawable.themeicon);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.typeIcon.setImageResource(R.drawable.country);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                break;
            case 6:
                viewHolder.typeIcon.setImageResource(R.drawable.provinceicon);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.typeIcon.setVisibility(View.GONE);
                break;

        }

        // The tap is forwarded to the parent AdapterView as an item click with id 0, the same as
        // in the city row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AdapterView) parent).performItemClick(v, position, 0);
            }
        });
    }

    private void bindViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    /**
     * A grid layout manager that computes its own size from measured children. This lets the grid
     * sit inside a list row with a size that follows its contents.
     */
    class MyGridLayoutManager extends GridLayoutManager {
        /**
         * Scratch buffer filled by measureScrapChild. Index 0 holds the width and index 1 the
         * height, both including margins.
         */
        private int[] mMeasuredDimension = new int[2];

        public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /** Its own onMeasure sizes the grid, so RecyclerView must not auto-measure it first. */
        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }

        /**
         * Measures children at positions 0 up to getItemCount()/3 - 1. For example, 7 items
         * measure positions 0 and 1. In vertical orientation their heights add up and the width
         * comes from the first child. Fewer than 3 items measure nothing and leave 0 by 0. An
         * EXACTLY spec then replaces the computed size on that axis. AT_MOST and UNSPECIFIED keep
         * the computed value as is.
         */
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            int width = 0;
            int height = 0;
            for (int i = 0; i < (getItemCount() / 3); i++) {
                if (getOrientation() == RecyclerView.HORIZONTAL) {
                    measureScrapChild(recycler, i,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            heightSpec,
                            mMeasuredDimension);
                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    measureScrapChild(recycler, i,
                            widthSpec,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);

                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                    break;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                    break;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            setMeasuredDimension(width, height);
        }

        /**
         * Takes the view for position from the recycler and binds it. It then measures the view
         * against the given specs minus this manager's padding, writes width and height plus
         * margins into measuredDimension, and returns the view to the recycler.
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                       int heightSpec, int[] measuredDimension) {
            View view = recycler.getViewForPosition(position);
            recycler.bindViewToPosition(view, position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        }
    }

    /**
     * Shows each RecommandSug title and keeps the caller's list without copying it. The adapter is
     * its own click listener: it passes itself to every holder it creates.
     */
    class RecommandAdapter extends RecyclerView.Adapter<recommandViewHolder> implements RecommandItemClickListener {
        private ArrayList<RecommandSug> mSuglist;

        @Override
        public recommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row is inflated with parent but not attached, so the parent's layout params
            // apply to the row.
            recommandViewHolder vh = new recommandViewHolder(LayoutInflater.from(context).inflate(R.layout.sugrecommandtext, parent, false), this);
            return vh;
        }

        public RecommandAdapter(ArrayList<RecommandSug> datalist) {
            mSuglist = datalist;
        }

        @Override
        public void onBindViewHolder(recommandViewHolder holder, int position) {
            holder.name.setText(mSuglist.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return mSuglist.size();
        }

        /**
         * Logs the click position, then copies type, title, id and type description from the
         * tapped RecommandSug into a new SearchInfo. That SearchInfo and the current recommandtype
         * go to the outer callback.
         */
        @Override
        public void onRecommandItecmClick(View v, int position) {
            mvtRecommendClick(position);
            SearchInfo recommandinfo = new SearchInfo();
            RecommandSug itemrecommand = mSuglist.get(position);
            recommandinfo.setType(itemrecommand.getType());
            recommandinfo.setTxt(itemrecommand.getTitle());
            recommandinfo.setId(itemrecommand.getItemtId());
            recommandinfo.setTypeDesc(itemrecommand.getTypeDesc());
            recommanditemclick.selectRecommandItem(recommandinfo, recommandtype);
        }
    }

    /**
     * 推荐item的方法
     */
    private void mvtRecommendClick(int position) {
        // The position is recorded under the key "orst" in the click event.
        InfoEvent info = new InfoEvent();
        info.put("orst", position);
        TicketMVTTools.recordClickAndInfoEvent("spotSearchPage",
                "sugRecommandclick", info);

    }


    /**
     * Only the name TextView receives taps. getPosition supplies the holder's position at click
     * time, not at creation time.
     */
    class recommandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        RecommandItemClickListener listener;

        public recommandViewHolder(View itemView, RecommandItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            name = (TextView) itemView.findViewById(R.id.recommandtextid);
            name.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onRecommandItecmClick(v, getPosition());
        }
    }

    /**
     * 刷新数据源
     */
    public void refreshAdapter(List<SearchInfo> data) {
        initData(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, uncapped. Changing it without calling refreshAdapter
     * leaves the visible rows stale.
     */
    public List<SearchInfo> getData() {
        return mData;
    }

    /**
     * Holder for the normal row. Its fields are package-private so the binder class can assign
     * them; ButterKnife.bind fills them in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.search_select_item_name)
        ColorTextView searchSelectItemName;

        @Bind(R.id.keyword_select_item_name_type)
        TextView keywordSelectItemNameType;

        @Bind(R.id.img_arrow)
        ImageView imgArrow;

        @Bind(R.id.type_icon)
        ImageView typeIcon;

        @Bind(R.id.pirce_qi_id)
        TextView price_qi_text;

        @Bind(R.id.low_price_id)
        TextView low_Pirce_ID;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the city row. Compared with ViewHolder it adds the recommendation grid and has no
     * price views.
     */
    static class CityViewHolder {
        @Bind(R.id.search_select_item_name)
        ColorTextView searchSelectItemName;
        @Bind(R.id.keyword_select_item_name_type)
        TextView keywordSelectItemNameType;
        @Bind(R.id.img_arrow)
        ImageView imgArrow;
        @Bind(R.id.recommandlist)
        RecyclerView recommandlist;
        @Bind(R.id.type_icon)
        ImageView typeIcon;

        CityViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * type carries recommandtype, which is -1, 1 or 2.
     */
    public interface ClickRecommandItem {
        public void selectRecommandItem(SearchInfo info, int type);
    }

}
