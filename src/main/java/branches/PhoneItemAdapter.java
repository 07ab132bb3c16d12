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

/**
 * Renders HeaderRow and ListItem entries. A header is shown in the separator layout with long
 * clicks disabled. An item is shown in a four-line layout with an icon. firstLine to thirdLine go
 * into text1 to text3. fourthLine either picks the icon or is shown as text. A new view is
 * inflated on every call, and a null entry returns convertView unchanged.
 */
public class PhoneItemAdapter extends ArrayAdapter{

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	

	public PhoneItemAdapter(Context context,ArrayList items) {
		super(context, 0, items);     
		 this.context = context;   
		 this.items = items;    
		 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	  @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		  // A ClassCastException follows if the list holds anything other than ListEntry, or a
		  // header that is not a HeaderRow.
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
	            
	            view = inflater.inflate(R.layout.child_four_line_icon, null);
	            
	            final TextView text1View = (TextView)
	            		view.findViewById(R.id.text1);
	            final TextView text2View = (TextView)
	            		view.findViewById(R.id.text2);
	            final TextView text3View = (TextView)
	            		view.findViewById(R.id.text3);
	            final TextView text4View = (TextView)
	            		view.findViewById(R.id.text4);
	            // fourthLine "telephone" selects the call icon and "faxNumber" selects the fax
	            // icon. In those two cases text4 is left as the layout defines, so the marker word
	            // itself is never shown. Any other value, including null, is written into text4
	            // and the photo keeps its layout image.
	            if(item.fourthLine!=null&&item.fourthLine.equals("telephone")){
	            	ImageView image = (ImageView)view.findViewById(R.id.photo);
	       	      
		            // The photo view is not null-checked, so child_four_line_icon must contain the
		            // photo id whenever one of the two marker values is used.
		            image.setImageResource(android.R.drawable.sym_action_call);}
	            else if(item.fourthLine!=null&&item.fourthLine.equals("faxNumber")){
	            	ImageView image = (ImageView)view.findViewById(R.id.photo);
	       	      
		               image.setImageResource(R.drawable.fax);
	            }else if(text4View!=null){
	            	text4View.setText(item.fourthLine);
	            }
	            // Each text view is null-checked, so a layout missing any of text1 to text3 still
	            // renders the rest.
	            if (text3View != null) {
		               text3View.setText(item.thirdLine);
		            }
	            if (text2View != null) {
		               text2View.setText(item.secondLine);
		            }
	            	
	            
	            if (text1View != null) {
	               text1View.setText(item.firstLine);
	            }
	         }
	      }
	      return view;
	   }
}
