/*
 * Hit-tests each touch against the owner's buttons and, for ids 0, 15 and 16, broadcasts a click
 * value and plays a click sound.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class LicenseTouchListener implements View.OnTouchListener { 
	final LicenseView owner;
	
	LicenseTouchListener(LicenseView viewer) {
		owner = viewer;
	} 
	
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.buttons != null) {
			owner.clickedId = owner.buttons.getIdAt(Math.round(event.getX()), Math.round(event.getY()));

			Log.i("Click", "" + owner.clickedId);
			if (owner.clickedId == 0) {
				// Button id 0 is broadcast as value 1, while 15 and 16 pass through unchanged.
				owner.sendClick(1);
				SoundController.playClick();
			} else if (owner.clickedId == 15) {
				owner.sendClick(15);
				SoundController.playClick();
			}  else if (owner.clickedId == 16) {
				owner.sendClick(16);
				SoundController.playClick();
			}  
		} 
		return false;
	} 
}
