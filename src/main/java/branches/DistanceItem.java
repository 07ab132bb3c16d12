/*
 * Holds a branch row's three display strings for a list adapter. isHeader always returns false,
 * which marks the entry as an item row rather than a header.
 */
package branches;

/**
 * List entry for a branch row: a title, a subtitle and a distance in km.
 */
public class DistanceItem implements ListEntry {

	public final String title;
	public final String subtitle;
	public final String distance;

	public DistanceItem(String title, String subtitle, String distance) {
		this.title = title;
		this.subtitle = subtitle;
		this.distance = distance;
	}

	@Override
	public boolean isHeader() {
		return false;
	}
}
