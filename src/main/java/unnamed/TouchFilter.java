package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchFilter implements View.OnTouchListener {
  final AdContentView owner;

  TouchFilter(AdContentView owner) {
    this.owner = owner;
  }

  // Consumes move events only
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // 2 equals MotionEvent.ACTION_MOVE. Down, up and other actions return false, so the view still
    // handles them.
    return event.getAction() == 2;
  }
}
