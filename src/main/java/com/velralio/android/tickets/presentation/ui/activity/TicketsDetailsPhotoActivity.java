/*
 * Shows a full-screen browser for a list of images. A caller starts it through one of the
 * browseScenicImages helpers, which put a list of strings and, optionally, a start index into the
 * intent. onCreate inflates and binds the layout, then initData reads those extras and hands the
 * list to an ImageBrowseAdapter inside the ViewPager. It then shows an "n/total" counter and moves
 * to the start page. Page changes update the counter and record a click event. Tapping an image,
 * the pager's parent or the root closes the screen.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.adapter.ImageBrowseAdapter;

import java.io.Serializable;
import java.util.List;

public class TicketsDetailsPhotoActivity extends Activity{

    private static final String BUNDLE_KEY_SCENIC_IMAGE_LIST = "scenicImageList";
    private static final String BUNDLE_KEY_SCENIC_IMAGE_INDEX = "scenicImageIndex";
    @Bind(R.id.tv_page_num)
    TextView tvPageNum;

    /**
     * Set from the intent extra. It is null when the extra is absent, in which case the pager gets
     * no adapter and no page listener is attached.
     */
    private List<String> mImageList;

    /**
     * Zero-based page to show first; defaults to 0 when the caller gave no index.
     */
    private int mIndex = 0;

    private ImageBrowseAdapter mImageViewAdapter;

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_pic_desc)
    TextView tvPicDesc;
    @Bind(R.id.ll_viewpager_parent)
    LinearLayout llViewpagerParent;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;

    private void initContentView() {
        setContentView(R.layout.activity_tickets_details_photo);
        // Binding must follow setContentView because it looks the views up in the layout just
        // inflated, and initData uses the fields it fills.
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initData();
    }

    private void initData() {
        mImageList = (List<String>) getIntent().getSerializableExtra(BUNDLE_KEY_SCENIC_IMAGE_LIST);
        mIndex = getIntent().getIntExtra(BUNDLE_KEY_SCENIC_IMAGE_INDEX, 0);

        if(mImageList != null) {
            mImageViewAdapter = new ImageBrowseAdapter(this, mImageList);
            mImageViewAdapter.setOnImageClickListener(new ImageBrowseAdapter.OnImageClickListener() {
                @Override
                public void onImageClick() {
                    finish();
                }
            });
            viewPager.setAdapter(mImageViewAdapter);
            if (null != mImageList) {
                // The counter is one-based: start index 2 with 5 images shows "3/5".
                tvPageNum.setText(mIndex + 1 + "/" + mImageList.size());
            }
            setListener();
            // Runs after setAdapter so the index refers to a page the pager already knows about.
            viewPager.setCurrentItem(mIndex);
        }

    }

    private void setListener() {
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is zero-based, so position 2 of 5 images shows "3/5". The list is
                // non-null here because this listener is only set when it is.
                tvPageNum.setText(position + 1 + "/" + mImageList.size());
                TicketMVTTools.recordClickEvent("spotDetailPage", "sweep_openpicture");
            }
        });
    }

    @OnClick({R.id.fl_root, R.id.ll_viewpager_parent})
    public void onClick(View view) {
        // Both bound containers close the viewer; any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_viewpager_parent:
            case R.id.fl_root:
                finish();
                break;
        }
    }


    /**
     * 从头开始浏览
     *
     * @param activity
     * @param imageList
     */
    public static void browseScenicImages(Activity activity, List<String> imageList) {
        // No index extra is added, so initData falls back to page 0.
        Intent intent = new Intent(activity, TicketsDetailsPhotoActivity.class);
        // The cast requires a List that is Serializable, such as ArrayList; any other kind throws
        // ClassCastException here.
        intent.putExtra(BUNDLE_KEY_SCENIC_IMAGE_LIST, (Serializable)imageList);
        activity.startActivity(intent);
    }

    /**
     * 指定某个图片浏览
     *
     * @param activity
     * @param imageList
     */
    public static void browseScenicImages(Activity activity, List<String> imageList, int indexPic) {
        Intent intent = new Intent(activity, TicketsDetailsPhotoActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENIC_IMAGE_LIST, (Serializable)imageList);
        // indexPic is zero-based and becomes mIndex in initData.
        intent.putExtra(BUNDLE_KEY_SCENIC_IMAGE_INDEX, indexPic);
        activity.startActivity(intent);
    }
}
