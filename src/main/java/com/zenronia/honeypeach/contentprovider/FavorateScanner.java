/*
 * Builds CPItem rows for every favorited entity on a background thread and posts them to the
 * handler in one message. For each favorite id it opens the asset file named from the id, parses
 * it into styled text, and marks the row starred, taking its comment flag from the comment store.
 * The stop flag from FilterThread is checked before each item and before posting.
 */
package com.zenronia.honeypeach.contentprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenronia.honeypeach.richdoc.RDCommentContent;
import com.zenronia.honeypeach.richdoc.RDContentBuilder;
import com.zenronia.honeypeach.richdoc.RDFavorateContent;
import com.zenronia.honeypeach.richdoc.RDMultiText;
import com.zenronia.honeypeach.richdoc.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FavorateScanner extends FilterThread {
	
	public FavorateScanner(Context context, Handler handler) {
		super(context, handler);
	}
	
	@Override
	public void run() {
		// MSG_FILTER_PART_FINISHED carries the List<CPItem> and MSG_FILTER_ALL_FINISHED follows
		// it. The handler receives them in that order on its own thread.
		Message msg = handler.obtainMessage(ActCPExplorer.MSG_FILTER_PART_FINISHED);
		List<CPItem> cpList = new ArrayList<CPItem>();
		RDFavorateContent favorite = 
			GlobalHolder.instance().getFavoriteInstance(context);
		RDCommentContent comment = 
			GlobalHolder.instance().getCommentInstance(context);

		List<String> entityList = favorite.listAllFavoriteItems(); 
			
		for(String entityId : entityList) {
			// A stopped scan posts nothing.
			if(cancel)
				return;
			InputStream is;
			// An IOException skips just that favorite, and the scan goes on with the next id.
			try {
				is = context.getAssets().open(
						Utility.getFileNameFromMTId(entityId, "_")+".xml");
				RDMultiText rdMT = RDContentBuilder.buildRDMultiText(is, entityId);
				cpList.add(new CPItem(entityId,
						rdMT.toSpanString(),
						"",
						comment.getCommentState(Utility.getFileNameFromMTId(entityId, "_"), entityId),
						true));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(cancel)
			return;
		msg.obj = cpList;
		msg.sendToTarget();
		
		Message finMsg = handler.obtainMessage(ActCPExplorer.MSG_FILTER_ALL_FINISHED);
		finMsg.sendToTarget();
	}
}
