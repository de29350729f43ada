/*
 * Collects user feedback, checks it and sends it through the presenter. The feedback is a question
 * type picked from a grid, free text, and a phone number or email. onCreate binds the views, then
 * initView fills a five-item type list, makes a grid tap mark exactly one item selected, and adds
 * a text watcher that updates the remaining-characters hint. On submit, onClick checks the fields
 * in a fixed order and stops at the first failure with a toast, then builds a FeedbackReq for the
 * presenter. The presenter reports back through onCommitFeedbackSuccess, which closes the screen,
 * or onCommitFeedbackFail, which only logs.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.requests.FeedbackReq;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.presentation.presenters.FeedbackPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.FeedbackPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.TestHeightGridView;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我要反馈页面.
 *
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter.FeedbackView, FeedbackPresenterImpl> implements FeedbackPresenter.FeedbackView, TextWatcher {
    private final static String TAG = "FeedbackActivity";
    /**
     * Backing list shared by the grid adapter and the item-click handler. Selection lives in each
     * Filter's isSelected flag, where 1 means selected.
     */
    List<Filter> mFilterList = new ArrayList<>();
    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;
    @Bind(R.id.tickets_common_head_ll)
    RelativeLayout ticketsCommonHeadLl;
    @Bind(R.id.question_type_grid)
    TestHeightGridView questionTypeGrid;
    /**
     * Built in initFilterAdapter before the grid listener can fire. The click handler calls
     * notifyDataSetChanged on it, so it must not be null by then.
     */
    PowerAdapter<Filter> questionGridAdapter;
    @Bind(R.id.feedback_edit_content_et)
    EditText feedbackEditContentEt;
    @Bind(R.id.edit_end_hint_tv)
    TextView editEndHintTv;
    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;
    @Bind(R.id.email_ll)
    LinearLayout emailLl;
    @Bind(R.id.commit_tv)
    TextView commitTv;
    @Bind(R.id.activity_feedback)
    ScrollView activityFeedback;
    @Bind(R.id.phone_edit)
    EditText phoneEdit;
    @Bind(R.id.mail_edit)
    EditText mailEdit;
    /**
     * 当前选中问题类型Filter
     */
    Filter mCurrentSelectedFilter = null;


    /**
     * 启动FeedbackActivity
     *
     * @param fromActivity
     */
    public static void goToFeedbackActivity(Activity fromActivity) {
        // Starts the screen with no extras. All state is built fresh in onCreate.
        Intent feedbackIntent = new Intent(fromActivity, FeedbackActivity.class);
        fromActivity.startActivity(feedbackIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Binding must follow setContentView so the ids resolve, and initView must come after
        // binding because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected FeedbackPresenterImpl createPresenter() {
        // Supplies the presenter, built with the shared MainThreadImp instance.
        return new FeedbackPresenterImpl(MainThreadImp.getInstance());
    }

    @Override
    public void onCommitFeedbackSuccess() {
        Toast.makeText(this, "提交成功, 感谢您的反馈", Toast.LENGTH_SHORT).show();
        // Closes the screen once the presenter reports that the submission went through.
        finish();
    }

    @Override
    public void onCommitFeedbackFail(String errorMessage) {
        // A failed submission is only logged. The screen stays open with the user's input intact
        // and no message is shown.
        Log.d(TAG, "errorMessage = " + errorMessage);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed text against 200. For example, "  hello  " trims to 5 characters, so
        // the hint reads 195.
        editEndHintTv.setText("您还可输入" + (200 - s.toString().trim().length()) + "字");
    }

    private void initView() {
        commonHeadTitle.setText("我要反馈");
        // The activity is its own TextWatcher. Only afterTextChanged does anything.
        feedbackEditContentEt.addTextChangedListener(this);
        initFilterAdapter();
        questionTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //程序可能会崩溃在这个地方，所以做了序号判断
                if (position < mFilterList.size()) {
                    // Sets the flag to 1 on the tapped item and 0 on every other item, so at most
                    // one type is selected. For example, tapping position 2 selects "下单流程" and
                    // clears the other four.
                    for (int i = 0; i < mFilterList.size(); i++) {
                        Filter filter = mFilterList.get(i);
                        filter.setIsSelected(i == position ? 1 : 0);
                    }
                    // Redraw so convert runs again and each tag's checked state matches the new
                    // flags.
                    questionGridAdapter.notifyDataSetChanged();
                    // Kept for the submit check and for the question type id in the request.
                    mCurrentSelectedFilter = mFilterList.get(position);
                }
            }
        });
    }

    private void initFilterAdapter() {
        // Five fixed question types. Nothing is picked until the user taps one, so
        // mCurrentSelectedFilter stays null until then.
        mFilterList.add(new Filter(0, "功能异常", "1"));
        mFilterList.add(new Filter(0, "功能意见", "2"));
        mFilterList.add(new Filter(0, "下单流程", "3"));
        mFilterList.add(new Filter(0, "闪退", "4"));
        mFilterList.add(new Filter(0, "其他", "5"));

        // convert checks tv_tag when isSelected is 1 and sets its text. A null item, or one with
        // an empty description, is skipped and its view is left as it was.
        questionGridAdapter = new PowerAdapter<Filter>(this, R.layout.feedback_question_item_layout, mFilterList) {
            @Override
            protected void convert(BaseViewHolder helper, Filter item) {
                if (item != null && !TextUtils.isEmpty(item.getFilterDesc())) {
                    helper.setChecked(R.id.tv_tag, item.getIsSelected() == 1 ? true : false);
                    helper.setText(R.id.tv_tag, item.getFilterDesc());
                }
            }
        };

        questionTypeGrid.setAdapter(questionGridAdapter);
        questionGridAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.commit_tv, R.id.common_head_back})
    public void onClick(View v) {
        // Only the back button and the submit button reach this method. Any other id falls through
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.common_head_back:
                //退出
                finish();
                break;
            case R.id.commit_tv:
                // The checks run in order: type, content, at least one contact, phone length, then
                // email format. Each failure shows a toast and returns before any request is
                // built.
                if (null == mCurrentSelectedFilter) {
                    Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Trimming makes content that is only whitespace count as empty.
                if (TextUtils.isEmpty(feedbackEditContentEt.getText().toString().trim())) {
                    Toast.makeText(this, "问题或者意见不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                //手机+邮箱不能都为空
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && TextUtils.isEmpty(mailEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请填写联系方式, 方便我们回复您", Toast.LENGTH_SHORT).show();
                    return;
                }

                //手机号不为空时  验证手机号长度
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && phoneEdit.getText().toString().trim().length() != 11) {
                    // Only the length of the trimmed phone text is checked, so any 11-character
                    // entry passes. An empty phone is allowed when an email is given.
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                //邮箱不为空时  验证邮箱格式
                if (!TextUtils.isEmpty(mailEdit.getText().toString().trim())
                        && !isMailFormat(mailEdit.getText().toString().trim())) {
                    // An empty email is allowed when a phone number is given. A non-empty email
                    // must satisfy isMailFormat.
                    Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                FeedbackReq feedbackReq = new FeedbackReq();
                // A logged-in user's card number is sent as text, otherwise a fixed card string is
                // sent.
                feedbackReq.setCardNo(User.getInstance().isLogin() ? (User.getInstance().getCardNo() + "") : "192928");
                feedbackReq.setQuestionTypeId(mCurrentSelectedFilter.getFilterId());
                // Content, phone and email are sent as typed, untrimmed, although the checks above
                // used trimmed values.
                feedbackReq.setFeedbackContent(feedbackEditContentEt.getText().toString());
                feedbackReq.setPhone(phoneEdit.getText().toString());
                feedbackReq.setEmail(mailEdit.getText().toString());

                Log.d(TAG, "feedbackReq = " + feedbackReq.toString());
                // The outcome arrives through onCommitFeedbackSuccess or onCommitFeedbackFail.
                mPresenter.commitFeedbackData(feedbackReq);
                break;
            default:
                break;
        }
    }

    /**
     * 验证邮箱格式
     *
     * @param mailStr
     */
    private boolean isMailFormat(String mailStr) {
        // Empty or null input is rejected before matching.
        if (TextUtils.isEmpty(mailStr)) {
            return false;
        }

        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(mailStr);

        return matcher.matches();
    }
}
