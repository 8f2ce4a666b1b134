/*
 * Open-addressing hash table with linear probing. Its capacity is a power of two, indexed by hash
 * & mask. Removal closes gaps by shifting later entries of the same probe run back into the freed
 * slot.
 */
package o;

/**
 * Open-addressing table with linear probing; removal shifts following entries back into the freed slot.
 */
public final class OpenHashTable<T> {
	public int mask;
	public int size;
	public int threshold;
	public T[] table;
	public final float loadFactor = 0.75F;

	public OpenHashTable() {
		this((byte) 0);
	}

	private OpenHashTable(byte marker) {
		// 32 - numberOfLeadingZeros(15) is 4, so the capacity is 16, the mask is 15 and the
		// threshold is 12.
		int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
		this.mask = capacity - 1;
		this.threshold = (int) (capacity * 0.75F);
		this.table = (T[]) (new Object[capacity]);
	}

	/**
	 * Precondition: slots[index] holds the entry being removed. size is decremented before the gap
	 * is closed, and the method always returns true.
	 */
	public final boolean deleteSlot(int index, T[] slots, int tableMask) {
		this.size--;

		while (true) {
			int next = index + 1;
			while (true) {
				next &= tableMask;
				T entry = slots[next];
				// An empty slot ends the probe run, so the current gap can simply be cleared.
				if (entry == null) {
					slots[index] = null;
					return true;
				}

				// Home slot: the hash is multiplied by the golden-ratio constant, its high bits
				// are folded in, and the result is masked to the table.
				int hash = entry.hashCode() * -1640531527;
				int home = (hash ^ hash >>> 16) & tableMask;
				// The entry fills the gap unless its home lies cyclically in (index, next]. With
				// index 3 and next 5, home 4 stays put and home 2 moves into slot 3, which becomes
				// the new gap.
				if (index <= next ? index >= home || home > next : index >= home && home > next) {
					slots[index] = entry;
					index = next;
					break;
				}

				next++;
			}
		}
	}
}
