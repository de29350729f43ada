/*
 * Builds a filter bar with a dropdown: a row of tabs, a one-pixel underline, an optional strip
 * with two toggle views, and a content area where a dimming mask and one popup per tab are stacked
 * over the caller's content. The constructor creates the fixed rows. setDropDownMenu must be
 * called before any tab, mask or popup method, since it fills the tab row and creates maskView and
 * popupMenuViews. Tabs sit at even child indices of tabMenuView with dividers between them, so
 * popup n belongs to child 2n. showSpecialSaleLayout swaps the last checkbox tab for the toggle
 * strip.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;

import java.util.List;

/**
 * Implements OnClickListener only for the two views of the toggle strip; tabs and the mask use
 * their own listeners.
 */
public class DropDownMenu extends LinearLayout implements View.OnClickListener {

    private static final String TAG = DropDownMenu.class.getSimpleName();

    private LayoutInflater mLayoutInflater;

    private LinearLayout tabMenuView;
    /**
     * Strip inflated from special_sale_menu_layout holding the today-bookable and special-sale
     * views; switchMenu hides it while a popup is open, and otherwise it is shown only when
     * mShowSpecialSaleLayout is true.
     */
    private View otherMenuView;
    /**
     * Stacks the caller's content at index 0, the mask at 1 and the popup holder at 2, so each
     * later child draws above the earlier ones.
     */
    private FrameLayout containerView;
    /**
     * Holds the caller's popup views in tab order; switchMenu leaves only the open tab's child
     * visible.
     */
    private FrameLayout popupMenuViews;
    private TextView todayBookableTv;
    private TextView specialSaleTv;
    private View maskView;

    /**
     * Original tab titles. A tab whose text still equals any of these is drawn as "nothing
     * chosen", and any other text is drawn as a chosen value.
     */
    private List<String> tabTexts;

    /**
     * Holds a child index of tabMenuView, so 0, 2 and 4 stand for the first three tabs; -1 means
     * no popup is open.
     */
    private int current_tab_position = -1;//当前tab的位置

    /**
     * These defaults apply when the matching styled attribute is missing from the XML.
     */
    private int dividerColor = 0xFFCCCCCC;
    private int textSelectedColor = 0xFF890c85;
    private int textUnselectedColor = 0xFF111111;
    private int maskColor = 0x88888888;
    private int menuTextSize = 14;
    private int menuSelectedIcon;
    private int menuUnselectedIcon;
    /**
     * When true, the toggle strip replaces the checkbox tab. It starts false, so setDropDownMenu
     * always adds the checkbox tab.
     */
    private boolean mShowSpecialSaleLayout;//是否显示（由于特色/今日可订） 的布局

    /**
     * Receives clicks from the toggle strip and the checkbox tab; while it is null those clicks
     * are ignored.
     */
    private Bookable mCallback;

    /**
     * The menu never changes a toggle's state on click. The receiver decides, and updates the
     * views itself or through setTodayAvailable or setOtherMenuViewState.
     */
    public interface Bookable {
        void onBookableClicked(View view);

        /**
         * Called from the checkbox tab with its icon and title so the receiver can redraw them;
         * the single-View overload comes from the strip's today view.
         */
        void onBookableClicked(ImageView imageView, TextView textView);

        void onSpecialSaleClicked(View view);
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds four rows in a fixed order: the tab row at index 0 (44dp high), the underline at 1 (one
     * raw pixel high), the toggle strip at 2 and the container at 3.
     */
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLayoutInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);

        //为DropDownMenu添加自定义属性
        int underlineColor = 0xffcccccc;
        int menuBackgroundColor = 0xffffffff;
        // Indices 0 to 8 index the R.styleable.DropDownMenu array. The code assumes that array
        // holds underline, divider, selected text, unselected text, background and mask colors,
        // then text size, selected icon and unselected icon, in that order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        underlineColor = a.getColor(0, underlineColor);
        dividerColor = a.getColor(1, dividerColor);
        textSelectedColor = a.getColor(2, textSelectedColor);
        textUnselectedColor = a.getColor(3, textUnselectedColor);
        menuBackgroundColor = a.getColor(4, menuBackgroundColor);
        maskColor = a.getColor(5, maskColor);
        // getDimensionPixelSize returns pixels, so the default of 14 is also taken as pixels.
        menuTextSize = a.getDimensionPixelSize(6, menuTextSize);
        menuSelectedIcon = a.getResourceId(7, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(8, menuUnselectedIcon);
        a.recycle();

        //初始化tabMenuView并添加到tabMenuView
        tabMenuView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(44));
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        addView(tabMenuView, 0);

