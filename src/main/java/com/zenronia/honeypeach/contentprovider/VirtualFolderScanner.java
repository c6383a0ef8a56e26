/*
 * Loads the asset "<folder name>.xml" on its own thread and turns each chapter and multitext node
 * into a CPItem. The resulting list goes to the handler's thread in one finished message, whose
 * arg1 repeats the direction given to the constructor. Multitext items also carry comment and
 * favorite flags, read from the shared GlobalHolder instances and keyed by the file name derived
 * from the item id. Progress messages are posted per node once a second has passed since run
 * started. Setting cancel from another thread stops the scan before the next node and suppresses
 * the result.
 */
package com.zenronia.honeypeach.contentprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zenronia.honeypeach.richdoc.RDChapter;
import com.zenronia.honeypeach.richdoc.RDCommentContent;
import com.zenronia.honeypeach.richdoc.RDContentBuilder;
import com.zenronia.honeypeach.richdoc.RDFavorateContent;
import com.zenronia.honeypeach.richdoc.RDMultiText;
import com.zenronia.honeypeach.richdoc.RDNode;
import com.zenronia.honeypeach.richdoc.RDTextContent;
import com.zenronia.honeypeach.richdoc.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Background worker that loads "<folder name>.xml" from assets and posts the resulting CPItem list
 * to the handler. MSG_SCAN_DIRECTORY_FINISHED carries direction in arg1; MSG_SCAN_PROGRESS is a
 * progress update.
 */
public class VirtualFolderScanner extends Thread {
	/**
	 * With a step of 1, the modulo test in updateProgress passes for every node; a larger value
	 * would post progress only on every n-th node.
	 */
	private final static int PROGRESS_STEPS = 1;
	private Context context;
	private VirtualFolder currentDirectory;
	private Handler handler;
	private long operationStartTime;
	/**
	 * volatile so that a write from another thread is seen by the loop in run without any locking.
	 */
	public volatile boolean cancel = false;
	private int direction = 0;

	public VirtualFolderScanner(VirtualFolder directory, Context context,
			Handler handler, int direction) {
		super("Directory Scanner");
		this.currentDirectory = directory;
		this.context = context;
		this.handler = handler;
		this.direction = direction;
	}

	public void run() {
		operationStartTime = SystemClock.uptimeMillis();
		// Obtained before the asset is opened, so the finished message is still sent with an empty
		// list when opening throws IOException.
		Message msg = handler.obtainMessage(ActCPExplorer.MSG_SCAN_DIRECTORY_FINISHED);
		msg.arg1 = direction;

		List<CPItem> cpList = new ArrayList<CPItem>();
		try {
			// For a folder named "greetings" this opens "greetings.xml" from the assets.
			InputStream tcStream = context.getAssets().open(this.currentDirectory.getFolderName()+".xml");
			RDTextContent tc = RDContentBuilder.buildTextContent(tcStream);
			
			// initialize favorateCtrl and commentCtrl
			RDFavorateContent favorite = GlobalHolder.instance().getFavoriteInstance(this.context);
			RDCommentContent comment = GlobalHolder.instance().getCommentInstance(this.context);
			int progress = 0;
			int totalCount = tc.rdNodeList.size();
        	for (int i=0; i<totalCount; i++) {
        		// A cancelled scan posts nothing.
        		if (cancel)
        			return;
        		RDNode node = tc.rdNodeList.get(i);
				// Nodes of any other type add no item but still count towards progress.
				if (node.getNodeType() == RDNode.NodeType_MultiText) {
        			RDMultiText rdMT = (RDMultiText)node;
					cpList.add(new CPItem(rdMT.mtId, rdMT.toSpanString(),
							this.currentDirectory.getFolderName(),
							comment.getCommentState(Utility.getFileNameFromMTId(rdMT.mtId, "_"), rdMT.mtId),
							favorite.getFavoriteState(Utility.getFileNameFromMTId(rdMT.mtId, "_"), rdMT.mtId)));
				} else if (node.getNodeType() == RDNode.NodeType_Chapter) {
					RDChapter rdCH = (RDChapter)node;
					cpList.add(new CPItem(rdCH.entityId, this.currentDirectory.getFolderName(),
							rdCH.chapterText));
				}
                // progress counts every node visited, so for 40 nodes it runs from 1 to 40 against
                // a totalCount of 40.
                progress++;
                updateProgress(progress, totalCount);
        	}
			
        	
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Checked again because cancel can be set after the last loop check, or while the loop is
		// never entered.
		if (cancel)
			return;
		msg.obj = cpList;
		msg.sendToTarget();
	}

	private void updateProgress(int progress, int maxProgress) {
		if (progress%PROGRESS_STEPS == 0) {
			long curTime = SystemClock.uptimeMillis();			
			// A scan that ends within one second of start sends only the finished message; after
			// that, every node posts its own progress message.
			if (curTime-this.operationStartTime >= 1000) {
				Message msg = handler.obtainMessage(ActCPExplorer.MSG_SCAN_PROGRESS);
				msg.arg1 = progress;
				msg.arg2 = maxProgress;
				msg.sendToTarget();			
			}
		}
	}
}
