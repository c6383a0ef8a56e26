/*
 * Binds a list of CPItem rows to CPItemView rows: headline rows show a name, and content rows show
 * styled text with comment and star icons. The list passed in is used as is, so the caller and the
 * adapter share it, and addFileItems grows it in place. Tapping the comment icon starts ActComment
 * for a result sent to ActCPExplorer, while tapping the star toggles and stores the favorite at
 * once. updateCommentState and toggleCommentState let the caller apply that result.
 */
package com.zenronia.honeypeach.contentprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;
import com.zenronia.honeypeach.contentprovider.util.PromptHint;

import java.util.Collection;
import java.util.List;

public class CPItemListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Icons are loaded once here and reused for every row.
	 */
	private final Drawable starredDrawable;
	private final Drawable commentedDrawable;
	private final Drawable starAddDrawable;
	private final Drawable commentAddDrawable;
	private List<CPItem> cpList;
	
	public CPItemListAdapter(Context c, List<CPItem> items) {
		context = c;
		cpList = items;
		commentAddDrawable = context.getResources().getDrawable(R.drawable.cpitem_comment_add);
		commentedDrawable = context.getResources().getDrawable(R.drawable.cpitem_comment);
		starAddDrawable = context.getResources().getDrawable(R.drawable.cpitem_starred_add);
		starredDrawable = context.getResources().getDrawable(R.drawable.cpitem_starred);
	}
	
	/**
	 * Appends to the shared list without calling notifyDataSetChanged; the caller does that.
	 */
	public void addFileItems(Collection<CPItem> col){
		cpList.addAll(col);
	}
	
	public void updateCommentState(String itemId, boolean isCommented) {
		for(CPItem item : cpList){
			// cpType is tested first because headline rows have a null itemId; only the first
			// matching content row is changed.
			if (item.cpType == CPType.TypeContent &&
					item.itemId.equals(itemId)){
				item.isCommented = isCommented;
				break;
			}
		}
	}

	public void toggleCommentState(String itemId) {
		for(CPItem item : cpList){
			if (item.cpType == CPType.TypeContent &&
					item.itemId.equals(itemId)){
				item.isCommented = !item.isCommented;
				break;
			}
		}
	}

	public int getCount() { return cpList.size(); }

	public Object getItem(int position) { return cpList.get(position); }

	public long getItemId(int position) { return position; }

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows build their view and cache the children in a ViewHolder tag; recycled rows
		// reuse that tag.
		if (convertView == null) {
			convertView = new CPItemView(context);
			holder = new ViewHolder();
			holder.llHeaderline = (LinearLayout)convertView.findViewById(R.id.fe_ll_headline);
			holder.tvHLName = (TextView)convertView.findViewById(R.id.fe_tv_hlname);
			holder.llContent = (LinearLayout)convertView.findViewById(R.id.fe_ll_content);
			holder.ivComment = (ImageView)convertView.findViewById(R.id.fe_iv_comment);
			holder.ivStar = (ImageView)convertView.findViewById(R.id.fe_iv_star);
			holder.tvItemContent = (TextView)convertView.findViewById(R.id.fe_tv_itemcontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		CPItem item = cpList.get(position);
		if(item.cpType == CPType.TypeHeaderline){
			makeAsHeaderline(holder);
			holder.tvHLName.setText(item.hlName);
			// setLineSpacing takes extra spacing, then a multiplier, so headlines get 3.5 extra
			// and content rows get 8.
			holder.tvHLName.setLineSpacing(3.5f, 1.0f);
		}else if (item.cpType == CPType.TypeContent){
			makeAsContent(holder);
			holder.tvItemContent.setText(item.itemContent);
			holder.tvItemContent.setLineSpacing(8, 1.0f);
			if(CPConfig.CommentSupport == true){			
				if (item.isCommented)
					holder.ivComment.setImageDrawable(commentedDrawable);
				else
					holder.ivComment.setImageDrawable(commentAddDrawable);

				// Listeners read cpList.get(position) at click time, so they see flags changed by
				// earlier taps. A commented item opens in ViewMode and an uncommented one in
				// EditMode, and the context must be an Activity to start it for a result.
				holder.ivComment.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						Intent intent = new Intent(context, ActComment.class);
						intent.putExtra(
							ActComment.KEYMODE,
							(cpList.get(position).isCommented) ? 
								ActComment.ViewMode
								: ActComment.EditMode);
						intent.putExtra(
							ActComment.KEYCOMMENTID,
							cpList.get(position).itemId);
						((Activity)context).
							startActivityForResult(intent, ActCPExplorer.REQUEST_STARTCOMMENTVIEW);
					}
				});
			} else {
				holder.ivComment.setVisibility(View.GONE);
			}
			if (item.isStarred)
				holder.ivStar.setImageDrawable(starredDrawable);
			else
				holder.ivStar.setImageDrawable(starAddDrawable);
			holder.ivStar.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// toggleStar persists the change first; the icon and the added or removed hint
					// then follow the new state.
					cpList.get(position).toggleStar(context);
					((ImageView)v).setImageDrawable(
							(cpList.get(position).isStarred)? starredDrawable : starAddDrawable);
					
					if(cpList.get(position).isStarred)
						PromptHint.showFavorateAddedHint(context);
					else
						PromptHint.showFavorateRemovedHint(context);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Headline rows report enabled and content rows do not, so list selection applies only to
	 * headlines; content rows act through their icons.
	 */
	@Override
	public boolean isEnabled(int position) {
		return (cpList.get(position).cpType != CPType.TypeContent);
	}

    private void makeAsHeaderline(ViewHolder holder) {
    	holder.llHeaderline.setVisibility(View.VISIBLE);
    	holder.llContent.setVisibility(View.GONE);
    }
    
    private void makeAsContent(ViewHolder holder) {
    	holder.llHeaderline.setVisibility(View.GONE);
    	holder.llContent.setVisibility(View.VISIBLE);
    }
}
