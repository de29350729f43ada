/*
 * Lists the device's image buckets in a grid as the first step of a photo picker. onCreate reads
 * the pick limit and gets AlbumHelper. It then copies the shared checked URL list into
 * PhotoAlbum.mCheckedTemp, loads the buckets and fills the grid. Tapping a bucket opens
 * PhotoAlbumSecondLevelActivity with that bucket's images and the same limit. If that screen
 * returns RESULT_OK, this activity passes the result data up and finishes; backing out instead
 * restores the checked list from the copy.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.AlbumHelper;
import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ImageBucket;
import com.velralio.android.tickets.presentation.ui.adapter.ImageBucketAdapter;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbumFirstLevelActivity extends Activity {
    private static final String TAG = "PhotoAlbumFirstLevelActivity";

    public static final String EXTRA_IMAGE_LIST = "imagelist";

    List<ImageBucket> dataList;
    GridView gridView;
    ImageBucketAdapter adapter;// 自定义的适配器
    AlbumHelper helper;
    /**
     * Because the field is static, the decoded placeholder bitmap stays referenced after this
     * activity is gone, and any code can read it.
     */
    public static Bitmap bimap;

    private int maxPictureCount;
    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.photo_album_grid_view)
    GridView photoAlbumGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_first_level);
        ButterKnife.bind(this);
        initHeaderView();
        initIntentData();
        initData();
    }

    private void initHeaderView() {
        commonHeadTitle.setText("相册");
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 5 when the extra is missing; the value is passed unchanged to the second
            // level when a bucket is tapped.
            maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
        }
    }

    private void initData() {

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // The copy must be taken before any selection changes so onBackPressed can restore it.
        // addAll appends, so any entries already in mCheckedTemp stay there.
        PhotoAlbum.mCheckedTemp.addAll(PhotoAlbum.mCheckedUrlList);
        initLocalData();
        initViewByData();

    }

    private void initLocalData() {
        dataList = helper.getImagesBucketList(true);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
    }

    private void initViewByData() {
        gridView = (GridView) findViewById(R.id.photo_album_grid_view);
        adapter = new ImageBucketAdapter(PhotoAlbumFirstLevelActivity.this, dataList);
        gridView.setAdapter(adapter);
        /**
         * 点击选择相册列表图片监听器
         */
        gridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position,
                            long id
                    ) {
                        Intent intent = new Intent(PhotoAlbumFirstLevelActivity.this, PhotoAlbumSecondLevelActivity.class);
                        intent.putExtra("MaxPictureCount", maxPictureCount);
                        // The bucket's image list is cast to Serializable so it can travel as an
                        // extra, so the list must be serializable at runtime. The second level
                        // reads it back under the same key.
                        intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList.get(position).imageList);
                        // onActivityResult does not check the request code, so any RESULT_OK from
                        // a child finishes this screen.
                        startActivityForResult(intent, FINISH_CHOOSE_PHOTO);
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {

            // The child's data intent is passed on unchanged to whichever activity started this
            // one for a result.
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Request code for opening the second level. Because the field is static and not final, its
     * value is read on each tap.
     */
    public static int FINISH_CHOOSE_PHOTO = 100;

    @Override
    public void onBackPressed() {
        // Replaces the checked list with the copy taken in initData, then empties the copy. For
        // example, if the list held two URLs on entry and three when back is pressed, it is reset
        // to the original two.
        PhotoAlbum.mCheckedUrlList.clear();
        PhotoAlbum.mCheckedUrlList.addAll(PhotoAlbum.mCheckedTemp);
        PhotoAlbum.mCheckedTemp.clear();
        super.onBackPressed();
    }

    /**
     * Header back goes through onBackPressed, so the snapshot is restored and cleared as for
     * system back.
     */
    @OnClick(R.id.common_head_back)
    public void onClick() {
        onBackPressed();
    }
}
