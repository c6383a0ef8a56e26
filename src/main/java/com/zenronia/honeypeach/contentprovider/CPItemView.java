/*
 * List row that inflates the cpexplorer_item layout into itself, so the adapter can find both its
 * headline and content parts by id.
 */
package com.zenronia.honeypeach.contentprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;

public class CPItemView extends LinearLayout {
	
	public CPItemView(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.cpexplorer_item, this, true);
	}

}
