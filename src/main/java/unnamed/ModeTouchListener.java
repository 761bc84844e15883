/*
 * Dispatches touches by button id. Ids 0 and 15 broadcast clicks, 1 and 2 toggle between the two
 * modes, and 16 broadcasts 16. Any other id in mode 1 is offered to the slot menu.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ModeTouchListener implements View.OnTouchListener { 
	final ModeSelectView owner;
	
	ModeTouchListener(ModeSelectView viewer) {
		owner = viewer;
	} 
	
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.buttons != null) {
			owner.clickedId = owner.buttons.getIdAt(Math.round(event.getX()), Math.round(event.getY()));
			Log.i("Click ", "" + owner.clickedId);
			
			if (owner.clickedId == 0) {
				owner.sendClick(2);
				SoundController.playClick();
			} else if (owner.clickedId == 15) {
				owner.sendClick(15);
				SoundController.playClick();
			} else if (owner.clickedId == 1) {
				// Ids 1 and 2 share one position. Entering mode 0 swaps button 1 for button 2 and
				// resets the reels and overlay, and id 2 swaps back, so repeated taps on the same
				// spot toggle the mode.
				if (owner.mode != 0) {			
					owner.mode = 0;				
					owner.buttons.removeById(1);
					owner.buttons.add(2, owner.images.buttonImages[7], Math.round(380 * ScreenConfig.widthScale), Math.round(400 * ScreenConfig.heightScale), false);
					owner.reels.setLevel(0);
					owner.menu.reset();
					SoundController.playClick();
				}
			}  else if (owner.clickedId == 2) {
				if (owner.mode != 1) {			
					owner.mode = 1;	
					owner.buttons.removeById(2);
					owner.buttons.add(1, owner.images.buttonImages[6], Math.round(380 * ScreenConfig.widthScale), Math.round(400 * ScreenConfig.heightScale), false);
					SoundController.playClick();
					owner.menu.reset();
				}
			} else if (owner.clickedId == 5 || owner.clickedId == 6) {
				// these ids trigger no action
			} else if (owner.clickedId == 16) {
				owner.sendClick(16);
				SoundController.playClick();
			} else {
				// A touch the slot menu accepts is broadcast as value 2, the same value that
				// button 0 sends.
				if (owner.mode != 0) {				
					if (owner.slotMenu.handleTouch(Math.round(event.getX()),Math.round(event.getY()))){
						owner.sendClick(2);
					} 			
				}
			}
		} 
		return false;
	} 
}
