/*
 * Builds and draws the touchable slots: either four stacked ones, or a single one chosen by
 * ScreenConfig.defaultText. Touching a slot sets the hero's baseline to that slot's id. In
 * single-slot mode the baseline is also set right away at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class SlotMenu {

	private List slots = null;
	private CounterSprite slot = null;
	private int slotCount = 0;
	private int selectedIndex = 0; 

	/** 
	 * Shows all four slots, or only the one given by ScreenConfig.defaultText
	 * 
	 * @param images Array of bitmap images, one for each slot
	 * */
	public SlotMenu(Bitmap[] images) 
	{
		if (ScreenConfig.defaultText.equalsIgnoreCase("4")) {
			slotCount = 4;
		}
		else {
			slotCount = 1;
			// Any value other than "4" must parse as an int and be a valid index into images, or
			// parseInt or the array access throws.
			selectedIndex = Integer.parseInt(ScreenConfig.defaultText);
		}
		slots = new ArrayList<CounterSprite>();

		int x = (int) (370 * ScreenConfig.widthScale);
		int y = (int) (92 * ScreenConfig.heightScale);

		if (slotCount == 4) {
			for (int index = 0; index < slotCount; index++) {
				slot = new CounterSprite(index, images[index], x, y);
				slots.add(slot);
				// The compound assignment truncates to int on each step. With heightScale 1 the
				// slots sit at y 92, 168, 244 and 320.
				y += 76 * ScreenConfig.heightScale;
			}
		}
		else {
			y = (int) (150 * ScreenConfig.heightScale);
			slot = new CounterSprite(selectedIndex, images[selectedIndex], x, y);
			slots.add(slot);
			GameSetup.hero.setBaseline(slot.getId());
		}
	}

	public void clear() 
	{
		while (slots.size() > 0) {
			((CounterSprite) slots.get(0)).recycle();
			slots.remove(0);
		}
		slots = null;
	}

	public void draw(Canvas canvas) {
		for (int index = 0; index < slotCount; index++) {
			slot = (CounterSprite) slots.get(index);
			slot.draw(canvas);
			slot = null;
		}
	}

	/**
	 * The first slot whose bounds contain the point wins, and false means no slot was touched.
	 * Like draw, this needs slots, which clear sets to null.
	 */
	public boolean handleTouch(int x, int y) {
		for (int index = 0; index < slotCount; index++) {
			slot = (CounterSprite) slots.get(index);
			if (slot.getBounds().contains(x, y)) {
				GameSetup.hero.setBaseline(slot.getId());
				SoundController.playClick();
				slot = null;
				return true;
			}
			slot = null;
		}
		return false;
	}

}
