/*
 * Renders HeaderRow entries and DistanceItem rows. A header is shown with the separator layout. A
 * non-header row is inflated into a three-line layout showing title, subtitle, and the distance
 * with a "Km" suffix. Entries that are not headers must be DistanceItem, because they are cast to
 * it. A new view is inflated on every call.
 */
package branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import resources.R;

import java.util.ArrayList;

public class DistanceItemAdapter extends ArrayAdapter {


	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	

	public DistanceItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
			// A null entry returns convertView untouched, which may be null.
			ListEntry entry = (ListEntry) items.get(position);	      
		  View view = convertView;
		  if (entry != null) {
	         if(entry.isHeader()) {
	            HeaderRow header = (HeaderRow) entry;
	            
	            view = inflater.inflate(R.layout.child_header, null);
	            view.setOnClickListener(null);
	            view.setOnLongClickListener(null);
	            view.setLongClickable(false);
	            
	            final TextView headerView = (TextView)view.findViewById(R.id.separator);
	            headerView.setText(header.getTitle());
	         } 
	         else {
	            // This cast fails with ClassCastException if a plain ListItem or any other
	            // non-header entry is placed in the list.
	            DistanceItem item = (DistanceItem) entry;
	            
	            view = inflater.inflate(R.layout.child_three_line, null);
	            
	            final TextView titleView = (TextView)view.findViewById(R.id.distance_title);
	            final TextView subtitleView = (TextView)view.findViewById(R.id.distance_subtitle);
	            final TextView distanceView = (TextView)view.findViewById(R.id.distance_value);
	            if (subtitleView != null) {
	               subtitleView.setText(item.subtitle);
	            }
	            if (distanceView != null) {
	            	 // "12.3" is shown as "12.3Km" with no space. A null or empty distance leaves
	            	 // the freshly inflated view showing whatever text the layout defines.
	            	 if(item.distance!=null&&item.distance.equals("")==false)
	               distanceView.setText(item.distance+"Km");
		            }
	            
	            	if (titleView != null) {
		               titleView.setText(item.title);
		            }
	         }
	      }
	      return view;
	   }
}
