/*
 * A plugin tile that overlays an update state on itself according to a PluginInfo and the local
 * mUpdating flag. It shows nothing, an update button, or a circular progress layer with a close
 * icon. Clicking update sets mUpdating, redraws through refreshLayer and starts a download through
 * the cloud manager. The download listener posts progress and completion as Handler messages, so
 * the widgets are only touched on the handler's thread. On success the info is marked as up to
 * date and the owner is told through PluginInfoChangeListener. setPluginInfo must be called before
 * any refresh, since refreshLayer reads mPluginInfo without a null check.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velralio.android.tickets.R;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.cloud.listener.StartDownloadListener;

public class PluginModuleView extends RelativeLayout {

    private Context mContext;
    private ElongCloudManager mElongCloudManager;

    private PluginInfo mPluginInfo;
    private PluginInfoChangeListener mPluginInfoChangeListener;
    private Drawable mDisableDrawable;
    private Drawable mUpdateDrawable;

    private RelativeLayout mUpdatingLayout;
    private Button mUpdateButton;
    private CircleProgressBar mUpdateProgressBar;
    private ImageView mCloseUpdateButton;

    private boolean mUpdating = false;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the view. Message 0 carries a progress percentage and message 1 carries the success
     * flag, as posted by PluginDownloadListener.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    int percentage = (Integer) msg.obj;
                    mUpdateProgressBar.setProgress(percentage);
                    break;
                }
                case 1: {
                    boolean isSucceed = (Boolean) msg.obj;
                    if (isSucceed) {
                        // Clearing need-update before refreshLayer sends the tile into its plain
                        // branch, which hides both the button and the progress layer.
                        mPluginInfo.setIsNeedUpdate(false);
                        mUpdating = false;
                        refreshLayer();
                        if (mPluginInfoChangeListener != null) {
                            mPluginInfoChangeListener.onPluginInfoChanged(mPluginInfo);
                        }
                        Toast.makeText(mContext.getApplicationContext(), "更新完成", Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure need-update stays true, so refreshLayer shows the update
                        // button again and the user can retry.
                        mUpdating = false;
                        refreshLayer();
                        Toast.makeText(mContext.getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    public PluginModuleView(Context context) {
        this(context, null);
    }

    public PluginModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Shared manager instance obtained once per view and used for every download it starts.
        mElongCloudManager = ElongCloudManager.getInstance(context);

        mUpdateButton = new Button(context);
        LayoutParams updateButtonLayoutParams = new LayoutParams(dip2px(48), dip2px(24));
        // In addRule, -1 is RelativeLayout.TRUE, which switches the rule on.
        updateButtonLayoutParams.addRule(CENTER_IN_PARENT, -1);
        mUpdateButton.setLayoutParams(updateButtonLayoutParams);
        mUpdateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_plugin_module_view_normal));
        mUpdateButton.setPadding(0, 0, 0, 0);
        mUpdateButton.setTextColor(getResources().getColor(R.color.white));
        mUpdateButton.setTextSize(14);
        mUpdateButton.setGravity(Gravity.CENTER);
        mUpdateButton.setText("更新");

        // The updating layer fills the tile, with the progress ring centred and the close icon 7dp
        // in from the top-right corner.
        mUpdatingLayout = new RelativeLayout(context);
        LayoutParams updateLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mUpdatingLayout.setLayoutParams(updateLayoutLayoutParams);
        mCloseUpdateButton = new ImageView(context);
        LayoutParams closeUpdateButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeUpdateButtonLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
        closeUpdateButtonLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        closeUpdateButtonLayoutParams.rightMargin = dip2px(7);
        closeUpdateButtonLayoutParams.topMargin = dip2px(7);
        mCloseUpdateButton.setLayoutParams(closeUpdateButtonLayoutParams);
        mCloseUpdateButton.setImageResource(R.drawable.icon_close_small);
        mUpdateProgressBar = new CircleProgressBar(context);
        LayoutParams updateProgressBarLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        updateProgressBarLayoutParams.addRule(CENTER_IN_PARENT, -1);
        mUpdateProgressBar.setLayoutParams(updateProgressBarLayoutParams);
        mUpdatingLayout.addView(mUpdateProgressBar);
        mUpdatingLayout.addView(mCloseUpdateButton);

        // The updating layer is added last, so it draws above the button. Both start GONE until
        // refreshLayer decides.
        addView(mUpdateButton);
        addView(mUpdatingLayout);

        mUpdateButton.setVisibility(GONE);
        mUpdatingLayout.setVisibility(GONE);

        mUpdateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPluginInfo != null) {
                    // The flag is set and the layer shown before the download starts, so the
                    // progress ring is visible when the first progress message arrives. A new
                    // listener is created for each click.
                    mUpdating = true;
                    refreshLayer();
                    mElongCloudManager.startDownload(new PluginDownloadListener(), mPluginInfo);
                }
            }
        });

        mCloseUpdateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPluginInfo != null) {
                    // Only hides the progress layer and brings back the update button. Nothing
                    // here stops the download, so a later completion message still updates the
                    // tile.
                    mUpdating =false;
                    refreshLayer();
                }
            }
        });
    }

    public void setPluginInfo(PluginInfo pluginInfo, PluginInfoChangeListener pluginInfoChangeListener) {
        mPluginInfo = pluginInfo;
        mPluginInfoChangeListener = pluginInfoChangeListener;
        // Applies the new state at once; pluginInfo must be non-null.
        refreshLayer();
    }

    public void setDisableLayerBackground(Drawable drawable) {
        // Takes effect only at the next refreshLayer.
        mDisableDrawable = drawable;
    }

    public void setUpdateLayerBackground(Drawable drawable) {
        mUpdateDrawable = drawable;
    }

    /**
     * Disabled wins over needs-update. A disabled plugin gets the disable background and no
     * controls. A plugin needing update gets the update background with either the progress layer
     * (mUpdating) or the button. Otherwise there is no background and no controls.
     */
    public void refreshLayer() {
        if (mPluginInfo.getDisable()) {
            if (mDisableDrawable != null) {
                setBackgroundDrawable(mDisableDrawable);
            } else {
                setBackgroundDrawable(null);
            }
            mUpdateButton.setVisibility(GONE);
            mUpdatingLayout.setVisibility(GONE);
        } else if (mPluginInfo.getIsNeedUpdate()) {
            if (mUpdating) {
                if (mUpdateDrawable != null) {
                    setBackgroundDrawable(mUpdateDrawable);
                } else {
                    setBackgroundDrawable(null);
                }
                mUpdateButton.setVisibility(GONE);
                mUpdatingLayout.setVisibility(VISIBLE);
            } else {
                if (mUpdateDrawable != null) {
                    setBackgroundDrawable(mUpdateDrawable);
                } else {
                    setBackgroundDrawable(null);
                }
                mUpdateButton.setVisibility(VISIBLE);
                mUpdatingLayout.setVisibility(GONE);
            }
        } else {
            setBackgroundDrawable(null);
            mUpdateButton.setVisibility(GONE);
            mUpdatingLayout.setVisibility(GONE);
        }
    }

    /**
     * Sets the flag without redrawing, so call refreshLayer afterwards.
     */
    public void setUpdating(boolean isUpdating) {
        mUpdating = isUpdating;
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 48dp gives 96.5, truncated to 96; at
        // density 1.5, 7dp gives exactly 10.5 plus 0.5, so 11.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setProgress(int progress) {
        // Updates the ring directly, so unlike the message path it must be called on the UI
        // thread.
        mUpdateProgressBar.setProgress(progress);
    }

    private class PluginDownloadListener implements StartDownloadListener {

        /**
         * 更新完成
         * @param filePath          新插件所在路径
         * @param pluginPackageName 插件的包名
         * @param isComplete        是否完成(是否成功)
         */
        @Override
        public void onDownloadComplete(String filePath, String pluginPackageName, boolean isComplete) {
            // Completion arrives through the download listener, so it is handed to mHandler rather
            // than touching views here; the boolean is boxed into obj.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = isComplete;
            mHandler.sendMessage(msg);
        }

        /**
         * @param percentage 百分比进度
         */
        @Override
        public void progressChange(int percentage) {
            // Progress is forwarded the same way, boxed as an Integer that handleMessage unboxes.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = percentage;
            mHandler.sendMessage(msg);
        }
    }

    public interface PluginInfoChangeListener {
        /**
         * Called on the handler's thread after a successful update, with the PluginInfo already
         * marked as needing no update.
         */
        void onPluginInfoChanged(PluginInfo pluginInfo);
    }
}
