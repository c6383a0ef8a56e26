package com.zenronia.honeypeach.contentprovider;

import android.content.Context;
import android.os.Handler;

/**
 * Base for background scanners that post their results through handler. stopFilter only sets
 * cancel, which the scanner checks; it does not interrupt the thread.
 */
public class FilterThread extends Thread {
	protected Context context;
	protected Handler handler;
	protected volatile boolean cancel;
		
	public FilterThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		cancel = false;		
	}
	
	public void stopFilter() {
		cancel = true;
	}
}
