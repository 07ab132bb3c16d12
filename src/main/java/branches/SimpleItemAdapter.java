package branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import resources.R;

import java.util.ArrayList;

/**
 * Renders HeaderRow entries as separators and ListItem entries as a single line of firstLine text.
 * A header has long clicks disabled. A new view is inflated on every call instead of reusing
 * convertView. A null entry returns convertView unchanged, which may be null.
 */
public class SimpleItemAdapter extends ArrayAdapter {

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	

	public SimpleItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		  // The list must contain only ListEntry objects, with headers as HeaderRow and everything
		  // else as ListItem.
		  ListEntry entry = (ListEntry) items.get(position);	      
		  View view = convertView;
		  if (entry != null) {
	         if(entry.isHeader()) {
	            HeaderRow header = (HeaderRow) entry;
	            
	            view = inflater.inflate(R.layout.child_header, null);
	            view.setOnClickListener(null);
	            view.setOnLongClickListener(null);
	            view.setLongClickable(false);
	            
	            // child_header must contain the separator id, because this view is not
	            // null-checked.
	            final TextView headerView = (TextView)view.findViewById(R.id.separator);
	            headerView.setText(header.getTitle());
	         } 
	         else {
	            ListItem item = (ListItem) entry;
	            
	            view = inflater.inflate(R.layout.child_simple, null);
	            
	            final TextView textView = (TextView)
	            		view.findViewById(R.id.simple_text);
	            // The other ListItem fields are ignored here. Only firstLine reaches the row.
	            if (textView != null) {
	               textView.setText(item.firstLine);
	            }
	         }
	      }
	      return view;
	   }
}
