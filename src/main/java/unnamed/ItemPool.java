package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemPool {
	private List items = null;
	private ResettableSprite listener = null;
	private boolean halted = false;

	public ItemPool() {
		this.items = new ArrayList();
		this.halted = false;
	}

	public void clearItems() {
		while (this.items.size() > 0) {
			((ResettableSprite) this.items.get(0)).reset();
			this.items.remove(0);
			this.halted = false;
		}

		// The list is left empty, so the pool can be cleared again.
		this.items = new ArrayList();
	}
}
