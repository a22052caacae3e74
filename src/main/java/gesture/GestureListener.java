/*
 * Callback contract through which a detector reports drag deltas, fling start and velocity, and
 * pinch scale.
 */
package gesture;

public interface GestureListener {

  void onDrag(float dx, float dy);
	
	void onFling(float startX, float startY, float velocityX, float velocityY);

  void onScale(float scaleFactor, float focusX, float focusY);

}
