/*
 * Keeps an ordered list of touchable sprites and draws them while enabled. The two lookup methods
 * return the id of the first sprite under a point and advance that sprite, or return -1 when none
 * matches. clear recycles every sprite and turns drawing off until add runs again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class SpriteLayer {

	private List items = null;
	private HitSprite current = null;
	
	private boolean enabled = false; // false suppresses drawing
	
	public SpriteLayer() {
		items = new ArrayList<HitSprite>();
		enabled = true;
	}
	 
	public int getIdAt(int x, int y) {
		for (int index = 0; index < items.size(); index++)
		{
			current = (HitSprite) items.get(index);
			if (current.getBounds().contains(x, y))
			{
				current.advance();
				return current.getId();
			}
		}
		return -1;  
	}
	
	/**
	 * Unlike getIdAt, which tests the bounding rectangle, this asks the sprite's own hitTest.
	 */
	public int getIdAtHit(int x, int y) {
		for (int index = 0; index < items.size(); index++)
		{
			current = (HitSprite) items.get(index);
			if (current.hitTest(x, y))
			{
				current.advance();
				return current.getId();
			}
		}
		return -1;  
	}
	
	public void clear() {
		enabled = false; // suppresses redraw
		while (items.size() > 0)
		{
			((HitSprite) items.get(0)).recycle();
			items.remove(0);
		}
		// After clear, items is empty. draw returns early until a sprite is added again.
		items = new ArrayList<HitSprite>();
	}
	
	public void removeById(int id) {
		for (int index = 0; index < items.size(); index++)
		{
			current = (HitSprite) items.get(index);
			if (current.getId() == id)
			{
				// The sprite leaves the list before it is recycled.
				items.remove(index);
				current.recycle();
				current = null;
			}
			current = null;
		}
	}
	
	public void add(int id, Bitmap theBitmap, int x, int y, boolean animated) {
		HitSprite sprite;
		sprite = new HitSprite(id, theBitmap, x, y, animated);
		items.add(sprite); // sprites always added to the end
		// Setting enabled here is what lets draw run again after clear.
		enabled = true;
	}

	public void draw(Canvas canvas) {
		if (!enabled)
		{
			return;
		}

		for (int index = 0; index < items.size(); index++)
		{
			((HitSprite) items.get(index)).draw(canvas);
		}
	}
	
}
