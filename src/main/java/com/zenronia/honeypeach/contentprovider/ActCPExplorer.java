/*
 * Browses a tree of VirtualFolder entries as a list, starting from the root id "r000". Tapping a
 * header row enters that folder. Each browse step starts a VirtualFolderScanner thread, which
 * posts its result to currentHandler; the handler passes it to showDirectoryContents on the main
 * thread. The favourites view (the filter layer) instead starts a FavorateScanner, whose partial
 * batches and completion arrive through the same handler. History is kept in mParentStack and
 * mStepsBack. Back, the revert button and the home button all go through onRevert or reset this
 * state, and at the root a second Back exits.
 */
package com.zenronia.honeypeach.contentprovider;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;
import com.zenronia.honeypeach.contentprovider.admob.AdMobMgr;
import com.zenronia.honeypeach.contentprovider.admob.DomobMgr;
import com.zenronia.honeypeach.contentprovider.util.PromptHint;

import java.util.ArrayList;
import java.util.Stack;

public class ActCPExplorer extends ListActivity {
	
	/**
	 * Holds FilterStatusFavorite while favourites are shown and FilterStatusNone otherwise.
	 */
	int mFilterStatus;//过滤状态
	
	private static final int FilterStatusFavorite = 0;//收藏夹
	private static final int FilterStatusNone = -1;//无状态
	
	/**
	 * While this is BrowserLayer_Filter, directory-scan results are dropped and only favourites
	 * batches reach the list.
	 */
	int mBrowserLayer;//界面层的选择，正常，过滤
	
	private static final int BrowserLayer_Normal = 0;//普通
	private static final int BrowserLayer_Filter = 1;//过滤

    public static final int MSG_SCAN_DIRECTORY_FINISHED = 1;//消息ID：一次目录扫描结束
    public static final int MSG_SCAN_PROGRESS = 2;//消息ID：扫描进度改变
    
    public static final int MSG_FILTER_PART_FINISHED = 3;//消息ID：一次过滤结束
    public static final int MSG_FILTER_ALL_FINISHED = 4;//消息ID：过滤结束
	//资源管理器浏览执行状态
    int mExecuteStatus;
    
    private ImageView ivActionHome;//返回主目录
    private ImageView ivActionRevert;//返回
    private ImageView ivActionFavorite;//收藏夹
	private static final int ExecuteStatusIdle = 0;//空闲
	private static final int ExecuteStatusExecuting = 1;//执行中
	

	
	private static final int Direction_Forword = 0;//前进
	private static final int Direction_NormalBack = 1;//回退
	private static final int Direction_FromFilterBack = 2;//从过滤界面回退
	
    private static final int MenuItem_About = 0;

	/**
	 * Reset on every browse and filter step, so the two-press exit starts over after any
	 * navigation.
	 */
	boolean bShowedExitHint;
	/**
	 * Saved by actionFilter and restored by showDirectoryContents when returning with
	 * Direction_FromFilterBack.
	 */
	int listPos;//列表浏览位置（从其他浏览方式回退时需要记录列表位置）
	
    private TextView mEmptyText;//空目录提示
    private ProgressBar mProgressBar;//浏览进度
    
	private VirtualFolder currentDirectory;//当前目录
    private VirtualFolder mPreviousDirectory;//上次目录
    private ArrayList<CPItem> directoryEntries = new ArrayList<CPItem>();//目录条目

    CPItemListAdapter mFilterListAdapter;
    
	private static final String RootDoc = "r000";
    /**
     * The root folder is built with no parent id.
     */
    private static final VirtualFolder START_DIR_FILE = new VirtualFolder(RootDoc, null);

    /**
     * Trace: the first browse of the root pushes null, giving [null]. Tapping folder A sets
     * mStepsBack to 1 and pushes root, giving [null, root]. Back then peeks root, browses to it
     * with Direction_NormalBack, and pops back to [null].
     */
    private Stack<VirtualFolder> mParentStack = new Stack<VirtualFolder>();//父目录栈
    /**
     * Counts the forward taps from the root. At zero, Back shows the exit hint instead of going
     * up.
     */
    private int mStepsBack;//计数目录回退的步数

    
    private VirtualFolderScanner mDirectoryScanner;//目录扫描线程
    public static final int REQUEST_STARTCOMMENTVIEW = 1;
    // Handler for messages from the scanner and filter threads
    private Handler currentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SCAN_DIRECTORY_FINISHED:
                ActCPExplorer.this.showDirectoryContents((ArrayList<CPItem>)msg.obj, msg.arg1);
                break;
                
