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
    // Down, up and other actions return false, so the view still handles them.
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }
}
