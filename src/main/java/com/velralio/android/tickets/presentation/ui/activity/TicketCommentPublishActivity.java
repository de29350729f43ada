/*
 * Lets a user rate and review one ticket of an order, with optional tags and photos. onCreate
 * reads the scenery and order ids from the intent and asks the presenter for fill-in data.
 * onRequestFillInData then either opens the edit form directly, when the order holds one ticket,
 * or shows a list to pick a ticket from. Photos live in the static PhotoAlbum lists shared with
 * the album picker. On submit, any selected photos are uploaded first, and onUploadImgSuccess
 * chains into publishComment. A successful publish hands off to the result screen and finishes,
 * while EventBus registration spans onCreate to onDestroy.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dp.android.elong.Utils;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.requests.TicketCommentImgPublishReq;
import com.velralio.android.tickets.data.network.requests.TicketCommentPublishReq;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;
import com.velralio.android.tickets.domain.model.response.TicketsRequestCommentFillInResponseData;
import com.velralio.android.tickets.presentation.presenters.TicketCommentPublishPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.TicketCommentPublishPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.AddThumbnailAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CustomDialogBuilder;
import com.velralio.android.tickets.presentation.ui.customview.NoUpDownGridView;
import com.velralio.android.tickets.presentation.ui.customview.TestHeightGridView;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title: TicketCommentPublishActivity
 * <p>
 * Description: 发布门票点评Activity
 */

