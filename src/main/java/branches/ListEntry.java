package branches;

/**
 * Common row type; adapters call isHeader to pick the layout.
 */
public interface ListEntry {

	
	public boolean isHeader();
}
