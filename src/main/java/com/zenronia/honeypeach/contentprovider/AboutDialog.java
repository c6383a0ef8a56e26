/*
 * Builds and shows an about box. show() inflates a layout, fills the version line from the
 * installed package's version name, and makes the support-mail label open a mail composer. The
 * composer is addressed from a string resource and has the app name as its subject. The
 * constructor only stores the context, and show() keeps the created dialog in mDialog so that the
 * mail click can close it.
 */
package com.zenronia.honeypeach.contentprovider;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;

public class AboutDialog {

	private Context mContext;	
    private Dialog mDialog;
	public AboutDialog(Context context)
	{
		mContext = context;
	}

	public void show() 
	{
		LayoutInflater factory = LayoutInflater.from(mContext);
		final View aboutView = factory.inflate(R.layout.mainguide_menu_about, null);
		
		TextView tvVersion = (TextView)aboutView.findViewById(R.id.aboutbox_version);
		PackageInfo pi = null;
		try 
		{
			pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvVersion.setText(mContext.getString(R.string.mainguide_about_version,pi.versionName));
		
		TextView tvSupportMail = (TextView)aboutView.findViewById(R.id.aboutbox_supportmail);
		// The listener reads mDialog when it is clicked, which is after show() has assigned it
		// further down.
		tvSupportMail.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) 
			{
				Uri uri=Uri.parse(mContext.getResources().getString(R.string.mainguide_about_support_mailaddress));
				Intent intent=new Intent(Intent.ACTION_SENDTO,uri);
				intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is
				// not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				if(mDialog != null)
				{
					mDialog.dismiss();
				}
			}});
		
        mDialog = new AlertDialog.Builder(mContext)
	        .setTitle(R.string.app_name)
	        .setView(aboutView)
	        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() 
	        {
	            // The handler is empty, because an AlertDialog button already dismisses the dialog
	            // on its own.
	            @Override
	            public void onClick(DialogInterface dialog, int whichButton) 
	            {
	            }
	        })
	        .create();
        mDialog.show();
	}
}
