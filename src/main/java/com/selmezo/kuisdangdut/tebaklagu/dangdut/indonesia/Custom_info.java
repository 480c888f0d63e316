/*
 * Shows two parallel string lists as list rows, with the header and footer at the same index. Each
 * row is inflated from custom_info, or a recycled row is reused, and filled with HEADER in
 * header_textView and FOOTER in footer_textView. The row count comes from HEADER alone.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Custom_info extends BaseAdapter {
	ArrayList<String> HEADER;
	ArrayList<String> FOOTER;  
    private Context mContext;
    private LayoutInflater inflater=null;

    public Custom_info(Context c, ArrayList<String> header, ArrayList<String> footer) {
    	
    	mContext = c;
    	HEADER = header;
    	FOOTER = footer;
    	inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }

    /**
     * The count is HEADER's size, so FOOTER needs at least as many entries or getView fails for
     * the extra rows.
     */
    public int getCount() {
        return HEADER.size();
    }

    public Object getItem(int position) {
        return HEADER.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi=convertView;
        // A recycled row already holds both TextViews, so only a fresh row is inflated. Either
        // way, both texts are overwritten below.
        if(convertView==null)
        	vi = inflater.inflate(R.layout.custom_info, null);
	    
        TextView question = (TextView)vi.findViewById(R.id.header_textView);
	    TextView answer = (TextView)vi.findViewById(R.id.footer_textView);
    	
	    question.setText(HEADER.get(position));
        // Reads FOOTER at the same index as HEADER. For example, row 2 shows HEADER.get(2) over
        // FOOTER.get(2).
        answer.setText(FOOTER.get(position));
        
        return vi;
	

    }
}
