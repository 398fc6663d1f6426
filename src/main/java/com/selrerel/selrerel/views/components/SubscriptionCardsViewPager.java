package com.selrerel.selrerel.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

/**
 * A ViewPager whose swiping is off by default. Both touch handlers return false until
 * setPagingEnabled(true) is called; after that they defer to ViewPager, logging any exception and
 * returning false. Code can still change pages, because setCurrentItem does not depend on touch.
 */
public class SubscriptionCardsViewPager extends ViewPager {

  private boolean isPagingEnabled = false;

  public SubscriptionCardsViewPager(Context context) {
    super(context);
  }

  public SubscriptionCardsViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (isPagingEnabled) {
      try {
        return super.onInterceptTouchEvent(event);
      } catch (Exception ex) {
        Timber.d(ex.getMessage());
      }
    }
    // Returning false here lets child views, such as the cards, receive the touch.
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (isPagingEnabled) {
      try {
        return super.onTouchEvent(event);
      } catch (Exception ex) {
        Timber.d(ex.getMessage());
      }
    }
    return false;
  }

  public void setPagingEnabled(boolean pagingEnabled) {
    isPagingEnabled = pagingEnabled;
  }
}
