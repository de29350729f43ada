/*
 * Builds and controls one Dialog whose layout and child views come from an int array indexed by
 * the ID_ constants. The constructor inflates that layout, routes the button clicks to this class
 * and hides the optional parts. The setters then reveal the title, message, content or buttons
 * they fill. A click passes through onClick, which asks the optional Validator, calls the stored
 * DialogInterface listener and then dismisses. show and dismiss do nothing when the Observer
 * reports not alive or the dialog is already in the requested state, and they log window failures
 * instead of throwing them.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.tickets.R;
import com.velralio.infrastructure.concurrent.ICustomDialog;

public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener {

    /**
     * Positions in the component id array given to the constructor: index 0 must be a layout
     * resource, and the other entries are view ids looked up inside that layout.
     */
    public static final int         ID_MAINVIEW         = 0;
    public static final int         ID_TITLE_CONTAINER  = 1;
    public static final int         ID_TITLE            = 2;
    public static final int         ID_MESSAGE          = 3;
    public static final int         ID_CONTENTVIEW      = 4;
    public static final int         ID_POSITIVEBUTTON   = 5;
    public static final int         ID_NEGATIVEBUTTON   = 6;
    public static final int         ID_COLSE_BUTTON     = 7;
    public static final int         ID_ELONGLOGOANIM    = 7;

    /**
     * Width modes read by show: WIDTH_FIXED uses the display width minus 40 pixels,
     * WIDTH_FILLPARENT uses the full display width, and WIDTH_WRAPCONTENT leaves the window width
     * alone.
     */
    public static final int         WIDTH_FIXED         = 0;
    public static final int         WIDTH_FILLPARENT    = 1;
    public static final int         WIDTH_WRAPCONTENT   = 2;

    /**
     * Codes passed to Validator.validate; listeners get DialogInterface button constants instead.
     */
    public static final int         BUTTON_POSITIVE     = 0;
    public static final int         BUTTON_NEGATIVE     = 1;
    public static final int         BUTTON_CLOSE        = 2;

    private static final String     TAG                 = "CustomDialogBuilder";

    public static final int[]       LOADINGDYNAMICTIPS  = {
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10   };
    /**
     * Entries follow the order of the ID_ constants with the loading layout at index 0; DIALOG_IDS
     * uses the same view ids with the plain dialog layout, so either array fits the constructor.
     */
    public static final int[]       LOADING_DIALOG_IDS  = {
            R.layout.loading_dialog,
            R.id.dialog_title_container,
            R.id.dialog_title,
            R.id.dialog_message,
            R.id.dialog_contentview,
            R.id.dialog_positive_button,
            R.id.dialog_negative_button, 
            R.id.dialog_close_button };
    public static final int[]       DIALOG_IDS          = {
            R.layout.dialog,
            R.id.dialog_title_container,
            R.id.dialog_title,
            R.id.dialog_message,
            R.id.dialog_contentview,
            R.id.dialog_positive_button,
            R.id.dialog_negative_button,
            R.id.dialog_close_button };

    /**
     * Lets show and dismiss become no-ops once the owner reports it is no longer alive, so the
     * dialog window is not touched after that point.
     */
    public interface Observer {
        public boolean isAlive();
    }

    /**
     * Called on each button click with a BUTTON_ code; returning false skips both the listener and
     * the automatic dismiss, so the dialog stays open.
     */
    public interface Validator {
        public boolean validate(int whichButton);
    }

    private Context                 m_context;
    private Dialog                  m_dialog;
    private View                    m_mainView;
    private View                    m_titleContainer;
    private TextView                m_title;
    private TextView                m_message;
    private ViewGroup               m_contentView;
    private View                    m_positiveButton;
    private View                    m_negativeButton;
    private View                    m_closeButton;
    private DialogInterface.OnClickListener  m_positiveButtonListener;
    private DialogInterface.OnClickListener  m_negativeButtonListener;
    private DialogInterface.OnClickListener  m_closeButtonListener;
    /**
     * Starts at 0, which is WIDTH_FIXED, until setWidthType changes it.
     */
    private int                     m_widthType;
    private Validator               m_validator;
    private Observer                m_observer;

    /**
     * init must run before reset, because reset hides the views that init looks up.
     */
    public CustomDialogBuilder(Context context, int[] compoentIds, int widthType) {
        init(context, compoentIds, widthType);
        reset();
    }

    private void init(Context context, int[] compoentIds, int widthType) {
        m_context = context;
        Log.v(TAG, "CustomDialogBuilder==init");
        // A single Dialog is created here and every later call reuses it.
        m_dialog = new Dialog(m_context);
        // The title feature has to be requested before setContentView; the transparent background
        // lets the inflated layout's own background show instead of the default window frame.
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = m_dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(m_context);
        m_mainView = inflater.inflate(compoentIds[ID_MAINVIEW], null);
        m_dialog.setContentView(m_mainView);
        // findViewById returns null for an id the layout lacks; buttons get a click listener only
        // when they exist, and reset null-checks each view.
        m_titleContainer = m_mainView.findViewById(compoentIds[ID_TITLE_CONTAINER]);
        m_title = (TextView) m_mainView.findViewById(compoentIds[ID_TITLE]);
        m_message = (TextView) m_mainView.findViewById(compoentIds[ID_MESSAGE]);
        m_contentView = (ViewGroup) m_mainView.findViewById(compoentIds[ID_CONTENTVIEW]);
        m_positiveButton = m_mainView.findViewById(compoentIds[ID_POSITIVEBUTTON]);
        if (m_positiveButton != null) m_positiveButton.setOnClickListener(this);
        m_negativeButton = m_mainView.findViewById(compoentIds[ID_NEGATIVEBUTTON]);
        if (m_negativeButton != null) m_negativeButton.setOnClickListener(this);
        m_closeButton = m_mainView.findViewById(compoentIds[ID_COLSE_BUTTON]);
        if (m_closeButton != null) m_closeButton.setOnClickListener(this);
        // swallow the search key while the dialog is shown
        m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, and every other key returns false so it keeps
                // its default handling, including back.
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
    }

    /**
     * Puts the dialog in an empty state: title, message, content and the two main buttons are
     * hidden and their texts cleared, so only the parts a setter fills will appear; the close
     * button keeps the visibility its layout declares.
     */
    private void reset() {
        if (m_titleContainer != null) m_titleContainer.setVisibility(View.GONE);
        if (m_title != null) {
            m_title.setVisibility(View.GONE);
            m_title.setText(null);
        }
        if (m_message != null) {
            m_message.setVisibility(View.GONE);
            m_message.setText(null);
        }
        if (m_contentView != null) m_contentView.setVisibility(View.GONE);
        if (m_positiveButton != null) m_positiveButton.setVisibility(View.GONE);
        if (m_negativeButton != null) m_negativeButton.setVisibility(View.GONE);

        // With the listeners cleared, a click on a button that was never set up only runs the
        // dismiss in onClick.
        m_positiveButtonListener = null;
        m_negativeButtonListener = null;
    }

    public Context getContext() {
        return m_context;
    }

    /**
     * A null title leaves the title hidden; a non-null one shows both the container and the text,
     * and it needs both views in the layout because neither is null-checked here.
     */
    public void setTitle(String title) {
        if (title != null) {
            m_titleContainer.setVisibility(View.VISIBLE);
            m_title.setVisibility(View.VISIBLE);
            m_title.setText(title);
        }
    }
    
    public void setTitle(int titleId) {
        setTitle(m_context.getString(titleId));
    }

    /**
     * When the IConfig debug flag is on, the message also gets touch scrolling; a null message, or
     * a layout without a message view, leaves the dialog unchanged.
     */
    public void setMessage(String message) {
        if (message != null && m_message != null) {
            m_message.setVisibility(View.VISIBLE);
            if (IConfig.getDebugOn()) {
                m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            m_message.setText(message);
        }
    }

    /**
     * Same steps as the String overload, but takes any CharSequence, so styled text keeps its
     * spans.
     */
    public void setMessage(CharSequence message) {
        if (message != null && m_message != null) {
            m_message.setVisibility(View.VISIBLE);
            if (IConfig.getDebugOn()) {
                m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            m_message.setText(message);
        }
    }
    
    public void setMessage(int messageId) {
        setMessage(m_context.getString(messageId));
    }

    /**
     * Clears the container before adding, so a second call replaces the first content view; null
     * is ignored and the container stays as it was.
     */
    public void setContentView(View contentView) {
        if (contentView != null) {
            m_contentView.setVisibility(View.VISIBLE);
            m_contentView.removeAllViews();
            m_contentView.addView(contentView);
        }
    }

    /**
     * Views added here directly stay hidden until setContentView makes the container visible,
     * because reset sets it to GONE.
     */
    public ViewGroup getContentContainer() {
        return m_contentView;
    }

    /**
     * The button view must be a TextView for this cast. The listener is stored and called from
     * onClick instead of being attached to the view, so validation and dismiss wrap it; a null
     * listener still shows the button.
     */
    public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        m_positiveButton.setVisibility(View.VISIBLE);
        ((TextView) m_positiveButton).setText(text);
        m_positiveButtonListener = listener;
    }

    public void setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        setPositiveButton(m_context.getString(textId), listener);
    }

    public void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        m_negativeButton.setVisibility(View.VISIBLE);
        ((TextView) m_negativeButton).setText(text);

        m_negativeButtonListener = listener;
    }
    
    /**
     * The close button gets no text, and its listener receives BUTTON_NEGATIVE as the which
     * argument.
     */
    public void setCloseButton(final DialogInterface.OnClickListener listener) {
        m_closeButton.setVisibility(View.VISIBLE);
        m_closeButtonListener = listener;
    }

    public void setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        setNegativeButton(m_context.getString(textId), listener);
    }

    public void setObserver(Observer observer) {
        this.m_observer = observer;
    }

    public Dialog getDialog() {
        return m_dialog;
    }

    public void setWidthType(int type) {
        m_widthType = type;
    }

    /**
     * Only the positive and negative buttons can be fetched; BUTTON_CLOSE and any other code
     * return null.
     */
    public View getButton(int whichButton) {
        switch (whichButton) {
        case BUTTON_POSITIVE:
            return m_positiveButton;
        case BUTTON_NEGATIVE:
            return m_negativeButton;
        default:
            return null;
        }
    }

    public void setGravity(int gravity) {
        m_dialog.getWindow().setGravity(gravity);
    }

    /**
     * Width example: on a display 1080 pixels wide, WIDTH_FIXED sets lp.width to 1040 and
     * WIDTH_FILLPARENT sets it to 1080. The early return for an already visible dialog keeps the
     * window from being shown twice.
     */
    public void show() {
        if (m_observer != null && !m_observer.isAlive()) {
            return;
        }
        if (m_dialog.isShowing()) {
            return;
        }
        Window w = m_dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        switch (m_widthType) {
        case WIDTH_FIXED:
        case WIDTH_FILLPARENT:
            w = m_dialog.getWindow();
            lp = w.getAttributes();
            lp.width = w.getWindowManager().getDefaultDisplay().getWidth() - (m_widthType == WIDTH_FIXED ? 40 : 0);
            w.setAttributes(lp);
            break;
        case WIDTH_WRAPCONTENT:
            break;
        }
        // An exception from showing is logged with code 0 and swallowed, so callers never see it.
        try {
            m_dialog.show();
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

    /**
     * Also returns without dismissing while the hosting Activity is finishing; failures are logged
     * with code -1 and swallowed.
     */
    public void dismiss() {
        if (m_observer != null && !m_observer.isAlive()) {
            return;
        }
        if (!m_dialog.isShowing()) {
            return;
        }
        if (m_context instanceof Activity && ((Activity) m_context).isFinishing()) {
            return;
        }
        try {
            m_dialog.dismiss();
        } catch (Exception e) {
            LogWriter.logException(TAG, -1, e);
        }
    }

    /**
     * Each branch consults the validator first, and a false result returns before dismiss.
     * Otherwise the listener runs and then the dialog is dismissed, so listeners do not need to
     * close it themselves.
     */
    @Override
    public void onClick(View view) {
        if (view == m_positiveButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_POSITIVE)) {
                return;
            }
            if (m_positiveButtonListener != null) {
                m_positiveButtonListener.onClick(m_dialog, DialogInterface.BUTTON_POSITIVE);
            }
        } else  if (view == m_negativeButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_NEGATIVE)) {
                return;
            }
            if (m_negativeButtonListener != null) {
                m_negativeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        } else  if (view == m_closeButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_CLOSE)) {
                return;
            }
            if (m_closeButtonListener != null) {
                m_closeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        
        dismiss();
    }

    public void setValidator(Validator validator) {
        m_validator = validator;
    }

    /**
     * Delegates to Dialog.setCancelable, which decides whether the back key can cancel the dialog.
     */
    public void setCancelable(boolean cancelable){
        if(m_dialog != null){
            m_dialog.setCancelable(cancelable);
        }
    }
    
    public boolean isShowing() {
    	return m_dialog.isShowing();
    }
}
