/*
 * Custom tile that shows a home-page subject's title, subtitle and image. Each constructor leads
 * into the three-argument one, which inflates the tile layout into this view, binds the three
 * views, and prepares options for the image loader with memory and disk caching. setData then
 * fills the views from one subject, loading a remote image when a URL is given and otherwise
 * picking a bundled icon by title.
 */
package com.velralio.android.tickets.presentation.ui.customview.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeModuleBig extends RelativeLayout {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.iv_img)
    ImageView ivImg;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public HomeModuleBig(Context context) {
        this(context, null);
    }


    public HomeModuleBig(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeModuleBig(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true so the inflated children become children of this layout, which
        // ButterKnife.bind(this) then searches; binding before inflation would find no views.
        LayoutInflater.from(context).inflate(R.layout.home_module_big_view, this, true);
        ButterKnife.bind(this);
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void setData(HomePageResponseData.Subject model) {
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null to setText.
        tvTitle.setText("" + model.mainTitle);
        tvSubTitle.setText("" + model.subTitle);
        if (TextUtils.isEmpty(model.imageUrl)) {
            switch (model.mainTitle) {
                case "天天特价":
                    ivImg.setImageResource(R.drawable.home_icon_onsale);
                    break;
                case "我的附近":
                    ivImg.setImageResource(R.drawable.home_icon_nearby);
                    break;
                case "海外门票":
                    ivImg.setImageResource(R.drawable.home_icon_oversea);
                    break;
                default:
                    break;
            }
        } else {
            mImageLoader.displayImage(model.imageUrl, ivImg, mOptions);
        }
    }
}
