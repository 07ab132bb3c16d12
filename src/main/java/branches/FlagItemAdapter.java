/*
 * Renders HeaderRow and ListItem entries in a one-line layout with a flag icon. A header is shown
 * in the separator layout with long clicks disabled. An item shows firstLine as its text and uses
 * secondLine only to choose the flag image. A new view is inflated on every call, and a null entry
 * returns convertView unchanged.
 */
package branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import resources.R;

import java.util.ArrayList;

public class FlagItemAdapter extends ArrayAdapter{
	private Context context;
	/**
	 * getView casts these elements to ListEntry, HeaderRow and ListItem, so any other type breaks
	 * rendering.
	 */
	private ArrayList items;
	
	
	private LayoutInflater inflater;

	public FlagItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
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
	            
	            view = inflater.inflate(R.layout.child_one_line_flag, null);
	            
	            
	            final TextView textView = (TextView)
	            		view.findViewById(R.id.text);
	         
	            // Both "IBEQ" and "GR" set the same marker drawable. Any other secondLine value,
	            // including null, leaves the image that child_one_line_flag defines. The
	            // comparison is exact and case-sensitive, so "gr" gets no marker.
	            if(item.secondLine!=null&&item.secondLine.equals("IBEQ")){
	            		ImageView image = (ImageView)view.findViewById(R.id.flag_icon);
		       	      
		               image.setImageResource(R.drawable.flag_fb_marker);
	            }else if(item.secondLine!=null&&item.secondLine.equals("GR")){
	            		ImageView image = (ImageView)view.findViewById(R.id.flag_icon);
	       	      
	               image.setImageResource(R.drawable.flag_fb_marker);	            }
	            	
	            
	            // secondLine is never shown as text. Only firstLine appears in the row.
	            if (textView != null) {
	               textView.setText(item.firstLine);
	            }
	         }
	      }
	      return view;
	   }

}
