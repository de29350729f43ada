/*
 * A quantity stepper built from an inflated layout holding a minus image, an editable number field
 * and a plus image. Every change, whether typed, made by a button or set through setNum, ends up
 * as text in the field. The text watcher then parses it, clamps it into minNum..maxNum, stores it
 * in num, enables or disables the two buttons and calls the OnNumChangeListener, which is called
 * from nowhere else. The button handler moves num by one and writes it back as text. The minimum
 * and maximum setters recheck the button states at once against the current text.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;

/**
 * 自定义布局：数字控制器
 */
public class NumberControlView extends LinearLayout {

    private String TAG = "NumberControlView";

    ImageView addButton;
    ImageView subButton;
    EditText editText;

    Context context;
    OnNumChangeListener onNumChangeListener;
    /**
     * Mirrors the last value accepted by the watcher or computed by the button handler; the
     * constructor starts it at 1 whatever text the layout supplies.
     */
    int num;
    int minNum = 1;
    int maxNum = Integer.MAX_VALUE;
    /**
     * Set to true by either button and back to false only by setNum, so typed edits after a click
     * leave it true; read through isChangedByButtonClick.
     */
    boolean isButtonClick = false;

    public NumberControlView(Context context) {
        this(context, null);
    }

    public NumberControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as the root attaches the children, which initView then looks
        // up, so initView must run after this line.
        LayoutInflater.from(context).inflate(R.layout.number_control_layout, this);
        num = 1;

