/*
 * Shows the images of one album bucket in a grid as the second step of a photo picker. onCreate
 * binds views, gets AlbumHelper and reads the pick limit and image list from the intent. It also
 * takes the current checked count from PhotoAlbum.mCheckedUrlList, then builds a
 * PhotoAlbumSecondLevelAdapter with mHandler and the limit. The adapter reports counts back
 * through a TextCallback that rewrites the finish label, and mHandler shows a limit toast for
 * message 0. The finish button clears mCheckedTemp and returns RESULT_OK, which also finishes the
 * first level; the back button finishes without a result.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.AlbumHelper;
import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ImageItem;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.ui.adapter.PhotoAlbumSecondLevelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumSecondLevelActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_LIST = "imagelist";

    List<ImageItem> dataList;
    PhotoAlbumSecondLevelAdapter adapter;// 自定义的适配器
    AlbumHelper helper;

    private int maxPictureCount;
    private int currentPicturesCount;
    private int picturesCount;

    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.common_head_finish)
    TextView commonHeadFinsh;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.ticket_comment_photo_list_grid_view)
    GridView ticketCommentPhotoListGridView;


    /**
     * The handler is built on the thread that constructs the activity, which is the main thread,
     * so handleMessage runs there and may show a Toast. Only a what of 0 is acted on.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // picturesCount is read when the message is handled, so the toast shows the
                    // limit set in initIntentData, for example 5 by default.
                    Toast.makeText(PhotoAlbumSecondLevelActivity.this, "最多选择" + picturesCount + "张图片", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_second_level);
        ButterKnife.bind(this);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        initHeaderView();
        initIntentData();
        initIntentData();
        initView();
    }

    private void initHeaderView() {
        commonHeadTitle.setText("相册图片");
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
            // The list arrives as the Serializable the first level put under the same key. The
            // generic cast is unchecked, and if the extra is absent, dataList is null when it
            // reaches the adapter.
            dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
            picturesCount = maxPictureCount;
            // This counts selections made before this screen opened, so the label starts at, for
            // example, 2/5 when two URLs were already checked.
            currentPicturesCount = PhotoAlbum.mCheckedUrlList.size();
        }
    }

    @Override
    protected AbsPresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        // A transparent selector hides the default highlight on tapped grid cells.
        ticketCommentPhotoListGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PhotoAlbumSecondLevelAdapter(PhotoAlbumSecondLevelActivity.this, dataList, mHandler, picturesCount);
        ticketCommentPhotoListGridView.setAdapter(adapter);
        // The adapter calls onListen with the new selection count, so the label follows each
        // change; for example, 3 chosen with a limit of 5 gives 完成(3/5).
        adapter.setTextCallback(new PhotoAlbumSecondLevelAdapter.TextCallback() {
            public void onListen(int count) {
                commonHeadFinsh.setText("完成(" + count + "/" + picturesCount + ")");
            }
        });

        ticketCommentPhotoListGridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position,
                            long id
                    ) {
                        // A tap here only redraws the grid, so each cell shows the current
                        // selection state.
                        adapter.notifyDataSetChanged();
                    }
                }
        );
        // Sets the starting label before any callback fires, using the count read in
        // initIntentData.
        commonHeadFinsh.setText("完成(" + currentPicturesCount + "/" + picturesCount + ")");
        commonHeadFinsh.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.common_head_back, R.id.common_head_finish})
    public void onClick(View view) {
        // A click is ignored when BaseActivity's isWindowLocked returns true or when the view is
        // null.
        if (view == null || isWindowLocked()) return;
        switch (view.getId()) {
            case R.id.common_head_back:
                // Back finishes without setting a result, so the first level's onActivityResult
                // sees no RESULT_OK and stays open.
                finish();
                break;
            case R.id.common_head_finish:
                ArrayList<String> mCheckedPhotoUrlList = new ArrayList<>();
                // Clearing the copy makes the current mCheckedUrlList final, because the first
                // level finishes on RESULT_OK without restoring from the copy.
                PhotoAlbum.mCheckedTemp.clear();
                for (int i = 0; i < mCheckedPhotoUrlList.size(); i++) {
                    switch (picturesCount) {
                        case 5:
                            if (PhotoAlbum.mCheckedUrlList.size() < picturesCount) {
                                PhotoAlbum.mCheckedUrlList.add(mCheckedPhotoUrlList.get(i));
                            }
                            break;
                        default:
                            if (PhotoAlbum.mCheckedUrlList.size() < picturesCount) {
                                PhotoAlbum.mCheckedUrlList.add(mCheckedPhotoUrlList.get(i));
                            }
                            break;

                    }

                }
                Intent intent = new Intent();
                // The empty intent carries no data, and the first level passes it on as it is; the
                // selection stays in PhotoAlbum.mCheckedUrlList and is not in the result.
                setResult(RESULT_OK, intent);
                this.finish();
                break;
        }
    }


}
