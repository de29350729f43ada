/*
 * Robolectric tests of the ticket comment editor. They cover entry from the order list and from
 * the host intent, rating and text checks, and the success screen, which reopens the editor for
 * the tickets still to comment and posts a CommentPublishResult on back. They also cover album
 * picking capped at nine photos, the camera permission, upload failure and the real-name notice.
 * completedOrder sets up orders for spot 6889 that the server has marked paid and completed, and
 * results are checked by calling the server's comment endpoints through call. Picked photos are
 * read back from PhotoAlbum's static lists, and some tests fill those lists directly to stage an
 * upload.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.CommentPublishResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketCommentPublishActivityTest extends AppTest {

    /**
     * Card number the member's comment list is queried by. Every test that reads it calls signIn
     * first.
     */
    static final String CARD = "880000001";

    @Test
    public void commentButtonOfACompletedOrderOpensTheEditorAndPublishes() throws Exception {
        signIn();
        String order = completedOrder(90123);
        Activity list = start(OrderListActivity.class, new Intent());
        await("the comment button", () -> shows(list, "去点评"));
        // withText finds the view showing that text within the list's window.
        withText(list.getWindow().getDecorView(), "去点评").performClick();
        TicketCommentPublishActivity editor = (TicketCommentPublishActivity) next(list);
        await("the editor for the one ticket", () -> shows(editor, "云栖古镇"));
        RatingBar rating = editor.findViewById(R.id.ping_fen_rating_bar);
        rating.setRating(2);
        assertTrue(shows(editor, "吐槽"));
        // The word shown beside the stars follows the rating: one word at two stars and another at
        // five.
        rating.setRating(5);
        assertTrue(shows(editor, "推荐"));
        ((EditText) editor.findViewById(R.id.comment_edit_content_et)).setText("  山路好走，石窟壮观 ");
        assertTrue(shows(editor, "您还可输入191字"));
        GridView tags = editor.findViewById(R.id.filter_tg_gv);
        // Selecting the first tag is why exactly one tag comes back in commentTagList.
        tags.performItemClick(null, 0, 0);
        tap(editor.findViewById(R.id.submit_comment));
        // Success means the editor has started the next screen and is finishing.
        await("the success screen", () -> shadowOf(editor).getNextStartedActivity() != null && editor.isFinishing());
        JSONObject mine = call("scenery/comment/getMemberCommentList", "cardNo", CARD).getJSONArray("commentList").getJSONObject(0);
        assertEquals(5, mine.getIntValue("score"));
        assertEquals("山路好走，石窟壮观", mine.getString("content"));
        assertEquals(1, mine.getJSONArray("commentTagList").size());
        // The server's fill-in data for the order now marks its first ticket as commented.
        assertTrue(call("scenery/comment/getCommentFillInData", "sceneryId", "6889", "orderId", order)
                .getJSONArray("commentFillItemList").getJSONObject(0).getBooleanValue("hasCommented"));
    }

    @Test
    public void successScreenReopensTheEditorForTheNextTicketThenPostsThePublishedEvent() throws Exception {
        signIn();
        String order = completedOrder(90123, 90128);
        // With two tickets and un_comment_count 2, the editor opens on the list of tickets to
        // comment rather than on one ticket.
        Activity editor = start(TicketCommentPublishActivity.class, hostIntent(order, 2));
        await("the to-comment list", () -> editor.findViewById(R.id.tickets_comment_lv) != null
                && ((ListView) editor.findViewById(R.id.tickets_comment_lv)).getChildCount() == 2);
        ListView tickets = editor.findViewById(R.id.tickets_comment_lv);
        // A row's wait_comment_rb selects which ticket the comment is for.
        tickets.getChildAt(0).findViewById(R.id.wait_comment_rb).performClick();
        publish(editor, 4, "亲子游很合适");
        await("the success screen", editor::isFinishing);
        Activity success = next(editor);
        assertTrue(shows(success, "发表成功") && shows(success, "感谢您的点评"));
        // The success screen closes itself after a delay and starts the editor again.
        await("the automatic return after 3 s", success::isFinishing);
        Activity again = next(success);
        // The reopened list shows one row already commented and one still waiting.
        await("the list with the commented ticket", () -> shows(again, "已点评") && shows(again, "待点评"));
        ListView rows = again.findViewById(R.id.tickets_comment_lv);
        rows.getChildAt(1).findViewById(R.id.wait_comment_rb).performClick();
        publish(again, 3, "儿童票划算");
        await("the second success screen", again::isFinishing);
        Activity last = next(again);
        // Registering only around the back press means published holds just an event posted during
        // it. The default delivery runs on the posting thread, so it is set before the assertions.
        EventBus.getDefault().register(this);
        last.onBackPressed();
        EventBus.getDefault().unregister(this);
        assertEquals(order, published.orderId);
        // Back from the last success screen posts the event and starts no further screen.
        assertEquals(null, shadowOf(last).getNextStartedActivity());
        assertEquals(2, call("scenery/comment/getMemberCommentList", "cardNo", CARD).getIntValue("commentCount"));
    }

    /**
     * Set by onPublished, and still null if no event arrived while this test was registered.
     */
    private CommentPublishResult published;

    @Subscribe
    public void onPublished(CommentPublishResult result) {
        published = result;
    }

    @Test
    public void publishNeedsARatingThenAText() throws Exception {
        Activity editor = hostOpensEditor(completedOrder(90123));
        tap(editor.findViewById(R.id.submit_comment));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择评分再发表评论"));
        // The first dialog is dismissed before the second check, which again reads the latest
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        ((RatingBar) editor.findViewById(R.id.ping_fen_rating_bar)).setRating(1);
        ((EditText) editor.findViewById(R.id.comment_edit_content_et)).setText("   ");
        tap(editor.findViewById(R.id.submit_comment));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请填写游玩感受后再发表评论"));
        // Neither failed check closes the editor.
        assertFalse(editor.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, as the start command runs the app
    public void albumPhotosUpToNineUploadFirstThenPublishWithTheComment() throws Exception {
        // Storage permissions are granted so the album screens can read the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 10; i++) {
            inMediaStore("Camera", "p" + i + ".jpg");
        }
        inMediaStore("Screenshots", "shot.jpg");
        signIn();
        Activity editor = hostOpensEditor(completedOrder(90123));
        GridView thumbs = editor.findViewById(R.id.ticket_choose_img_gv);
        // The 600 ms idle passes the double-tap guard before the first grid cell, the add cell, is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        thumbs.performItemClick(null, 0, 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(popup, "从相册中选择").performClick();
        Activity buckets = next(editor);
        // The picker is told the cap: nine photos in total.
        assertEquals(9, buckets.getIntent().getIntExtra("MaxPictureCount", 0));
        GridView bucketGrid = buckets.findViewById(R.id.photo_album_grid_view);
        assertEquals(2, bucketGrid.getAdapter().getCount());
        bucketGrid.performItemClick(null, 0, 0);
        Activity photos = next(buckets);
        GridView photoGrid = photos.findViewById(R.id.ticket_comment_photo_list_grid_view);
        for (int i = 0; i < 10; i++) {
            // The tenth click goes past the cap of nine and raises the toast checked below.
            photoGrid.getAdapter().getView(i, null, photoGrid).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        tap(photos.findViewById(R.id.common_head_finish));
        // Results are passed back by hand at each level: the photo screen's result to the buckets
        // screen, which then finishes, and the buckets screen's result to the editor.
        shadowOf(buckets).receiveResult(new Intent(buckets, PhotoAlbumSecondLevelActivity.class), shadowOf(photos).getResultCode(),
                shadowOf(photos).getResultIntent());
        assertTrue(buckets.isFinishing());
        shadowOf(editor).receiveResult(new Intent(editor, PhotoAlbumFirstLevelActivity.class), shadowOf(buckets).getResultCode(),
                shadowOf(buckets).getResultIntent());
        // Nine photos fill the grid, with a decoded bitmap for each.
        await("nine thumbnails", () -> thumbs.getAdapter().getCount() == 9 && PhotoAlbum.mCheckedBitmapList.size() == 9);
        assertFalse(PhotoAlbum.mCheckedBitmapList.contains(null)); // the photos are decoded
        View first = thumbs.getAdapter().getView(0, null, thumbs);
        first.findViewById(R.id.iv_ticket_item_delete).performClick();
        // After deleting one photo the grid still has nine cells, made up of the eight photos and
        // the add cell again.
        await("eight thumbnails and the add cell", () -> thumbs.getAdapter().getCount() == 9 && PhotoAlbum.mCheckedBitmapList.size() == 8);
        publish(editor, 5, "照片很多");
        await("the success screen", editor::isFinishing);
        JSONObject mine = call("scenery/comment/getMemberCommentList", "cardNo", CARD).getJSONArray("commentList").getJSONObject(0);
        assertEquals(8, mine.getJSONArray("imageUrlList").size());
        // Only the eight remaining photos are uploaded and attached to the comment.
        assertEquals(8, server.uploadedImages());
    }

    @Test
    public void cameraAsksForItsPermissionFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity editor = hostOpensEditor(completedOrder(90123));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((GridView) editor.findViewById(R.id.ticket_choose_img_gv)).performItemClick(null, 0, 0);
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照").performClick();
        // Choosing the camera first requests the CAMERA permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void uploadFailureToast() throws Exception {
        Activity editor = hostOpensEditor(completedOrder(90123));
        // The photo is staged straight into PhotoAlbum's URL list, so publishing has to upload it
        // first.
        PhotoAlbum.mCheckedUrlList.add(photo(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg")).getPath());
        // With the server stopped, the upload fails before any comment is sent, and the editor
        // stays open.
        server.stop();
        publish(editor, 4, "断网了");
        await("the upload failure toast", () -> "上传图片失败, 请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void realNameNoticeTriesTheHostBindScreenAndTheRetryReusesTheUploadedPhotos() throws Exception {
        signIn();
        // With the card's phone unbound, publishing is answered with the real-name notice.
        server.setPhoneBound(CARD, false);
        Activity editor = hostOpensEditor(completedOrder(90123));
        PhotoAlbum.mCheckedUrlList.add(photo(new File(Environment.getExternalStorageDirectory(), "DCIM/b.jpg")).getPath());
        publish(editor, 4, "需要实名");
        await("the real-name notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名认证通知"));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证").performClick();
        Intent bind = shadowOf(editor).getNextStartedActivity();
        // The notice's confirm button starts the host's bind screen by class name, on its bind
        // page.
        assertEquals("com.velralio.myelong.activity.modifyphonenum.ModifyPhoneTabActivity", bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBindPage", false));
        server.setPhoneBound(CARD, true);
        tap(editor.findViewById(R.id.submit_comment));
        await("the success screen", editor::isFinishing);
        JSONObject mine = call("scenery/comment/getMemberCommentList", "cardNo", CARD).getJSONArray("commentList").getJSONObject(0);
        assertEquals(1, mine.getJSONArray("imageUrlList").size());
        // After the phone is bound, the retry publishes with one image, and the upload count stays
        // at one, so the photo uploaded on the first try is reused rather than sent again.
        assertEquals(1, server.uploadedImages());
    }

    // ---- helpers ----

    /** The host's own entry: the comment screen started with its extras. */
    private Activity hostOpensEditor(String order) {
        Activity editor = start(TicketCommentPublishActivity.class, hostIntent(order, 1));
        // The editor is ready once it shows the spot's name.
        await("the editor", () -> shows(editor, "云栖古镇"));
        return editor;
    }

    /**
     * Builds the extras a host app passes: spot, order, how many tickets are still uncommented,
     * and the source flag the editor reads.
     */
    private static Intent hostIntent(String order, int unCommented) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCommentPublishActivity.class);
        intent.putExtra("scenery_id", "6889");
        intent.putExtra("order_id", order);
        intent.putExtra("un_comment_count", unCommented);
        intent.putExtra("comment_from", TicketCommentPublishActivity.COMMENT_FROM_ELONG_TICKET_APP);
        return intent;
    }

    private static void publish(Activity editor, int stars, String text) {
        ((RatingBar) editor.findViewById(R.id.ping_fen_rating_bar)).setRating(stars);
        ((EditText) editor.findViewById(R.id.comment_edit_content_et)).setText(text);
        // tap lets the double-tap guard pass, so repeated publishes from one test still go
        // through.
        tap(editor.findViewById(R.id.submit_comment));
    }

    /** A tap after the screens' 500 ms double-tap guard. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** An order for spot 6889, paid and travelled on the server. */
    private String completedOrder(int... ticketIds) throws Exception {
        String id = placeOrder("6889", ticketIds);
        // Both server marks are asserted, so a setup failure stops the test here rather than
        // later.
        assertTrue(server.markPaid(id) && server.markCompleted(id));
        return id;
    }

    private JSONObject call(String name, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        // kv holds key, value pairs in turn. An odd count throws on kv[i + 1], and a key that is
        // not a String throws on the cast.
        for (int i = 0; i < kv.length; i += 2) {
            body.put((String) kv[i], kv[i + 1]);
        }
        return callServer(name, body);
    }

    /** A real JPEG at the path. */
    static File photo(File f) throws Exception {
        f.getParentFile().mkdirs();
        // ImageIO writes a 64×48 RGB image, so the file decodes as a real JPEG.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** A photo the device's media store lists in the album (bucket), with its JPEG on storage. */
    static void inMediaStore(String album, String name) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + album + "/");
        // Using the album name's hashCode as BUCKET_ID puts every photo of one album in the same
        // bucket.
        row.put(MediaStore.Images.Media.BUCKET_ID, album.hashCode());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The media store assigns the file path, so it is read back from DATA and the JPEG is
        // written at that path.
        try (Cursor c = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            photo(new File(c.getString(0)));
        }
    }

}
