package com.zenronia.honeypeach.contentprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;
import com.zenronia.honeypeach.utility.TelephonyUtility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that opens ActCPExplorer after DelayTime ms and finishes, unless Back cancels the
 * timer first.
 */
public class ActSpread extends Activity {

	private static final long DelayTime = 2500;

	public Timer showTimer = null;
	
	@Override  
    public void onCreate(Bundle icicle) {   
        super.onCreate(icicle);

        setContentView(R.layout.spread);
        
		// A daemon Timer does not keep the process alive. Its task runs on the timer thread, not
		// the UI thread.
		showTimer = new Timer(true);
		showTimer.schedule(new TimerTask() {		
			@Override  
			public void run() {  
				Intent intent = new Intent(ActSpread.this, ActCPExplorer.class);
				startActivity(intent);
				finish();
			}  			
		}, DelayTime);
		
		// Sets CPConfig.GeoChina once at launch.
		CPConfig.setGeoInfo(TelephonyUtility.isBelongToChinaOrNoSim(getApplicationContext()));
	}
		
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(null != showTimer)
				showTimer.cancel();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A rotation builds a new splash with its own timer; this one must not fire as well.
		if(null != showTimer)
			showTimer.cancel();
	}
}
