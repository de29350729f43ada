package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Shows one adapter item at a time in a two-child ViewSwitcher, sliding between them. The
 * selection changes by fling or by setSelection.
 */
public class PagedGallery extends ViewSwitcher implements ViewSwitcher.ViewFactory, GestureDetector.OnGestureListener {

  public static final String TAG = "PagedGallery";

  public static final int DEFAULT_ANIMATIONDDURATION = 500;

  /**
   * Measured in pixels between the down point and the up point of a fling.
   */
  public static final int MIN_FLING_DISTANCE = 90;

  private static final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
      LayoutParams.FILL_PARENT);

  private ImageView imageView;

  private int m_animationDuration = DEFAULT_ANIMATIONDDURATION;

  protected BaseAdapter m_adapter;

  protected GalleryDataSetObserver m_dataObeserver;

  private int m_selectedIndex;

  private TranslateAnimation m_animSlideinFromLeft;

  private TranslateAnimation m_animSlideinFromRight;

  private TranslateAnimation m_animSlideoutFromLeft;

  private TranslateAnimation m_animSlideoutFromRight;

  private GestureDetector m_gestureDetector;

  private AdapterView.OnItemClickListener m_onItemClickListener;
  private AdapterView.OnItemSelectedListener m_onItemSelectedListener;

  /**
   * The Constructor
   * 
   * @param context
   * @param attrs
   */
  public PagedGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    // setFactory makes the switcher call makeView twice, so it starts with two empty ImageViews.
    setFactory(this);

    // Initialize all stuff
    m_gestureDetector = new GestureDetector(context, this);
    m_gestureDetector.setIsLongpressEnabled(true);
    m_dataObeserver = new GalleryDataSetObserver(this);

    Interpolator accelerator = new AccelerateDecelerateInterpolator();
    // The four slides are built once here, and setAnimationDuration updates them in place.
    m_animSlideinFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    m_animSlideinFromLeft.setInterpolator(accelerator);
    m_animSlideinFromLeft.setDuration(m_animationDuration);

    m_animSlideoutFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
        -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    m_animSlideoutFromLeft.setInterpolator(accelerator);
    m_animSlideoutFromLeft.setDuration(m_animationDuration);

    m_animSlideinFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    m_animSlideinFromRight.setInterpolator(accelerator);
    m_animSlideinFromRight.setDuration(m_animationDuration);

    m_animSlideoutFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
        1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    m_animSlideoutFromRight.setInterpolator(accelerator);
    m_animSlideoutFromRight.setDuration(m_animationDuration);

  }

  /**
   * @param animationDuration the animationDuration to set
   */
  public void setAnimationDuration(int animationDuration) {
    m_animationDuration = animationDuration;
    m_animSlideinFromLeft.setDuration(animationDuration);
    m_animSlideoutFromLeft.setDuration(animationDuration);
    m_animSlideinFromRight.setDuration(animationDuration);
    m_animSlideoutFromRight.setDuration(animationDuration);
  }

  public BaseAdapter getAdapter() {
    return m_adapter;
  }

  /**
   * adapter must be non-null. The observer moves from the old adapter to the new one, so changes
   * in the old one no longer reach this view. The current index is then redrawn.
   */
  public void setAdapter(BaseAdapter adapter) {
    if (m_adapter != null) {
      m_adapter.unregisterDataSetObserver(m_dataObeserver);
    }
    m_adapter = adapter;
    m_adapter.registerDataSetObserver(m_dataObeserver);
    notifyDatasetChanged();
  }

  /**
   * 
   * This function adapts the PagedGallery widget when the adapter dataset has changed.
   */
  private void notifyDatasetChanged() {
    // The position equals the current one, so there is no animation change and no select event,
    // only a fresh view.
    setSelection(getSelectedItemPosition());
  }

  public View makeView() {
    imageView = new ImageView(getContext());
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setLayoutParams(layout);
    return imageView;
  }

  /**
   * Does nothing without an adapter. A higher position slides in from the right and a lower one
   * from the left. An equal position keeps the last animation pair.
   */
  public void setSelection(int position) {
    // Call only, if we have an adapter
    if (m_adapter != null) {
      // Compute direction flags
      boolean scroll2Right = (position > m_selectedIndex);
      boolean scroll2Left = (position < m_selectedIndex);

      // Select Animation
      if (scroll2Right) {
        setInAnimation(m_animSlideinFromRight);
        setOutAnimation(m_animSlideoutFromLeft);
      } else if (scroll2Left) {
        setInAnimation(m_animSlideinFromLeft);
        setOutAnimation(m_animSlideoutFromRight);
      }

      // Get View for new Position
      View v = null;
      try {
        // A new view is built every time, with no convertView to reuse.
        v = m_adapter.getView(position, null, this);
      } catch (Exception e) {
        // A failing getView is only logged. No view is swapped, but the index still moves and the
        // select event still fires.
        Log.v(TAG, e.toString());
      }
      if (v != null) {
        // Make Sure our ViewSwitcher doesn't push too many views onto
        // it, which would result in a memory leak

        if (getChildCount() >= 2) {
          // The switcher holds at most two children. The oldest is dropped before the new one is
          // added, and showNext brings the new one forward.
          removeViewAt(0);
        }
        addView(v);
        showNext();
      }
      boolean fireEvent = (m_selectedIndex != position);
      m_selectedIndex = position;

      // And fire an Selection event, if we have a new position
      if (fireEvent && (m_onItemSelectedListener != null)) {
        // Listeners get a null parent, so they must not use that argument; the same holds for
        // clicks.
        m_onItemSelectedListener.onItemSelected(null, this, m_selectedIndex, 0);
      }
    }
  }

  public int getSelectedItemPosition() {
    return m_selectedIndex;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
    m_onItemClickListener = l;
  }

  public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
    m_onItemSelectedListener = l;
  }

  // 以下是重写直接继承自View的触屏事件处理方法，因为需要进行手势检测，但是只进行当前层
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch goes to the gesture detector, so taps and flings are all this view reacts to.
    return m_gestureDetector.onTouchEvent(event);
  }

  public boolean onDown(MotionEvent e) {
    // Returning true on down is needed for the detector to go on and deliver the tap and fling for
    // this gesture.
    return true;
  }

  /**
   * Finger was lifted @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
   * 
   * Launch a Single Tap Item Click Event, if we have a chain of Adapter, GalleryView and Listener.
   * @param e MotionEvent (not processed)
   * @return always true
   */
  public boolean onSingleTapUp(MotionEvent e) {
    if ((getAdapter() != null) && (m_onItemClickListener != null)) {
      // The click reports the current index, not a position under the finger.
      m_onItemClickListener.onItemClick(null, this, m_selectedIndex, 0);
    }
    return (true);
  }

  /**
   * User scrolls @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent,
   * android.view.MotionEvent, float, float)
   * @param e1 A MotionEvent generated by a finger pressed to the screen
   * @param e2 A MotionEvent generated by a finger moving on the screen
   * @param distanceX A distance since the last onScroll() call
   * @param distanceY Currently not used
   * @return always true
   */
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Return a positive feedback
    return (true);
  }

  /**
   * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
   * @param e A MotionEvent generated by a long time pressed finger
   */
  public void onLongPress(MotionEvent e) {

  }

  /**
   * Switches to the neighbouring page on a horizontal fling
   * @see android.view.GestureDetector.OnGestureListener#onFling(MotionEvent, MotionEvent, float, float)
   * @param e1 A MotionEvent generated by a finger touching the screen
   * @param e2 A MotionEvent generated by the same finger lifted up in order to fling the item
   * @param velocityX Speed of the finger movement
   * @param velocityY Currently not used
   * @return true, if both motion events are present
   */
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // Only horizontal travel counts, and velocity is ignored. Down at x 300 and up at x 180 moves
    // 120 px left, over 90, so the next item shows. The index stays within 0 to getCount() - 1.
    if ((e1 != null) && (e2 != null)) {
      float x1 = e1.getX();
      float x2 = e2.getX();
      if (x1 - x2 > MIN_FLING_DISTANCE) {
        // left fling
        if ((getAdapter() != null) && (m_selectedIndex < getAdapter().getCount() - 1)) {
          setSelection(m_selectedIndex + 1);
        }
      } else if (x2 - x1 > MIN_FLING_DISTANCE) {
        // right fling
        if ((getAdapter() != null) && (m_selectedIndex > 0)) {
          setSelection(m_selectedIndex - 1);
        }
      }
      return (true);
    }
    return (false);
  }

  /**
   * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
   * @param e A MotionEvent generated by a finger pressed onto the screen
   */
  public void onShowPress(MotionEvent e) {

  }

  /**
   * Keeps the shown view in step with the adapter after notifyDataSetChanged.
   */
  private class GalleryDataSetObserver extends DataSetObserver {
    private PagedGallery m_gallery;

    /**
     * The Constructor
     * 
     * @param gallery a reference to our PagedGallery view
     */
    public GalleryDataSetObserver(PagedGallery gallery) {
      m_gallery = gallery;
    }

    /**
     * Function is called, when the Adapters Dataset is changed.
     * @see DataSetObserver#onChanged()
     */
    @Override
    public void onChanged() {
      m_gallery.notifyDatasetChanged();
    }
  }
}