public class TicketCommentPublishActivity extends BaseActivity<TicketCommentPublishPresenter.CommentPublishView, TicketCommentPublishPresenterImpl>
        implements TicketCommentPublishPresenter.CommentPublishView, TextWatcher, View.OnClickListener, ElongPermissions.PermissionCallbacks {


    /**
     * Origin codes passed in the intent as commentFrom and forwarded unchanged both in the publish
     * request and to the success screen.
     */
    public static final int         COMMENT_FROM_XIE_CHENG   = 1001;
    // 来自哪里，1001，谐程，2001，艺龙门票APP，2002,攻略
    public static final int         COMMENT_FROM_ELONG_TICKET_APP = 2001;
    public static final int         COMMENT_FROM_GONG_LUE = 2002;
    /**
     * Intent extra keys shared by getDataFromIntent and both goToPublishCommentActivity helpers;
     * neither helper writes the scenery name, so mSceneryName is normally filled from the fill-in
     * response.
     */
    private static final String     BUNDLE_KEY_SCENERY_ID    = "scenery_id";
    private static final String     BUNDLE_KEY_SCENERY_NAME  = "scenery_name";
    private static final String     BUNDLE_KEY_ORDER_ID      = "order_id";
    private static final String     BUNDLE_KEY_UN_COMMENT_COUNT = "un_comment_count";
    private static final String     BUNDLE_KEY_COMMENT_FROM = "comment_from";
    private static final String     TAG = "TicketCommentPublishActivity";
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult: CHOOSEPHOTO for
     * the album picker and TAKE_PICTURE for the camera.
     */
    private static final int        CHOOSEPHOTO = 1;
    private static final int TAKE_PICTURE = 0;
    /**
     * Permission request codes that let onPermissionsGranted and onPermissionsDenied tell the
     * storage request (photo popup) from the camera request.
     */
    private static final int RC_STORAGE_PERM = 124;
    private static final int RC_CAMERA_PERM = 126;

    /**
     * Photo limit: showPopupWindow opens only for tapped positions below it, and the album picker
     * receives it as its maximum.
     */
    public static final int MaxCommentPictureCount = 9;

    /**
     * Header views are bound by ButterKnife.bind in onCreate, which must run before initHeaderView
     * touches them.
     */
    @Bind(R.id.common_head_back)
    ImageView                     commonHeadBack;

    @Bind(R.id.common_head_title)
    TextView                         commonHeadTitle;

    /**
     * Holds the ticket selection list; it and the edit-form stub below are switched so that only
     * one is visible at a time.
     */
    @Bind(R.id.select_view_stub)
    ViewStub                      selectViewStub;

    @Bind(R.id.comment_edit_view_stub)
    ViewStub                      commentEditViewStub;


    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;

    /**
     * The views from here down sit inside the stubs and are looked up with findViewById only after
     * a stub is shown. Until then they stay null.
     */
    private ListView commentSelectListView;
    private AddThumbnailAdapter  choosePhotoAdapter;
    ImageView                     sceneryImg;
    TextView                         sceneryNameTv;
    TextView                         ticketTitleTv;
    TextView                         pingFenCategoryTv;
    RatingBar                     pingFenRatingBar;
    TextView                         pingFenValueTv;
    /**
     * Read by publishComment and invalidateSubmitTvState, so submitting depends on
     * initCommentEditView having run first.
     */
    EditText     commentEditContentEt;
    TextView                         editEndHintTv;
    TestHeightGridView filterTgGv;
    NoUpDownGridView              ticketChooseImgGv;
    //提交前提示
    TextView                         ticketCommentTv;
    TextView                         submitCommentTv;
    /**
     * Backing list of the selection adapter; onRequestFillInData refills it in place so mAdapter
     * keeps the same list reference.
     */
    private List<TicketsRequestCommentFillInResponseData.TicketCommentFillInItem> mTicketCommentFillInItemList = new ArrayList<>();
    private PowerAdapter<TicketsRequestCommentFillInResponseData.TicketCommentFillInItem> mAdapter;
    /**
     * Grid position last tapped, kept so that addPhoto can reuse it when it is called again after
     * a storage permission grant.
     */
    private int                                                     mClickPos;
    private String                               mSceneryId;
    private String mSceneryName;
    private String mOrderId;
    private int unCommentCountFromIntent;
    //点评项（订单数据查询后组合的点评项）
    private TicketCommentPublishReq.CommentPublishItem mCommentPublishItem = new TicketCommentPublishReq.CommentPublishItem();
    //当前未点评门票数量
    private int mUnCommentCount = 0;
    //选择多个门票点评时，选择了某一门票，则为该门票id
    private String mTicketId;
    //选择某一门票时，该门票信息
    private TicketsRequestCommentFillInResponseData.TicketCommentFillInItem mTicketCommentFillInItem;
    /**
     * Photo upload request reused across submits; the submit branch of onClick refills every field
     * before each upload.
     */
    private TicketCommentImgPublishReq mTicketCommentImgPublishReq = new TicketCommentImgPublishReq();
    //点评标签列表
    private List<Filter> mFilterList = new ArrayList<>();
    //上传到服务器上的图片对象url列表
    private List<TicketCommentImgUrlItem> mTicketCommentImgUrlItemList = new ArrayList<>();
    //是否上传图片成功
    private boolean              uploadImageSucceed = false;
    /**
     * Rebuilt on each publish from the tags in mFilterList whose isSelected equals 1.
     */
    private List<Filter> mCheckedFilterList = new ArrayList<>();
    private PowerAdapter<Filter> filterGridViewAdapter;
    /**
     * Defaults to COMMENT_FROM_ELONG_TICKET_APP when the intent lacks the extra.
     */
    private int mCommentFrom;
    private TicketsRequestCommentFillInResponseData mTicketsRequestCommentFillInResponseData;
    //门票资源数量
    private int mResourceCount = 0;
    //当前是否在修改状态
    private boolean mModifyState = false;
    /**
     * Shows the no_pic drawable while loading, for an empty URI and on failure, which is why
     * initCommentEditView can reset the thumbnail by displaying a null URL.
     */
    private DisplayImageOptions                                     mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic)
            .showImageOnFail(R.drawable.no_pic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Kept so showWarningDialog can skip opening a second dialog while one is already showing.
     */
    private CustomDialogBuilder mCustomDialogBuilder;



    /**
     * The order matters: views are bound before the header is set up, EventBus is registered
     * before any event can be posted, and leftover PhotoAlbum state is cleared before the fill-in
     * request starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_comment_publish);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initHeaderView();
        PhotoAlbum.clearData();
        getDataFromIntent();
    }

    /**
     * The posted Integer is read as the number of added images. The hint shows only for null or
     * zero, and ticketCommentTv must already be set by initCommentEditView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddImageSizeChanged(Integer addImageSize) {
        if (addImageSize == null || addImageSize == 0) {
            ticketCommentTv.setVisibility(View.VISIBLE);
        } else {
            ticketCommentTv.setVisibility(View.GONE);
        }
    }

    /**
     * The posted value goes straight to setEnabled, so true enables the submit button and false
     * disables it; null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFillInCommentFail(Boolean fail) {
        if (fail != null) {
            submitCommentTv.setEnabled(fail);
        }
    }

    /**
     * The presenter gets the main-thread executor and this activity as the view that receives its
     * callbacks.
     */
    @Override
    protected TicketCommentPublishPresenterImpl createPresenter() {
        return new TicketCommentPublishPresenterImpl(MainThreadImp.getInstance(), this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        TicketMVTTools.recordShowEvent("createCommentPage");
    }

    private void initHeaderView() {
        commonHeadTitle.setText(getResources().getString(R.string.comment_publish_title));
        commonHeadBack.setOnClickListener(this);
    }

    /**
     * Maps the star rating to a label. Ratings from 1 to 2 inclusive show ping_fen_tu_cao, and
     * higher ratings show ping_fen_recommend. Below 1 the label is hidden, so 1.5 gives the first
     * text, 2.5 the second and 0 hides it.
     */
    private void initRatingBar(){
        float pingFen = pingFenRatingBar.getRating();
        if (pingFen >= 1.0) {
            if (pingFenRatingBar.getRating() >= 1.0f && pingFenRatingBar.getRating() <= 2.0f) {
                pingFenValueTv.setText(getResources().getString(R.string.ping_fen_tu_cao));
            } else {
                pingFenValueTv.setText(getResources().getString(R.string.ping_fen_recommend));
            }
            pingFenValueTv.setVisibility(View.VISIBLE);
        } else {
            pingFenValueTv.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to selection mode. It rebuilds the adapter on every call, so returning from the
     * edit form redraws each row's commented state.
     */
    private void initCommentSelectListView(){
        mModifyState = false;
        selectViewStub.setVisibility(View.VISIBLE);
        commentEditViewStub.setVisibility(View.GONE);
        commentSelectListView = (ListView) findViewById(R.id.tickets_comment_lv);
        mAdapter = new PowerAdapter<TicketsRequestCommentFillInResponseData.TicketCommentFillInItem>(this, R.layout.ticket_select_comment_item_layout, mTicketCommentFillInItemList) {

            @Override
            protected void convert(BaseViewHolder holder, final TicketsRequestCommentFillInResponseData.TicketCommentFillInItem ticketCommentFillInItem) {
                if (ticketCommentFillInItem != null) {
                    holder.getPosition();
                    holder.setImageUrl(R.id.scenery_img, ticketCommentFillInItem.getImgUrl(), mOptions);
                    if (!TextUtils.isEmpty(mSceneryName)) {
                        holder.setText(R.id.scenery_name_tv, mSceneryName);
                    }
                    String ticketType = ticketCommentFillInItem.getTicketType();
                    String ticketName = ticketCommentFillInItem.getTicketName();
                    // The title is the type, then a space, then the name. If only the name is
                    // present, the text starts with a space; the trim check leaves the layout's
                    // default text when both are empty.
                    final StringBuffer ticketTitle = new StringBuffer();
                    if (!TextUtils.isEmpty(ticketType)) {
                        ticketTitle.append(ticketType);
                    }
                    if (!TextUtils.isEmpty(ticketName)) {
                        ticketTitle.append(" " + ticketName);
                    }
                    if (!ticketTitle.toString().trim().isEmpty()) {
                        holder.setText(R.id.ticket_name_tv, ticketTitle.toString());
                    }
                    // Label and enabled state both come from isHasCommented, so only tickets not
                    // yet commented can be tapped.
                    holder.setRbText(R.id.wait_comment_rb, ticketCommentFillInItem.isHasCommented() ? "已点评" : "待点评");
                    holder.setEnableState(R.id.wait_comment_rb, !ticketCommentFillInItem.isHasCommented());
                    holder.setOnClickListener(R.id.wait_comment_rb, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping stores the ticket id and item, then opens the edit form,
                            // which reads mTicketCommentFillInItem to fill its header.
                            TicketMVTTools.recordClickEvent("toBeCommentedPage", "tobecommented");
                            mTicketId = ticketCommentFillInItem.getTicketId();
                            mTicketCommentFillInItem = ticketCommentFillInItem;
                            initCommentEditView();
                        }
                    });
                }
            }
        };
        commentSelectListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to edit mode and resets all per-ticket input: thumbnail, title, rating, text, album
     * selection and tag choices. It also resets the uploaded-URL state, so photos uploaded for one
     * ticket are never reused for another.
     */
    private void initCommentEditView(){
        mModifyState = true;
        selectViewStub.setVisibility(View.GONE);
        commentEditViewStub.setVisibility(View.VISIBLE);
        sceneryImg = (ImageView) findViewById(R.id.scenery_img_edit);
        sceneryNameTv = (TextView) findViewById(R.id.scenery_name_tv_edit);
        ticketTitleTv = (TextView) findViewById(R.id.ticket_title_tv_edit);
        pingFenCategoryTv = (TextView) findViewById(R.id.ping_fen_category_tv);
        pingFenRatingBar = (RatingBar) findViewById(R.id.ping_fen_rating_bar);
        pingFenValueTv = (TextView) findViewById(R.id.ping_fen_value_tv);
        commentEditContentEt = (EditText) findViewById(R.id.comment_edit_content_et);
        editEndHintTv = (TextView) findViewById(R.id.edit_end_hint_tv);
        filterTgGv = (TestHeightGridView) findViewById(R.id.filter_tg_gv);
        ticketChooseImgGv = (NoUpDownGridView) findViewById(R.id.ticket_choose_img_gv);
        ticketCommentTv = (TextView) findViewById(R.id.ticket_comment_tv);
        submitCommentTv = (TextView) findViewById(R.id.submit_comment);
        submitCommentTv.setOnClickListener(this);
        // A null URL makes the loader show the empty-URI drawable, which clears any image from the
        // previous ticket.
        ImageLoader.getInstance().displayImage(null, sceneryImg, mOptions);
        ticketTitleTv.setText("");
        pingFenRatingBar.setRating(0f);
        commentEditContentEt.setText("");
        PhotoAlbum.clearData();
        uploadImageSucceed = false;
        mTicketCommentImgUrlItemList.clear();
        for (Filter filter : mFilterList) {
            if (filter != null) {
                filter.setIsSelected(0);
            }
        }
        pingFenRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                // Refreshes the label that sits next to the stars after each change.
                initRatingBar();
                TicketMVTTools.recordClickEvent("createCommentPage", "star");
            }
        });
        commentEditContentEt.addTextChangedListener(this);
        choosePhotoAdapter = new AddThumbnailAdapter(this);
        ticketChooseImgGv.setAdapter(choosePhotoAdapter);
        choosePhotoAdapter.update();
        filterTgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The bounds check ignores taps on cells beyond the tag list. Each tap flips
                // isSelected between 0 and 1 and redraws the grid.
                if (position < mFilterList.size()) {
                    Filter filter = mFilterList.get(position);
                    if (filter != null) {
                        filter.setIsSelected(filter.getIsSelected() == 1 ? 0 : 1);
                        filterGridViewAdapter.notifyDataSetChanged();
                        InfoEvent event = new InfoEvent();
                        event.put("orst", filter.getFilterDesc());
                        TicketMVTTools.recordClickAndInfoEvent("createCommentPage", "tagfilter2", event);
                    }
                }
            }
        });
        ticketChooseImgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns early when the base screen reports its window as locked, so a tap does
                // nothing then.
                if (isWindowLocked()) {
                    return;
                }
                TicketMVTTools.recordClickEvent("createCommentPage", "picture");
                // Stored before addPhoto because a permission request may defer the popup until
                // onPermissionsGranted calls addPhoto again.
                mClickPos = position;
                addPhoto();
            }
        });
        // The tag adapter reads mFilterList, whose flags were just reset. initEditCommentItemData
        // then fills the header and decides whether submit is enabled.
        initFilterAdapter();
        initEditCommentItemData();
    }

    /**
     * Both storage permissions are needed to open the photo popup. Otherwise they are requested
     * under RC_STORAGE_PERM, and a grant calls this method again.
     */
    private void addPhoto() {
        if (ElongPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPopupWindow(mClickPos);
        } else {
            ElongPermissions.requestPermissions(this,
                    getString(R.string.rationale_permission_request_storage),
                    RC_STORAGE_PERM, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    /**
     * Reacts only to the trailing add cell: the position must equal the number of selected bitmaps
     * and be below the limit. With 3 bitmaps only position 3 opens the popup. With 9, position 9
     * fails the limit check, so no popup opens.
     */
    private void showPopupWindow(int position){
        if (position < MaxCommentPictureCount && position == PhotoAlbum.mCheckedBitmapList.size()) {  // 点击的是添加图片框
            // Hides the soft keyboard first so it does not cover the popup anchored at the bottom.
            InputMethodManager inputManager = (InputMethodManager)ticketChooseImgGv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(ticketChooseImgGv.getWindowToken(), 0);
            final View popView = View.inflate(this, R.layout.ticket_comment_publish_pop_layout, null);
            popView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
            final LinearLayout ll_popup =  (LinearLayout) popView.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_down_in));
            TextView cameraTv = (TextView) popView.findViewById(R.id.item_popupwindows_camera);
            TextView photoTv = (TextView) popView.findViewById(R.id.item_popupwindows_Photo);
            TextView cancelTv = (TextView) popView.findViewById(R.id.item_popupwindows_cancel);
            // A full-screen focusable popup with a transparent background, shown from the bottom
            // of the photo grid.
            final PopupWindow popUpWindow = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popUpWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popUpWindow.showAtLocation(ticketChooseImgGv, Gravity.BOTTOM, 0, 0);
            popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);

            cameraTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera path goes through the permission check in photo(). Each button
                    // starts the exit animations and then dismisses the popup.
                    photo();
                    popView.startAnimation(AnimationUtils.loadAnimation(TicketCommentPublishActivity.this, R.anim.fadeout));
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(TicketCommentPublishActivity.this, R.anim.activity_down_out));
                    popUpWindow.dismiss();
                }
            });
            photoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker receives the limit, and its result is handled by the CHOOSEPHOTO
                    // case in onActivityResult.
                    Intent intent = new Intent(TicketCommentPublishActivity.this, PhotoAlbumFirstLevelActivity.class);
                    intent.putExtra("MaxPictureCount", MaxCommentPictureCount);
                    startActivityForResult(intent, CHOOSEPHOTO);
                    popView.startAnimation(AnimationUtils.loadAnimation(TicketCommentPublishActivity.this, R.anim.fadeout));
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(TicketCommentPublishActivity.this, R.anim.activity_down_out));
                    popUpWindow.dismiss();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popView.startAnimation(AnimationUtils.loadAnimation(TicketCommentPublishActivity.this, R.anim.fadeout));
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(TicketCommentPublishActivity.this, R.anim.activity_down_out));
                    popUpWindow.dismiss();
                }
            });
        }
    }

    /**
     * Submit is enabled only when a ticket item is known. The title follows the same
     * type-space-name rule as the list rows, and the scenery name is set only when present.
     */
    private void initEditCommentItemData(){
        Log.d(TAG, "initEditCommentItemData mTicketCommentFillInItem = " + mTicketCommentFillInItem + ", mSceneryName = " + mSceneryName);
        if (mTicketCommentFillInItem != null) {
            Log.d(TAG, "mTicketCommentFillInItem = " + mTicketCommentFillInItem.toString());
            ImageLoader.getInstance().displayImage(mTicketCommentFillInItem.getImgUrl(), sceneryImg, mOptions);
            String ticketType = mTicketCommentFillInItem.getTicketType();
            String ticketName = mTicketCommentFillInItem.getTicketName();
            final StringBuffer ticketTitle = new StringBuffer();
            if (!TextUtils.isEmpty(ticketType)) {
                ticketTitle.append(ticketType);
            }
            if (!TextUtils.isEmpty(ticketName)) {
                ticketTitle.append(" " + ticketName);
            }
            if (!ticketTitle.toString().trim().isEmpty()) {
                ticketTitleTv.setText(ticketTitle.toString());
            }
            submitCommentTv.setEnabled(true);
        } else {
            submitCommentTv.setEnabled(false);
        }
        if (!TextUtils.isEmpty(mSceneryName)) {
            sceneryNameTv.setText(mSceneryName);
        }
    }

    /**
     * The fill-in request is sent only when both the scenery id and the order id are non-empty;
     * otherwise nothing here triggers onRequestFillInData. unCommentCountFromIntent defaults to 0
     * and is only logged.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mSceneryId = intent.getStringExtra(BUNDLE_KEY_SCENERY_ID);
            mSceneryName = intent.getStringExtra(BUNDLE_KEY_SCENERY_NAME);
            mOrderId = (String) intent.getStringExtra(BUNDLE_KEY_ORDER_ID);
            unCommentCountFromIntent = intent.getIntExtra(BUNDLE_KEY_UN_COMMENT_COUNT, 0);
            mCommentFrom = intent.getIntExtra(BUNDLE_KEY_COMMENT_FROM, COMMENT_FROM_ELONG_TICKET_APP);
            Log.d(TAG, "mOrderId = " + mOrderId + ", mSceneryId =  " + mSceneryId + ", unCommentCountFromIntent = "
                    + unCommentCountFromIntent  + ", mCommentFrom = " + mCommentFrom);
            if (!TextUtils.isEmpty(mSceneryId) && !TextUtils.isEmpty(mOrderId)) {
                mPresenter.requestCommentFillInData(mSceneryId, mOrderId);
            }
        }
    }

    /**
     * The count is reset to 0 before counting, so a repeated callback does not add up. For
     * example, 3 items with one already commented give mUnCommentCount 2 and mResourceCount 3,
     * which opens the selection list. A null or empty item list shows neither view.
     */
    @Override
    public void onRequestFillInData(TicketsRequestCommentFillInResponseData ticketsRequestCommentFillInResponseData) {
        mTicketsRequestCommentFillInResponseData = ticketsRequestCommentFillInResponseData;
        if (ticketsRequestCommentFillInResponseData != null) {
            mUnCommentCount = 0;
            // Overwrites the intent value even when the response carries no scenery name.
            mSceneryName = ticketsRequestCommentFillInResponseData.getSceneryName();
            List<TicketsRequestCommentFillInResponseData.TicketCommentFillInItem> ticketCommentFillInItemList = ticketsRequestCommentFillInResponseData.getTicketCommentFillInItemList();
            // The tag list is replaced only when the response includes one; otherwise earlier tags
            // stay.
            if (ticketsRequestCommentFillInResponseData.getFilterTagList() != null) {
                mFilterList.clear();
                mFilterList.addAll(ticketsRequestCommentFillInResponseData.getFilterTagList());
            }
            if (ticketCommentFillInItemList != null && !ticketCommentFillInItemList.isEmpty()) {
                for (TicketsRequestCommentFillInResponseData.TicketCommentFillInItem ticketCommentFillInItem: ticketCommentFillInItemList) {
                    if (ticketCommentFillInItem != null && !ticketCommentFillInItem.isHasCommented()){
                        mUnCommentCount += 1;
                    }
                }
                mResourceCount = ticketCommentFillInItemList.size();
                // A single ticket skips the list and opens the edit form directly, whether or not
                // it was already commented.
                if (mResourceCount == 1) {
                    mTicketCommentFillInItem = ticketCommentFillInItemList.get(0);
                    initCommentEditView();
                } else {
                    mTicketCommentFillInItemList.clear();
                    mTicketCommentFillInItemList.addAll(ticketCommentFillInItemList);
                    initCommentSelectListView();
                }
            }
        }
    }

    /**
     * Each tag's checked state mirrors isSelected == 1. Items with an empty description are left
     * unbound in their recycled view.
     */
    private void initFilterAdapter(){
        filterGridViewAdapter = new PowerAdapter<Filter>(this, R.layout.comment_filter_tag_layout, mFilterList) {
            @Override
            protected void convert(BaseViewHolder holder, Filter item) {
                if (item != null && !TextUtils.isEmpty(item.getFilterDesc())) {
                    holder.setChecked(R.id.tv_tag, item.getIsSelected() == 1 ? true : false);
                    holder.setText(R.id.tv_tag, item.getFilterDesc());
                }
            }
        };
        filterTgGv.setAdapter(filterGridViewAdapter);
        filterGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the static album before leaving so the next screen starts with no photos. The counts
     * passed on were computed in onRequestFillInData.
     */
    @Override
    public void onPublishSuccess() {
        PhotoAlbum.clearData();
        PublishCommentSuccessActivity.goToPublishCommentSuccessActivity(this, mOrderId,
                mSceneryId, mResourceCount, mUnCommentCount, mCommentFrom);
        this.finish();
    }

    @Override
    public void onPublishFail() {
        Toast.makeText(this, "发表失败, 请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * The negative button opens the phone-binding screen, and any other button closes this
     * activity.
     */
    @Override
    public void onBindPhone() {
        DialogUtils.showConfirmDialog(this, "实名认证通知", "应国家互联网信息办公室相关法案要求，在艺龙平台发布内容时，需要进行实名制认证。",
                R.string.comment_publish_cancel, R.string.comment_publish_bind, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            gotoBindPhoneActivity();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Opens the binding screen by explicit component in another package, with isBindPage set to
     * true.
     */
    private void gotoBindPhoneActivity(){
        ComponentName cn = new ComponentName("com.dp.android.elong", "com.velralio.myelong.activity.modifyphonenum.ModifyPhoneTabActivity");
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.putExtra("isBindPage", true);
        startActivity(intent);
    }

    /**
     * An empty or null URL list counts as failure: the flag is cleared and the failure toast is
     * shown. Otherwise the URLs are stored, the flag is set and the comment is published with
     * them.
     */
    @Override
    public void onUploadImgSuccess(List<TicketCommentImgUrlItem> ticketCommentImgUrlItemList) {
        mTicketCommentImgUrlItemList.clear();
        if (ticketCommentImgUrlItemList != null && !ticketCommentImgUrlItemList.isEmpty()) {
            mTicketCommentImgUrlItemList.addAll(ticketCommentImgUrlItemList);
            Log.d(TAG, "onUploadImgSuccess ticketCommentImgUrlItemList size = " + mTicketCommentImgUrlItemList.size()
                    + ", :" + mTicketCommentImgUrlItemList.toString());
            uploadImageSucceed = true;
            publishComment();
        } else {
            Log.d(TAG, "onUploadImgSuccess fail");
            uploadImageSucceed = false;
            onPublishFail();
        }
    }

    /**
     * Builds and sends the publish request from the current form state. It runs straight from
     * submit when no photos are chosen or earlier URLs are reused, and from onUploadImgSuccess
     * after an upload.
     */
    private void publishComment(){
        List<TicketCommentPublishReq.CommentPublishItem> commentPublishItemList = new ArrayList<>();
        Log.d(TAG, "publishComment score = " + pingFenRatingBar.getRating());
        // The rating is floored to a whole score, so 4.5 stars are sent as 4.
        mCommentPublishItem.setScore((int)Math.floor(pingFenRatingBar.getRating()));
        mCommentPublishItem.setAnonymous(0);
        mCommentPublishItem.setCommentContent(commentEditContentEt.getText().toString());
        mCheckedFilterList.clear();
        if (mFilterList.size() > 0){
            for (Filter filter: mFilterList) {
                if (filter != null && filter.getIsSelected() == 1){
                    mCheckedFilterList.add(filter);
                }
            }
        }
        mCommentPublishItem.setFilterTagList(mCheckedFilterList);
        // Without a known ticket item, empty strings are sent for ticket id, name and type.
        if (mTicketCommentFillInItem != null) {
            mCommentPublishItem.setTicketId(mTicketCommentFillInItem.getTicketId());
            mCommentPublishItem.setProductName(mTicketCommentFillInItem.getTicketName());
            mCommentPublishItem.setProductType(mTicketCommentFillInItem.getTicketType());
        } else {
            mCommentPublishItem.setTicketId("");
            mCommentPublishItem.setProductName("");
            mCommentPublishItem.setProductType("");
        }
        if(mTicketCommentImgUrlItemList != null) {
            mCommentPublishItem.setTicketCommentImgUrlItemList(mTicketCommentImgUrlItemList);
        }
        commentPublishItemList.add(mCommentPublishItem);
        // The user's card number and nickname are read when the request is built. The branch below
        // adjusts them for users who are not logged in.
        TicketCommentPublishReq ticketCommentPublishReq = new TicketCommentPublishReq(
                mOrderId, String.valueOf(User.getInstance().getCardNo()), User.getInstance().getNickName(),
                mSceneryId, Utils.getDeviceID(this), commentPublishItemList );


        // When not logged in, the user name becomes a resource string and the card number a fixed
        // value. When logged in, the card number is set again from User.
        if(!User.getInstance().isLogin()){
            ticketCommentPublishReq.setUserName(getResources().getString(R.string.un_log_in_comment_user_name));
            ticketCommentPublishReq.setUserCardNo("192928");
        }else{
            ticketCommentPublishReq.setUserCardNo(String.valueOf(User.getInstance().getCardNo()));
        }

        ticketCommentPublishReq.setCommentFrom(mCommentFrom);
        mPresenter.publishComment(ticketCommentPublishReq);
    }


    @Override
    public void onUploadImgFail() {
        Toast.makeText(this, "上传图片失败, 请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Null views and taps while the window is locked are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null || isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.common_head_back: {
                // In edit mode with more than one ticket, back returns to the selection list;
                // otherwise it records the event and finishes.
                if(mModifyState && mResourceCount > 1){
                    initCommentSelectListView();
                }else {
                    TicketMVTTools.recordClickEvent("createCommentPage", "back");
                    finish();
                }

                break;
            }
            case R.id.submit_comment: {
                if (invalidateSubmitTvState()) {
                    TicketMVTTools.recordClickEvent("createCommentPage", "submitcomment");
                    // With no photos selected, stale URLs are cleared so the request carries none,
                    // and the comment is published directly.
                    if (PhotoAlbum.mCheckedUrlList.isEmpty()) { //没有图片
                        mTicketCommentImgUrlItemList.clear();
                        publishComment();
                    } else {
                        // Images are uploaded at most once per ticket edit. After a publish failure the
                        // next submit reuses the stored URL list, unless the earlier upload failed
                        // or returned no URLs. Each new upload gets a fresh random session id.
                        if (!uploadImageSucceed || mTicketCommentImgUrlItemList.size() <= 0) { //图片只上传一次
                            mTicketCommentImgPublishReq.setOrderId(mOrderId);
                            // mTicketId is only set from the selection list. In the single-ticket
                            // path the item's id below supplies the ticket id instead.
                            mTicketCommentImgPublishReq.setTicketId(mTicketId);
                            mTicketCommentImgPublishReq.setSceneryId(mSceneryId);
                            mTicketCommentImgPublishReq.setSessionId(UUID.randomUUID().toString());
                            if (mTicketCommentFillInItem != null) {
                                mTicketCommentImgPublishReq.setTicketId(mTicketCommentFillInItem.getTicketId());
                            }
                            if(!User.getInstance().isLogin()) {
                                mTicketCommentImgPublishReq.setUserCardNo("192928");
                            }else{
                                mTicketCommentImgPublishReq.setUserCardNo(String.valueOf(User.getInstance().getCardNo()));
                            }

                            mTicketCommentImgPublishReq.setDeviceId(Utils.getDeviceID(this));
                            mTicketCommentImgPublishReq.setCheckSum("");
                            mPresenter.publishCommentImg(mTicketCommentImgPublishReq);
                        } else {
                            publishComment();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Applies the same rule as the header back button, so the system back key and the header
     * behave alike.
     */
    @Override
    public void onBackPressed() {
        if(mModifyState && mResourceCount > 1){
            initCommentSelectListView();
        }else {
            TicketMVTTools.recordClickEvent("createCommentPage", "back");
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Remaining count is 200 minus the trimmed length. For example, 50 typed characters with 2
        // trailing spaces count as 48 and show 152.
        editEndHintTv.setText("您还可输入" + (200 - editable.toString().trim().length())+ "字");
    }

    /**
     * A new dialog opens only when none exists or the last one has closed. The second button's
     * resource is 0, and the listener dismisses the stored dialog.
     */
    private void showWarningDialog(String warningTxt) {
        if (mCustomDialogBuilder == null || !mCustomDialogBuilder.isShowing()) {
            mCustomDialogBuilder = DialogUtils.showConfirmDialog(this, "", warningTxt, R.string.i_know, 0, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mCustomDialogBuilder.dismiss();
                }
            });
        }
    }

    /**
     * Checks the rating first, then the text. It returns true only when the rating is at least 1
     * and the text is not blank, so a filled text with 0 stars shows the rating warning.
     */
    private boolean invalidateSubmitTvState(){
        if(pingFenRatingBar.getRating() >= 1.0){
            if(commentEditContentEt.getText().toString().trim().isEmpty()){
                showWarningDialog("请填写游玩感受后再发表评论");
                return false;
            }else {
                return true;
            }
        }else {
            showWarningDialog("请选择评分再发表评论");
            return false;
        }
    }

    /**
     * Variant that also passes the uncommented count.
     */
    public static void goToPublishCommentActivity(Activity activity, String sceneryId, String orderId, int unCommentCount, int commentFrom){
        Intent intent = new Intent(activity, TicketCommentPublishActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENERY_ID, sceneryId);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, (Serializable) orderId);
        intent.putExtra(BUNDLE_KEY_UN_COMMENT_COUNT, unCommentCount);
        intent.putExtra(BUNDLE_KEY_COMMENT_FROM, commentFrom);
        activity.startActivity(intent);
    }

    /**
     * Omits the count, so getDataFromIntent reads its default of 0.
     */
    public static void goToPublishCommentActivity(Activity activity, String sceneryId, String orderId, int commentFrom){
        Intent intent = new Intent(activity, TicketCommentPublishActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENERY_ID, sceneryId);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, (Serializable) orderId);
        intent.putExtra(BUNDLE_KEY_COMMENT_FROM, commentFrom);
        activity.startActivity(intent);
    }

    /**
     * Path and file of the pending camera capture: written in takePhoto and read in
     * onActivityResult.
     */
    private        String                             mFileName;
    private        File mFile;

    /**
     * Needs the camera permission. Without it the permission is requested under RC_CAMERA_PERM,
     * and a grant leads to takePhoto.
     */
    public void photo() {
        if (ElongPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            takePhoto();
        } else {
            ElongPermissions.requestPermissions(this,
                    getString(R.string.rationale_permission_request_storage),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Requires mounted external storage. The file is named by the current time in milliseconds
     * inside a Photo folder. Any existing file is deleted and an empty one created for the camera
     * to write into. File errors are only logged, and the capture is still attempted.
     */
    private void takePhoto(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String mSaveDir = Environment.getExternalStorageDirectory() + "/Elong/Photo";
            mFileName = mSaveDir + "/" + System.currentTimeMillis() + ".jpg";
            try {
                File dir = new File(mSaveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                mFile = new File(mFileName);

                mFile.delete();

                if (!mFile.exists()) {
                    mFile.createNewFile();
                }
            } catch (final Exception e) {
                Log.d(TAG, "photo Exception e = " + e.toString());
            }

            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri;
                if(Build.VERSION.SDK_INT >= 24){
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA,mFile.getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
                }else {
                    imageUri = Uri.fromFile(mFile);
                }
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PICTURE);
            } catch (Exception e3) {
                e3.printStackTrace();
                Toast.makeText(TicketCommentPublishActivity.this, "请检查相机设备", Toast.LENGTH_LONG).show();

            }
        } else {
            Toast.makeText(TicketCommentPublishActivity.this, "请检查手机存储设备", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful results are handled, so a cancelled camera or picker leaves the album
        // unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case TAKE_PICTURE:
                    if(mFile != null && mFile.exists()){
                        // A media scan broadcast makes the new photo visible to the gallery. The
                        // path is added to the shared URL list, and the grid refreshes after 1000
                        // ms.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(mFile);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        PhotoAlbum.mCheckedUrlList.add(mFileName);
                        ticketChooseImgGv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                choosePhotoAdapter.update();
                            }
                        }, 1000);
                    }

                    break;
                case CHOOSEPHOTO:
                    // Refreshes the grid from the shared PhotoAlbum state.
                    choosePhotoAdapter.update();
                    break;

            }
        }
    }

    /**
     * Clears the shared bitmap list and unregisters from EventBus, matching the registration in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhotoAlbum.mCheckedBitmapList.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permissions helper, which calls back into onPermissionsGranted
        // or onPermissionsDenied.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (requestCode == RC_STORAGE_PERM) {
            addPhoto();
        }
        if (requestCode == RC_CAMERA_PERM) {
            takePhoto();
        }


    }

    /**
     * The settings dialog appears only when some permission is permanently denied; storage and
     * camera differ only in their rationale text.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (requestCode == RC_STORAGE_PERM) {
            if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.permission_camera_and_read_storage))
                        .setTitle(getString(R.string.permission_title))
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(android.R.string.cancel)
                        .setPositiveButton(android.R.string.ok)
                        .build()
                        .show();
            }
        }

        if (requestCode == RC_CAMERA_PERM) {
            if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.permission_camera))
                        .setTitle(getString(R.string.permission_title))
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(android.R.string.cancel)
                        .setPositiveButton(android.R.string.ok)
                        .build()
                        .show();
            }
        }
    }
}