        View underLine = new View(getContext());
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        underLine.setLayoutParams(lineParams);
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, 1);

        Log.d(TAG, "mShowSpecialSaleLayout = " + mShowSpecialSaleLayout);
        // Inflated with a null parent, so addView gives it this LinearLayout's default params
        // rather than the layout root's own.
        otherMenuView = mLayoutInflater.inflate(R.layout.special_sale_menu_layout, null);
        addView(otherMenuView, 2);
        // Must follow the inflation, because it looks up the two toggle views inside
        // otherMenuView.
        initSpecialMenu();
        // The flag still holds its false default here, so the strip always starts GONE.
        otherMenuView.setVisibility(mShowSpecialSaleLayout ? VISIBLE : GONE);

        //初始化containerView并添加到DropDownMenu
        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(containerView, 3);
    }

    /**
     * 初始化DropDownMenu
     *
     * @param tabTexts  标题
     * @param popupViews 弹出view
     * @param contentView 内容view
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // With N titles the tab row ends with 2N-1 children: N-1 popup tabs, each followed by a
        // divider, then the checkbox tab. For N = 4 the checkbox tab sits at child 6, the index
        // that setTodayAvailable and showSpecialSaleLayout rely on.
        this.tabTexts = tabTexts;

        // The check runs before any view work, so a mismatch leaves the menu unchanged. Two empty
        // lists pass it and then throw at tabTexts.get(-1).
        if(tabTexts.size() != popupViews.size()){
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }

        //init tabMenuView and add tabs
        for (int i = 0; i < tabTexts.size()-1; i++) {
            add(tabTexts, i);
        }
        // Passing false draws the checkbox unchecked; setTodayAvailable updates it later.
        addLastTab(tabTexts.get(tabTexts.size()-1), false);
        //init containerView and add textView
        containerView.addView(contentView, 0);
        //init maskView
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area closes the open popup.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        containerView.addView(maskView, 1);
        maskView.setVisibility(GONE);

        //init popupMenuViews
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);
        // Popup n goes to index n, matching the tab at child 2n. Its WRAP_CONTENT height leaves
        // the mask visible below a short popup.
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }

    }

    /**
     * Replaces only index 0, so the mask and the popup holder stay above the new content;
     * setDropDownMenu must have run first.
     */
    public void resetContentView(View contentView){
        containerView.removeViewAt(0);
        containerView.addView(contentView, 0);
    }

    /**
     * Both strip views share this class's onClick, which tells them apart by id.
     */
    private void initSpecialMenu() {
        todayBookableTv = (TextView) otherMenuView.findViewById(R.id.tv_today_bookable);
        specialSaleTv = (TextView) otherMenuView.findViewById(R.id.tv_special_sale);
        todayBookableTv.setOnClickListener(this);
        specialSaleTv.setOnClickListener(this);
    }

    /**
     * 这里只处理特惠、今日可订，其余的交给调用的人处理。
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            // Views with any other id fall through and are ignored.
            switch (v.getId()) {
                case R.id.tv_today_bookable:
                    if (mCallback != null) {
                        mCallback.onBookableClicked(v);
                    }
                    break;
                case R.id.tv_special_sale:
                    if (mCallback != null) {
                        mCallback.onSpecialSaleClicked(v);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Can be set before or after setDropDownMenu, because every listener reads mCallback when the
     * click happens.
     */
    public void setBookableListener(Bookable callback) {
        this.mCallback = callback;
    }

    /**
     * 初始化tabMenuView
     */
    private void addTab(List<String> tabTexts, int i) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tab.setLayoutParams(params);
        tab.setTextColor(textUnselectedColor);
        if (i < tabTexts.size() - 1) {//最后一个 可订今日 暂无请求。
            Drawable nav_down = getResources().getDrawable(menuUnselectedIcon);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_down, null);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(tab);
                }
            });
        } else {
            Drawable nav_check_2 = getResources().getDrawable(R.drawable.check_box_not_selected);
            tab.setCompoundDrawablesWithIntrinsicBounds(nav_check_2, null, null, null);
        }
        tab.setCompoundDrawablePadding(dpTpPx(2));
        tab.setText(tabTexts.get(i));
        tab.setPadding(dpTpPx(5), dpTpPx(12), dpTpPx(5), dpTpPx(12));
        ImageView img = new ImageView(getContext());
        tabMenuView.addView(tab);
        //添加分割线
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            LayoutParams params1 = new LayoutParams(dpTpPx(1), dpTpPx(16));
            params1.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params1);
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    /**
     * Each popup tab gets weight 1 and zero width, and the checkbox tab gets 0.9. With three popup
     * tabs, each takes 1/3.9 of the width left after the 1dp dividers, and the checkbox tab takes
     * 0.9/3.9.
     */
    private void add(List<String> tabTexts, int i) {
        LinearLayout llTab = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_filter_bar, null);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        llTab.setLayoutParams(params);

        TextView tvTabText = ButterKnife.findById(llTab, R.id.tv_tab_title);
        ImageView img = ButterKnife.findById(llTab, R.id.iv_tab_img);

        tvTabText.setText(tabTexts.get(i));

        img.setImageResource(menuUnselectedIcon);

        llTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab's own LinearLayout is passed so that switchMenu can find its child index
                // by identity.
                switchMenu(llTab);
            }
        });

        tabMenuView.addView(llTab);
        //添加分割线
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            LayoutParams params1 = new LayoutParams(dpTpPx(1), dpTpPx(16));
            params1.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params1);
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    /**
     * The checkbox tab uses the ids tv_last_tab_title and iv_last_tab_img, which setTodayAvailable
     * looks up; it opens no popup.
     */
    private void addLastTab(String text, boolean isTodayAvailable) {
        LinearLayout llTab = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_filter_bar_last, null);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 0.9f;//可订今日 布局的宽度比例
        params.gravity = Gravity.CENTER;
        llTab.setLayoutParams(params);

        final TextView tvTabText = ButterKnife.findById(llTab, R.id.tv_last_tab_title);
        final ImageView img = ButterKnife.findById(llTab, R.id.iv_last_tab_img);
        tvTabText.setText(text);
        tvTabText.setTextColor(isTodayAvailable ? textSelectedColor : textUnselectedColor);
        img.setImageResource(isTodayAvailable ? R.drawable.check_box_selected : R.drawable.check_box_not_selected);
        // A click does not toggle the box; the callback gets the icon and title and must redraw
        // them.
        llTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onBookableClicked(img, tvTabText);
                }
            }
        });

        tabMenuView.addView(llTab);
    }

    public void setTodayAvailable(boolean available) {
        // Chooses the target from the current flag: the strip's today view when the strip is
        // shown, otherwise the checkbox tab.
        setTodayAvailable(mShowSpecialSaleLayout, available);
    }

    public void setTodayAvailable(boolean showSpecialSale, boolean available) {
        Log.d(TAG, "setTodayAvailable showSpecialSale = " + showSpecialSale + ", available = " + available + ", tabMenuView.count = " + tabMenuView.getChildCount());
        if (showSpecialSale) {
            todayBookableTv.setSelected(available);
        } else {
            // Child 6 is the checkbox tab when setDropDownMenu got four titles. If the row has
            // fewer children, getChildAt returns null and nothing changes.
            LinearLayout ll = (LinearLayout) tabMenuView.getChildAt(6);
            if (ll != null) {
                ImageView img = ButterKnife.findById(ll, R.id.iv_last_tab_img);
                TextView textView = ButterKnife.findById(ll, R.id.tv_last_tab_title);
                img.setImageResource(available ? R.drawable.check_box_selected : R.drawable.check_box_not_selected);
                textView.setTextColor(available ? textSelectedColor : textUnselectedColor);
            }
        }
    }

    /**
     * 设置menu中tabText
     *
     * @param text
     */
    public void setTabText(String text) {
        // Acts only on the open tab and always draws it as chosen with the blue arrow, even when
        // text equals an original title; closeMenu later reclassifies it by comparing with
        // tabTexts. Does nothing when no popup is open.
        if (current_tab_position != -1) {
            LinearLayout llTab = (LinearLayout) tabMenuView.getChildAt(current_tab_position);
            TextView tvTabText = ButterKnife.findById(llTab, R.id.tv_tab_title);
            ImageView img = ButterKnife.findById(llTab, R.id.iv_tab_img);
            tvTabText.setText(text);
            tvTabText.setTextColor(textSelectedColor);
            img.setImageResource(R.drawable.filter_blue_arrow_down);
        }
    }

    public void setTabText(String text, int tabIndex) {
        // tabIndex is a child index of the tab row and must be even, so the second tab is 2, not
        // 1. An index past the last child yields null and is ignored.
        LinearLayout llTab = (LinearLayout) tabMenuView.getChildAt(tabIndex);
        Log.d(TAG, "text = " + text + ", tabIndex = " + tabIndex + ", llTab = " + llTab);
        if (llTab != null) {
            TextView tvTabText = ButterKnife.findById(llTab, R.id.tv_tab_title);
            ImageView img = ButterKnife.findById(llTab, R.id.iv_tab_img);
            tvTabText.setText(text);
            // The check uses every tab's title, not only this tab's, so any original title counts
            // as unchosen.
            if (tabTexts.contains(text)) {//所需搜索顺序、搜索条件且未选择，使用黑色
                tvTabText.setTextColor(textUnselectedColor);
                img.setImageResource(menuUnselectedIcon);
            } else {
                tvTabText.setTextColor(textSelectedColor);
                img.setImageResource(R.drawable.filter_blue_arrow_down);
            }
        }
    }

    /**
     * 暴露tab view给外边，以便设置clickable
     */
    public void setTabClickable(boolean clickable) {
        // Steps by 2 to reach only tabs and skip dividers. The checkbox tab, when present, sits at
        // an even index and is included.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            tabMenuView.getChildAt(i).setClickable(clickable);
        }
    }

    public void closeMenu() {
        // When a popup is open, restores the tab's look with the same title test as
        // setTabText(text, tabIndex). It then hides the holder and mask with their out animations
        // and brings back the strip that switchMenu hid, if the flag is set.
        if (current_tab_position != -1) {
            LinearLayout llTab = (LinearLayout) tabMenuView.getChildAt(current_tab_position);
            final TextView tvTabText = ButterKnife.findById(llTab, R.id.tv_tab_title);
            ImageView img = ButterKnife.findById(llTab, R.id.iv_tab_img);
            String title = tvTabText.getText().toString();
            if (tabTexts.contains(title)) {
                tvTabText.setTextColor(textUnselectedColor);
                img.setImageResource(menuUnselectedIcon);
            } else {
                tvTabText.setTextColor(textSelectedColor);
                img.setImageResource(R.drawable.filter_blue_arrow_down);
            }
            // Only the holder is hidden. The open popup child stays visible, and the next
            // switchMenu pass hides it if a different tab is chosen.
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(View.GONE);
            otherMenuView.setVisibility(mShowSpecialSaleLayout ? VISIBLE : GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            current_tab_position = -1;
        }
    }

    public boolean isShowing() {
        // A popup counts as showing from switchMenu until closeMenu resets the position.
        return current_tab_position != -1;
    }

    private void switchMenu(View target) {
        // Hidden up front even when this call ends in closeMenu, which then restores it from the
        // flag.
        otherMenuView.setVisibility(View.GONE);
        // With 7 children, size is 6 and the loop visits i = 0, 2 and 4 but never the checkbox tab
        // at 6. With 6 children (checkbox tab removed), size is 5 and the same three tabs are
        // visited.
        int size = tabMenuView.getChildCount() - 1;
        for (int i = 0; i < size; i = i + 2) {
            if (target == tabMenuView.getChildAt(i)) {
                // Tapping the tab that is already open closes the menu instead of reopening it.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // The in animations run only when going from closed to open; switching between
                    // tabs just changes which popup child is visible.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(View.VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    } else {
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    }
                    current_tab_position = i;
                    LinearLayout llTab = (LinearLayout) tabMenuView.getChildAt(current_tab_position);
                    final TextView tvTabText = ButterKnife.findById(llTab, R.id.tv_tab_title);
                    ImageView img = ButterKnife.findById(llTab, R.id.iv_tab_img);
                    tvTabText.setTextColor(textSelectedColor);
                    img.setImageResource(menuSelectedIcon);

                    //mvt打点
                    mvtInfoFilter(i);
                }
            } else {
                LinearLayout llTab = (LinearLayout) tabMenuView.getChildAt(i);
                final TextView tvTabText = ButterKnife.findById(llTab, R.id.tv_tab_title);
                ImageView img = ButterKnife.findById(llTab, R.id.iv_tab_img);
                // Hides the popups of the other tabs and restores their title colors as closeMenu does.
                if (tabTexts.contains(tvTabText.getText().toString())) {
                    tvTabText.setTextColor(textUnselectedColor);
                    img.setImageResource(menuUnselectedIcon);
                } else {
                    tvTabText.setTextColor(textSelectedColor);
                    img.setImageResource(R.drawable.filter_blue_arrow_down);
                }
                // Popup i/2 belongs to the tab at child i, so every tab other than the target
                // loses its popup.
                popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 景点筛选mvt打点相关
     *
     * @param position
     */
    private void mvtInfoFilter(int position) {
        Log.d("mvt", "position --> " + position);
        // Keys are the child indices of the first three tabs, and any other position records
        // nothing. Placing default before case 4 does not stop case 4 from matching.
        switch (position) {
            case 0:
                TicketMVTTools.recordClickEvent("spotListPage", "distance");
                break;
            case 2:
                TicketMVTTools.recordClickEvent("spotListPage", "sort");
                break;
            default:
                break;
            case 4:
                TicketMVTTools.recordClickEvent("spotListPage", "subjectFilter");
                break;
        }
    }

    /**
     * dip转为PX
     */
    public int dpTpPx(float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 1dp gives 1.5
        // + 0.5 = 2, and 44dp gives 66 + 0.5, truncated to 66.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, dm) + 0.5);
    }

    public void showSpecialSaleLayout(boolean show,boolean isScrolling,int isTodayAvailable) {
        // Uses the tab row's child count to tell whether the checkbox tab exists: 7 children with
        // it and 6 without, as set up for four titles. Only isTodayAvailable == 1 checks a
        // re-added box.
        Log.d(TAG, "showSpecialSaleLayout show = " + show + ", mShowSpecialSaleLayout = " + mShowSpecialSaleLayout);
        // Acts on a change of state, or on a hide call while the checkbox tab is still missing.
        if (mShowSpecialSaleLayout != show || (!show && tabMenuView.getChildCount() == 6)) {
            mShowSpecialSaleLayout = show;
            Log.d(TAG, "showSpecialSaleLayout tabMenuView.getChildCount() = " + tabMenuView.getChildCount());
            if (show) {
                // The checkbox tab is the last child, so removing it leaves the divider after the
                // third tab as the row's end.
                if (tabMenuView != null && tabMenuView.getChildCount() == 7) {
                    tabMenuView.removeViewAt(tabMenuView.getChildCount() - 1);
                }
                otherMenuView.setVisibility(VISIBLE);
                // Recorded only when the strip goes from hidden to shown, because of the change
                // check above.
                TicketMVTTools.recordShowEvent("screencolumashowPage");
            } else {
                // While scrolling the tab is not re-added, although the flag is already false. The
                // outer test's second clause lets a later hide call with isScrolling false add it.
                if (tabMenuView != null && tabMenuView.getChildCount() == 6 && !isScrolling) {
                    addLastTab("可订今日", isTodayAvailable == 1 ? true : false);
                }
                otherMenuView.setVisibility(GONE);
            }
            requestLayout();
        }
    }

    public boolean ismShowSpecialSaleLayout() {
        return mShowSpecialSaleLayout;
    }

    public void setmShowSpecialSaleLayout(boolean mShowSpecialSaleLayout) {
        // Sets only the flag and touches no view. It changes what setTodayAvailable(boolean)
        // targets, what closeMenu restores, and whether showSpecialSaleLayout treats a later call
        // as a change.
        this.mShowSpecialSaleLayout = mShowSpecialSaleLayout;
    }

    public void setOtherMenuViewState(int todayAvalible, String dailySpecialSelected) {
        Log.d(TAG, "setOtherMenuViewState todayAvalible = " + todayAvalible + ", dailySpecialSelected = " + dailySpecialSelected);
        // Only the string "1" selects the special-sale view and only 1 selects the today view; any
        // other value, null included, clears them.
        specialSaleTv.setSelected("1".equals(dailySpecialSelected));
        todayBookableTv.setSelected(1 == todayAvalible);
    }
}