        initView();
    }

    private void initView() {
        addButton = (ImageView) findViewById(R.id.add_button);
        subButton = (ImageView) findViewById(R.id.sub_button);
        editText = (EditText) findViewById(R.id.nuber_edit);

        setViewListener();
    }

    /**
     * 设置初始值
     */
    public void setNum(int defualtNum) {
        // Cleared before setText because setText runs afterTextChanged synchronously, and a
        // listener asking isChangedByButtonClick during that callback should see false.
        isButtonClick = false;
        editText.setText(String.valueOf(defualtNum));
    }

    /**
     * 设置最小number，默认为1
     */
    public void setMinNum(int minNum) {
        this.minNum = minNum;
        try {
            // Text at or below the new minimum disables minus, for example text "3" with minNum 3.
            // Unparsable text such as an empty field is caught and logged, and the button keeps
            // its state.
            if (Integer.parseInt(editText.getText().toString()) <= minNum) {
                subButton.setEnabled(false);
            } else {
                subButton.setEnabled(true);
            }
        } catch (Exception e) {
            Log.d(TAG, "e = " + e.toString());
        }
    }

    /**
     * 设置最大number，默认为Integer.MAX_VALUE
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        try {
            // Same check for plus: text "10" with maxNum 10 disables it, and a parse failure only
            // logs.
            if (Integer.parseInt(editText.getText().toString()) >= maxNum) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
        } catch (Exception e) {
            Log.d(TAG, "e = " + e.toString());
        }
    }

    /**
     * 获取最大number，默认为Integer.MAX_VALUE
     */
    public int getMaxNum() {
        return maxNum;
    }

    /**
     * 获取当前的number
     */
    public int getNum() {
        // An empty field reads as 1, not as minNum; other text is parsed as it stands.
        return !TextUtils.isEmpty(editText.getText().toString()) ? Integer.parseInt(editText.getText().toString()) : 1;
    }

    /**
     * 设置文本文字大小
     */
    public void setTextSize(int spValue) {
        editText.setTextSize(spValue);
    }

    /**
     * 设置输入框背景图片
     */
    public void setNumberEditDrawable(Drawable editBgDrawable) {
        editText.setBackgroundDrawable(editBgDrawable);
    }

    /**
     * 设置输入框背景图片
     */
    public void setNumberEditBgResource(int editBgResource) {
        editText.setBackgroundResource(editBgResource);
    }

    /**
     * 设置输入框背景颜色
     */
    public void setNumberEditBgColor(int editBgColor) {
        editText.setBackgroundColor(editBgColor);
    }

    /**
     * 设置加减按钮背景图片
     */
    public void setButtonBgDrawable(Drawable addBtnDrawable, Drawable subBtnDrawable) {
        addButton.setImageDrawable(addBtnDrawable);
        subButton.setImageDrawable(subBtnDrawable);
    }

    /**
     * 设置加减按钮背景图片
     */
    public void setButtonBgResource(int addBtnResource, int subBtnResource) {
        addButton.setImageResource(addBtnResource);
        subButton.setImageResource(subBtnResource);
    }

    /**
     * 设置加减按钮背景颜色
     */
    public void setButtonBgColor(int addBtnColor, int subBtnColor) {
        addButton.setBackgroundColor(addBtnColor);
        subButton.setBackgroundColor(subBtnColor);
    }

    /**
     * 设置number改变监听
     */
    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    /**
     * 设置加减编辑控件点击监听
     */
    private void setViewListener() {
        // Each button gets its own listener instance, and the listener tells them apart by view
        // id.
        addButton.setOnClickListener(new OnButtonClickListener());
        subButton.setOnClickListener(new OnButtonClickListener());
        editText.addTextChangedListener(new OnTextChangeListener());
    }

    class OnButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            String value = editText.getText().toString();
            // An empty field skips the step and resets both num and the text to minNum.
            if (view != null && !TextUtils.isEmpty(value)) {
                switch (view.getId()) {
                    case R.id.sub_button:
                        isButtonClick = true;
                        // Pre-decrement, then clamp: num 2 with minNum 1 gives 1, which is at the
                        // floor, so the text becomes "1".
                        if (--num <= minNum) {
                            num = minNum;
                            editText.setText(String.valueOf(minNum));
                        } else {
                            editText.setText(String.valueOf(num));
                        }
                        break;
                    case R.id.add_button:
                        isButtonClick = true;
                        // Pre-increment. If num is still below minNum it jumps there, for example
                        // minNum 5 and num 1 give 5. If the increment passes maxNum, the text is
                        // left as it was.
                        if (++num < minNum) {
                            num = minNum;
                            editText.setText(String.valueOf(minNum));
                        } else {
                            if (num <= maxNum) {
                                editText.setText(String.valueOf(num));
                            }
                        }
                        break;
                }
            } else {
                num = minNum;
                editText.setText(String.valueOf(minNum));
            }
        }
    }

    class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            // An empty field sets num to minNum and reports it, but the field itself stays empty.
            if (TextUtils.isEmpty(value)) {
                num = minNum;
                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChange(NumberControlView.this, num);
                }
                addButton.setEnabled(true);
                subButton.setEnabled(false);
            } else {
                int numValue;
                try {
                    numValue = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    // Non-empty text that Integer.parseInt rejects, such as a lone "-" or digits
                    // beyond int range, is replaced by minNum or maxNum depending on a leading
                    // minus. That setText re-enters this watcher with the clamped text, so this
                    // pass returns.
                    editText.setText(String.valueOf(value.startsWith("-") ? minNum : maxNum));
                    return;
                }
                // Typed "0" with minNum 1 rewrites the text to "1". The nested pass then lands on
                // equality and notifies once with 1, so the listener never sees out-of-range
                // values.
                if (numValue <= minNum) {
                    addButton.setEnabled(true);
                    subButton.setEnabled(false);
                    num = minNum;
                    if (numValue != minNum) {
                        editText.setText(String.valueOf(minNum));
                    } else {
                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumChange(NumberControlView.this, num);
                        }
                    }
                } else if (numValue >= maxNum) {
                    // Mirrors the minimum branch at the top: above maxNum rewrites, and exactly
                    // maxNum notifies.
                    addButton.setEnabled(false);
                    subButton.setEnabled(true);
                    num = maxNum;
                    if (numValue != maxNum) {
                        editText.setText(String.valueOf(maxNum));
                    } else {
                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumChange(NumberControlView.this, num);
                        }
                    }
                } else {
                    // Strictly inside the range: the value is taken as typed and both buttons are
                    // enabled.
                    num = numValue;
                    if (onNumChangeListener != null) {
                        onNumChangeListener.onNumChange(NumberControlView.this, num);
                    }
                    addButton.setEnabled(true);
                    subButton.setEnabled(true);
                }
                // Moves the cursor to the end so further typing appends after the last digit,
                // including after a clamping rewrite.
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }


    /**
     * Receives this stepper as the view and the already clamped value.
     */
    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    /**
     * Returns true after any button click until the next setNum.
     */
    public boolean isChangedByButtonClick() {
        return isButtonClick;
    }
}
