/*
 * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
 */
package com.zenronia.honeypeach.contentprovider;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	LinearLayout llHeaderline;
	TextView tvHLName;
	LinearLayout llContent;
	ImageView ivComment;
	ImageView ivStar;
	TextView tvItemContent;
}
