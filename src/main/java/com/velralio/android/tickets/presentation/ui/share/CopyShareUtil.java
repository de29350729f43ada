/*
 * Copies text to the system clipboard and confirms it with a short toast. A lazily created
 * singleton keeps one ClipboardManager, which it fetches from the context passed to the first
 * createInstance call, so createInstance must run before shareTextToCopy.
 */
package com.velralio.android.tickets.presentation.ui.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 剪贴工具
 */
public class CopyShareUtil {

    private static CopyShareUtil mCopyShareUtil;
    private static ClipboardManager mClipboardManager;

    private CopyShareUtil() {
    }

    public static CopyShareUtil createInstance(Context context) {
        if (mCopyShareUtil == null) {
            mCopyShareUtil = new CopyShareUtil();
        }
        if (mClipboardManager == null) {
            // Only the first context ever passed here supplies the manager; contexts passed later
            // are ignored.
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return mCopyShareUtil;
    }

    @SuppressWarnings("deprecation")
    public void shareTextToCopy(Context context, String shareText) {
        mClipboardManager.setText(shareText);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
