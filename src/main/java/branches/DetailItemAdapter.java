/*
 * Renders HeaderRow and ListItem entries. A header is shown in the separator layout with long
 * clicks disabled. An item is shown in a two-line layout with firstLine as the title and
 * secondLine as the subtitle. A fresh view is inflated on every getView call.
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

public class DetailItemAdapter extends ArrayAdapter{

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;

	public DetailItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		  // Every element in items must be a ListEntry, and every header must be a HeaderRow, or
		  // the casts throw. A null entry returns convertView unchanged.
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
	            ListItem item = (ListItem) entry;
	            
	            // A new inflation on each call, even when convertView could be reused.
	            view = inflater.inflate(R.layout.child_two_lines, null);
	            
	            final TextView titleView = (TextView)
	            		view.findViewById(R.id.title);
	            final TextView subtitleView = (TextView)
	            		view.findViewById(R.id.subtitle);
	            // Missing title or subtitle ids in child_two_lines are tolerated. A missing
	            // separator in child_header is not.
	            if (subtitleView != null) {
		               subtitleView.setText(item.secondLine);
		            }
	            
	            if (titleView != null) {
	               titleView.setText(item.firstLine);
	            }
	            
	            	
	         }
	      }
	      return view;
	   }
	
}
