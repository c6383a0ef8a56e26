package com.zenronia.honeypeach.contentprovider;

import android.content.Context;
import android.os.Handler;

/**
 * Base for background scanners that post their results through handler. stopFilter only sets
 * cancel; it does not interrupt the thread.
 */
public class FilterThread extends Thread {
	protected Context context;
	protected Handler handler;
	protected boolean cancel;
		
	public FilterThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		cancel = false;		
	}
	
	public void stopFilter() {
		cancel = true;
	}
}
