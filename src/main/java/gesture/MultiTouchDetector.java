/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on a GestureListener. onTouchEvent
 * passes each event first to a ScaleGestureDetector, which reports pinch factors through onScale,
 * then to processEvent, which follows one active pointer. A drag starts once the pointer has moved
 * at least the touch slop from the last stored position; each later move reports its delta. On
 * ACTION_UP after a drag, the velocity tracker measures pixels per second and a fling is reported
 * if either axis reaches the minimum fling velocity.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class MultiTouchDetector {

  /**
   * Pointer ids from MotionEvent are never negative, so -1 marks that no pointer is active.
   */
  public static final int INVALID_POINTER_ID = -1;
  public int activePointerId = INVALID_POINTER_ID;
  /**
   * Pointer indices shift as fingers come and go, so this is re-derived from activePointerId after
   * every event.
   */
  public int activePointerIndex = 0;

  /**
   * Both thresholds come from ViewConfiguration and are already scaled for screen density.
   */
  public final float minFlingVelocity;
  public final float touchSlop;

  /**
   * Drag deltas are measured from here, and it only advances while dragging, so before the slop is
   * reached distance is measured from the down position.
   */
  public float lastX;
  public float lastY;

  /**
   * Obtained on ACTION_DOWN, then recycled and set to null on ACTION_UP or ACTION_CANCEL, so it is
   * null between gestures.
   */
  public VelocityTracker velocityTracker;
  public boolean dragging;
  public final ScaleGestureDetector scaleDetector;
  public final GestureListener listener;

  public static GestureListener getListener(MultiTouchDetector detector) {
    return detector.listener;
  }

  public boolean isDragging() {
    return dragging;
  }

  public boolean isScaling() {
    return scaleDetector.isInProgress();
  }

  /**
   * If reading at activePointerIndex throws, for example when findPointerIndex returned -1, this
   * falls back to the event's first pointer.
   */
  public final float getActiveX(MotionEvent ev) {
    try {
      return ev.getX(activePointerIndex);
    } catch (Exception e) {
      return ev.getX();
    }
  }

  public final float getActiveY(MotionEvent ev) {
    try {
      return ev.getY(activePointerIndex);
    } catch (Exception e) {
      return ev.getY();
    }

  }

  public MultiTouchDetector(Context context, GestureListener listener) {
    final ViewConfiguration configuration = ViewConfiguration
      .get(context);
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    touchSlop = configuration.getScaledTouchSlop();

    this.listener = listener;

    final ScaleGestureDetector.OnScaleGestureListener mScaleListener
      = new ScaleGestureDetector.OnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // Returning false keeps the scale detector from consuming this step, so the listener never
        // receives a NaN or infinite factor.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
          return false;
        }

        getListener(MultiTouchDetector.this).onScale(
          scaleFactor, detector.getFocusX(), detector.getFocusY());

        return true;

      }

      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets every pinch start.
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
      }

    };

    scaleDetector = new ScaleGestureDetector(context, mScaleListener);
  }

  /**
   * The scale detector sees each event before processEvent, so one move can produce both a scale
   * and a drag callback; invalid pointer data is swallowed and the event is still reported as
   * handled.
   */
  public boolean onTouchEvent(MotionEvent ev) {
    try {

      scaleDetector.onTouchEvent(ev);
      return processEvent(ev);
    } catch (IllegalArgumentException e) {
      // ignore invalid pointer data
    }
    return true;
  }

  public final boolean processEvent(MotionEvent ev) {
    // Masking strips the pointer-index bits so multi-touch actions match their base constants.
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = ev.getPointerId(0);
        velocityTracker = VelocityTracker.obtain();
        if (velocityTracker != null) {
          velocityTracker.addMovement(ev);
        }

        lastX = getActiveX(ev);
        lastY = getActiveY(ev);
        dragging = false;
        break;
      case MotionEvent.ACTION_POINTER_DOWN: {
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        activePointerIndex = ev.findPointerIndex(
          activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        float x = getActiveX(ev);
        float y = getActiveY(ev);
        final float dx = x - lastX, dy = y - lastY;

        if (!dragging) {
          // Example: with a slop of 8, a move of dx 6, dy 6 gives about 8.49, so dragging starts
          // and that same move is reported as (6, 6); dx 3, dy 4 gives 5 and nothing is reported.
          dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
        }

        if (dragging) {
          listener.onDrag(dx, dy);
          lastX = x;
          lastY = y;
          if (velocityTracker != null) {
            // The tracker only gets the down event and moves made while dragging, so pre-slop
            // jitter does not affect fling velocity.
            velocityTracker.addMovement(ev);
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP:
        activePointerId = INVALID_POINTER_ID;
        if (dragging && velocityTracker != null) {

          lastX = getActiveX(ev);
          lastY = getActiveY(ev);
          velocityTracker.addMovement(ev);

          // 1000 gives pixels per second, the same unit as minFlingVelocity.
          velocityTracker.computeCurrentVelocity(1000);
          final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
            .getYVelocity();
          // Example: vX -1200, vY 300 and a minimum of 50 give a maximum of 1200, so onFling
          // receives (1200, -300) because both velocities are negated.
          if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
            listener.onFling(lastX, lastY, -vX, -vY);
          }
        }
        // The tracker is released whether or not a fling fired.
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        activePointerId = INVALID_POINTER_ID;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:

        final int pointerIndex = PointerUtils.getPointerIndex(ev.getAction());

        final int pointerId = ev.getPointerId(pointerIndex);
        // When the lifted finger was the active one, another finger takes over and the last
        // position jumps to it, so the next move delta starts from that finger.
        if (pointerId == activePointerId) {

          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          activePointerId = ev.getPointerId(newPointerIndex);
          lastX = ev.getX(newPointerIndex);
          lastY = ev.getY(newPointerIndex);
        }
        break;
    }

    // After ACTION_UP or ACTION_CANCEL this looks up pointer id 0.
    activePointerIndex = ev.findPointerIndex(
      activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
    return true;
  }


}
