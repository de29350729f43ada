/*
 * Tests the feedback screen reached from the home page icon. fromHome opens the home page and taps
 * the icon; pickType and type fill the form, and assertCommitSays taps submit and reads the latest
 * toast. A valid submission must finish the screen and reach the test server. An invalid one shows
 * the message for the first failed check and sends nothing.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void feedbackFromTheHomeIconIsSentAndKeptByTheServer() {
        FeedbackActivity feedback = fromHome();
        // Grid position 3 is sent to the server as question type "4".
        pickType(feedback, 3);
        type(feedback, R.id.feedback_edit_content_et, "下单后没有收到短信");
        // The counter counts down from 200: the nine characters typed leave 191.
        assertEquals("您还可输入191字", ((TextView) feedback.findViewById(R.id.edit_end_hint_tv)).getText().toString());
        type(feedback, R.id.phone_edit, "13800138000");
        TicketHomeActivityTest.tap(feedback.findViewById(R.id.commit_tv));

        await("the success toast", () -> "提交成功, 感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        List<JSONObject> kept = server.feedback();
        assertEquals(1, kept.size());
        assertEquals("4", kept.get(0).getString("questionTypeId"));
        assertEquals("下单后没有收到短信", kept.get(0).getString("feedbackContent"));
        // The card number sent comes from the signed-in state that the home page opened with, not
        // from anything typed on the form.
        assertEquals("192928", kept.get(0).getString("cardNo"));
    }

    @Test
    public void theFiveChecksRunInOrder() {
        FeedbackActivity feedback = fromHome();
        // Each tap fixes one field and expects the next check's message: type, then non-blank
        // content, then a contact.
        assertCommitSays(feedback, "请选择问题类型");
        pickType(feedback, 0);
        type(feedback, R.id.feedback_edit_content_et, "   ");
        assertCommitSays(feedback, "问题或者意见不能为空");
        type(feedback, R.id.feedback_edit_content_et, "页面打不开");
        assertCommitSays(feedback, "请填写联系方式, 方便我们回复您");
        // With both a phone and an email given, the phone is checked first; after the phone is
        // cleared, the email check reports.
        type(feedback, R.id.phone_edit, "1380013");
        type(feedback, R.id.mail_edit, "me@example");
        assertCommitSays(feedback, "手机号格式不正确");
        type(feedback, R.id.phone_edit, "");
        assertCommitSays(feedback, "邮箱格式不正确");
        assertFalse(feedback.isFinishing());
        // No failed check may leave the screen or send anything to the server.
        assertTrue(server.feedback().isEmpty());
    }

    private FeedbackActivity fromHome() {
        TicketHomeActivity home = TicketHomeActivityTest.open();
        TicketHomeActivityTest.tap(home.findViewById(R.id.feedBackImg));
        return (FeedbackActivity) next(home);
    }

    private static void pickType(FeedbackActivity feedback, int position) {
        AdapterView<?> grid = (AdapterView<?>) feedback.findViewById(R.id.question_type_grid);
        // The clicked child is passed as the view, so the grid must already be laid out when this
        // runs.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void type(FeedbackActivity feedback, int id, String text) {
        ((EditText) feedback.findViewById(id)).setText(text);
    }

    private static void assertCommitSays(FeedbackActivity feedback, String message) {
        TicketHomeActivityTest.tap(feedback.findViewById(R.id.commit_tv));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