            case MSG_SCAN_PROGRESS:
            	ActCPExplorer.this.setProgress(msg.arg1, msg.arg2);
                break;
                
            case MSG_FILTER_PART_FINISHED:
                ActCPExplorer.this.showFilterContents((ArrayList<CPItem>)msg.obj);
            	break;
            	
            case MSG_FILTER_ALL_FINISHED:
                ActCPExplorer.this.actionFilterFinish();
            	break;
            	
            default:
                break;
            }
        }
    };
    
    private FilterThread mFilterThread = null;
    
    @Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setContentView(R.layout.cpexplorer_list);
		
    	AdMobMgr.showAds(this, R.id.felist_adview, "");
    	
    	DomobMgr.showBannerAds(this, R.id.cpl_domobcontainer, 0, "");
        
        mEmptyText = (TextView) findViewById(R.id.fel_empty_text);
        mProgressBar = (ProgressBar) findViewById(R.id.fel_scan_progress);
        
        getListView().setOnCreateContextMenuListener(this);
        getListView().setEmptyView(findViewById(R.id.fel_empty));
        getListView().setTextFilterEnabled(true);
        getListView().requestFocus();
        getListView().requestFocusFromTouch();

        createTopActionBar();
        
        // Sets every navigation flag to its starting value before the first browse.
        mStepsBack = 0;
        mBrowserLayer = BrowserLayer_Normal;
        mFilterStatus = FilterStatusNone;
        mExecuteStatus = ExecuteStatusIdle;
		bShowedExitHint = false;
        
        mParentStack.clear();
        currentDirectory = null;
        mPreviousDirectory = null;

        // Pushes null as the bottom of the parent stack, with the root as the current folder.
        browseTo(START_DIR_FILE,Direction_Forword);
      }

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

        CPItemListAdapter adapter = (CPItemListAdapter) getListAdapter();
        if(adapter != null) {
            final CPItem fileItem = (CPItem)adapter.getItem(position);
            // 只有目录类型的条目才能进入下一层
            if (fileItem.cpType == CPType.TypeHeaderline) {
            	// A header row marks a folder. The counter is raised before browsing so that Back can
            	// undo this step.
            	mStepsBack++;
                browseTo(new VirtualFolder(fileItem.entityId,fileItem.parentId),Direction_Forword);
            }
        }
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	// A handled Back is consumed. Otherwise the default handling runs and closes the
        	// activity.
        	if(onRevert()) {
        		 return true;
        	}
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the scanner threads and drops what they have posted, so nothing reaches this
		// destroyed activity.
		if(mDirectoryScanner != null)
			mDirectoryScanner.cancel = true;
		if(mFilterThread != null)
			mFilterThread.stopFilter();
		currentHandler.removeCallbacksAndMessages(null);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case REQUEST_STARTCOMMENTVIEW:
			// CommentStateChanged with a KEYCOMMENTID extra means that entity's comment state
			// changed. It is toggled in place and redrawn without a rescan.
			if(resultCode == ActComment.CommentStateChanged) {
				String entityId = data.getStringExtra(ActComment.KEYCOMMENTID);
				if(entityId != null) {
					// mFilterListAdapter is whichever adapter is on screen, because both the
					// folder and the favourites paths assign it.
					mFilterListAdapter.toggleCommentState(entityId);
					this.getListView().invalidateViews();
				}
			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuItem item = menu.add(0,MenuItem_About,0,R.string.mainguide_menuitem_about);
	    item.setIcon(R.drawable.guide_menu_about);
	    
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bResult = false;
	    switch (item.getItemId()) {
        case MenuItem_About:
        {
    		new AboutDialog(this).show();
        }
        // Only the About item reports itself handled; any other id returns false.
        bResult = true;
        	break;
        default:
	    	break;
	    }
	    return bResult;
	}
    
    /**
     * Returns true when Back was handled by leaving favourites, going up one level, or showing the
     * exit hint for the first time. It returns false only at the root after the hint was already
     * shown, and the callers then exit.
     */
    boolean onRevert()
    {
		boolean bResult = false;
        if(mBrowserLayer == BrowserLayer_Filter)
        {
	    	//进入正常状态
        	//1、如果有独立线程，结束线程
        	if(mFilterThread != null)
        	{
        		mFilterThread.stopFilter();
        		mFilterThread = null;
        	}
        	//2、恢复标志
        	mBrowserLayer = BrowserLayer_Normal;
        	mFilterStatus = FilterStatusNone;
        	//3、显示进入过滤界面前的当前目录
        	browseTo(currentDirectory,Direction_FromFilterBack);
			bResult = true;
        }
        else
        {
	        if(mStepsBack > 0) {
	            upOneLevel();
	            bResult = true;
	        }
	        else
	        {
	           	//第一次点击提示，再次点击才退出.
	        	if(!bShowedExitHint) {
	        		PromptHint.showExitHint(this);
	        		bShowedExitHint = true;
	        		bResult = true;
	        	}
	        	else {
	        		bResult = false;
	        	}
	        }
        }

		return bResult;
    }

    void showDirectoryContents(ArrayList<CPItem> entries, int direction) {
    	// Clearing the reference means the next refreshList does not flag a scanner that has
    	// already finished.
    	mDirectoryScanner = null;
    	// A scan that ends after favourites were opened must not replace their list.
    	if(mBrowserLayer == BrowserLayer_Filter)
    		return;
    	mFilterListAdapter = new CPItemListAdapter(this,entries);
        setListAdapter(mFilterListAdapter);
        getListView().setTextFilterEnabled(true);
		mExecuteStatus = ExecuteStatusIdle;

        // After going up, the folder just left is selected. After leaving favourites, the saved
        // listPos is restored.
        if(direction == Direction_NormalBack) {
            selectInList(mPreviousDirectory);
        }
        else if(direction == Direction_FromFilterBack) {
            getListView().setSelection(listPos);
        }
        
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }
    
    private void selectInList(VirtualFolder selectFile) {
        // Compares each item's entityId with the folder name and selects the first match. If
        // nothing matches, the selection is left unchanged.
        String filename = selectFile.getFolderName();
        CPItemListAdapter ftla = (CPItemListAdapter) getListAdapter();
        int count = ftla.getCount();
        for(int i = 0; i < count; i++) {
        	CPItem item = (CPItem)ftla.getItem(i);
            if(item.entityId.equals(filename)) {
                getListView().setSelection(i);
                break;
            }
        }
    }

    // Tries to open the given Directory
    private void browseTo(VirtualFolder aDirectory, int direction)
    {
        // A target that is not a folder is ignored, with no state changed.
        if (aDirectory.isFolder()) {
			bShowedExitHint = false;
        	if(direction != Direction_FromFilterBack)
        	{//从过滤状态回退，不需要改变
	            // Store the previous directory before changing currentDirectory
	            mPreviousDirectory = currentDirectory;
	            
	            this.currentDirectory = aDirectory;
	            
	            // Going forward pushes the previous directory, going back pops it
	            if(direction == Direction_Forword) {
	                mParentStack.push(mPreviousDirectory);
	            }
	            else {
	            	// This pop removes the entry pushed by the matching forward step, so the stack
	            	// depth tracks mStepsBack.
	            	mParentStack.pop();
	            }
        	}
            refreshList(direction);
        }
    }
   
    private void refreshList(int direction)
    {
        // Flags any earlier scanner to stop before a new one replaces it.
        if(mDirectoryScanner != null) {
            mDirectoryScanner.cancel = true;
        }
        
        directoryEntries.clear();
        mEmptyText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        
        // The list stays empty until MSG_SCAN_DIRECTORY_FINISHED installs a new adapter.
        setListAdapter(null);

        // Every scanner runs in its own thread
        mExecuteStatus = ExecuteStatusExecuting;
        mDirectoryScanner = new VirtualFolderScanner(currentDirectory, this, currentHandler, direction);
        mDirectoryScanner.start();
    }
    
    /**
     * Only peeks the parent here, because browseTo with Direction_NormalBack does the pop. If the
     * current folder has no parent name, nothing is browsed, although mStepsBack has already been
     * lowered.
     */
    private void upOneLevel() {
        if(mStepsBack > 0) {
        	mStepsBack--;
        }
        if(currentDirectory.getParentName() != null) {
            VirtualFolder parentFolder = mParentStack.peek();
            browseTo(parentFolder,Direction_NormalBack);
        }
    }
    
    /**
     * 创建actionBar, 分为正常条目篮浏览界面和过滤界面
     */
    private void createTopActionBar()
	{
	    //1、首页
	    ivActionHome = (ImageView)findViewById(R.id.cpetopbar_home);
	    // Outside the root, this does the same full reset as onCreate and rebrowses the root. At
	    // the root it only leaves favourites. The root check uses currentDirectory, which keeps
	    // the folder shown before favourites were opened.
	    ivActionHome.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) 
			{
				//首页操作只是回到初始界面
				//除去根界面不需要做什么
				if(!currentDirectory.getFolderName().equals(START_DIR_FILE.getFolderName())) {
					//变量标志恢复
			        mStepsBack = 0;
			        // Stops a running favourites scan, as onRevert does.
			        if(mFilterThread != null) {
			        	mFilterThread.stopFilter();
			        	mFilterThread = null;
			        }
			        mBrowserLayer = BrowserLayer_Normal;
			        mFilterStatus = FilterStatusNone;
			        mExecuteStatus = ExecuteStatusIdle;
					bShowedExitHint = false;
			        
			        mParentStack.clear();
			        currentDirectory = null;
			        mPreviousDirectory = null;

			        browseTo(START_DIR_FILE,Direction_Forword);
				}
				else
				{
					//如果在过滤浏览状态下，刷新当前界面
					if(mBrowserLayer == BrowserLayer_Filter) {
						onRevert();
					}
				}
			}});
	    //2、收藏夹按钮
	    ivActionFavorite = (ImageView)findViewById(R.id.cpetopbar_starred);
	    ivActionFavorite.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Ignored while favourites are already being shown, so a second tap does not start
				// another scan.
				if(mFilterStatus != FilterStatusFavorite) {
					actionFilter(FilterStatusFavorite);
				}
			}});
	    
	    //3、回退
	    ivActionRevert = (ImageView)findViewById(R.id.cpetopbar_revert);
	    ivActionRevert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//点击可以回到正常浏览状态，再在非状态下再回退才真正退出
				if(!onRevert()) 
				{
					// False from onRevert means Back was already pressed once at the root, so the
					// activity closes.
					finish();
				}
			}});
	}
    
    private void showFilterContents(ArrayList<CPItem> itemList)
    {
    	if(mBrowserLayer == BrowserLayer_Filter) {
    		// Each partial batch is appended to the adapter created in actionFilter, so results
    		// accumulate as the thread reports them.
    		mFilterListAdapter.addFileItems(itemList);
	        setListAdapter(mFilterListAdapter);
	        getListView().invalidateViews();
    	}
    }
    
    /**
     * 启动过滤线程
     * @param filterType 过滤类型
     */
    void actionFilter(int filterType) {
    	//进入过滤界面
    	mBrowserLayer = BrowserLayer_Filter;
    	mFilterStatus = filterType;
    	//记录当前浏览到的位置
    	listPos = getListView().getSelectedItemPosition();
		bShowedExitHint = false;
		
		/**
		 * 1、设置ListAdapter
		 * 2、设置进度条
		 * 3、启动FilterThread执行读取
		 * 4、线程结束更改标志
		 */
		directoryEntries.clear();
        mEmptyText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
		
        mFilterListAdapter = new CPItemListAdapter(this,directoryEntries);
        setListAdapter(mFilterListAdapter);
        getListView().setTextFilterEnabled(true);
		
        mExecuteStatus = ExecuteStatusExecuting;
        
        // Only the favourites type starts a thread. Any other type leaves the empty adapter with
        // the progress bar showing.
        if(filterType == FilterStatusFavorite) {
	        mFilterThread = new FavorateScanner(getApplicationContext(),currentHandler);
	        mFilterThread.start();
        }
    }

    //过滤，收藏等执行完毕
    void actionFilterFinish() {
    	// A completion that arrives after the user has left favourites changes nothing.
    	if(mBrowserLayer == BrowserLayer_Filter) {
    		mFilterThread = null;
    		mExecuteStatus = ExecuteStatusIdle;
            mEmptyText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Each progress message only makes the bar visible; the step counts are not applied to it.
     */
    void setProgress(int nowSteps,int AllSteps)
    {
    	mProgressBar.setVisibility(View.VISIBLE);
    }
}
