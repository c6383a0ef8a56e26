/*
 * Shows or edits the comment stored for one item, whose id arrives in the KEYCOMMENTID extra, and
 * returns a result saying whether the item's commented state flipped while the screen was open.
 * View mode shows the text in a TextView with an edit icon; edit mode shows an EditText with
 * delete-all and save buttons. Back and the revert icon both go through onRevert, which finishes
 * at once unless there are unsaved edits, and then a save dialog decides. Every read and write
 * goes through the shared RDCommentContent from GlobalHolder.
 */
package com.zenronia.honeypeach.contentprovider;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;
import com.zenronia.honeypeach.contentprovider.admob.AdMobMgr;
import com.zenronia.honeypeach.contentprovider.admob.DomobMgr;
import com.zenronia.honeypeach.richdoc.RDCommentContent;
import com.zenronia.honeypeach.richdoc.Utility;

public class ActComment extends Activity{
	
	/**
	 * Intent extra keys read in onCreate; KEYCOMMENTID is also put back into the result Intent so
	 * the caller knows which item the result concerns.
	 */
	public static final String KEYMODE = "Mode";
	public static final String KEYCOMMENTID = "CID";
	public static final int ViewMode = 0;
	public static final int EditMode = 1;
	/**
	 * Result codes for setResult; CommentStateChanged means the stored commented state now differs
	 * from oldCommentState.
	 */
	public static final int CommentStateNoChanged = 1;
	public static final int CommentStateChanged = 2;
	
    /**
     * Ids passed straight to onCreateDialog, which builds a new dialog on each call.
     */
    private static final int DIALOG_DELALLCOMMENT_CONFIRM = 1;
    private static final int DIALOG_SAVE_CONFIRM = 2;
    
	private RelativeLayout rlEditModeView;
	private TextView tvViewModeView;
	private EditText etEditModeBody;
	private Button btnEditDelAll;
	private Button btnEditSave;
	private ImageView ivActionEdit;
	private ImageView ivActionEditSep;
	private ImageView ivActionRevert;
    private int mode;
    private String commentId;
    /**
     * Text loaded from the store when the screen opens or the edit icon is pressed; edits are
     * compared with it to decide whether to ask about saving.
     */
    private String oldComment;
    /**
     * True when the stored comment was non-empty at open. It is XORed with the current state to
     * pick the result code: false at open and true now gives CommentStateChanged, and true both
     * times gives CommentStateNoChanged.
     */
    private boolean oldCommentState;
    
    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	setContentView(R.layout.comment);
    	
    	AdMobMgr.showAds(this, R.id.comment_adview, "");
    	                  
    	DomobMgr.showBannerAds(this,R.id.comment_domobcontainer, 0,"");

    	rlEditModeView = (RelativeLayout)findViewById(R.id.comment_edit_mode);
    	tvViewModeView = (TextView)findViewById(R.id.comment_view_body);
    	etEditModeBody = (EditText)findViewById(R.id.comment_edit_body);
    	// The watcher uses btnEditDelAll, which is assigned below; this works because the body
    	// text is first set only after the buttons are found.
    	etEditModeBody.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable editable) {
				// Delete-all is enabled only while the body has text, so clearing it by hand or
				// through the confirm dialog greys the button out.
				if(editable.toString().equals("")){
					if(btnEditDelAll.isEnabled() == true)
						btnEditDelAll.setEnabled(false);
				}else{
					if(btnEditDelAll.isEnabled() == false)
						btnEditDelAll.setEnabled(true);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {}
    	});
    	btnEditDelAll = (Button)findViewById(R.id.comment_edit_delall);
    	btnEditDelAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming only clears the field; nothing is stored until Save or the save
				// dialog writes it.
				onCreateDialog(DIALOG_DELALLCOMMENT_CONFIRM).show();
			}
    	});
    	btnEditSave = (Button)findViewById(R.id.comment_edit_save);
    	btnEditSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Writes only when the text differs from oldComment, then switches to view mode
				// showing the new text. oldComment is not updated here; the edit icon reloads it
				// from the store.
				String updateComment = etEditModeBody.getText().toString();
				if(updateComment.equals(oldComment) == false)
					setComment(commentId, updateComment);
				mode = ViewMode;
				makeAsViewMode();
				tvViewModeView.setText(updateComment);
			}   		
    	});
    	
    	createTopActionBar();
    	
    	// Mode defaults to EditMode when the extra is missing.
    	mode = getIntent().getIntExtra(KEYMODE, EditMode);
    	commentId = getIntent().getStringExtra(KEYCOMMENTID);
    	if(mode == EditMode)
    		makeAsEditMode();
    	else
    		makeAsViewMode();
    	
    	oldComment = getCommentById(commentId);
    	if(oldComment.equals(""))
    		oldCommentState = false;
    	else
    		oldCommentState = true;
    	// Only the widget for the current mode is filled; the edit icon fills the EditText later.
    	if(mode == EditMode)
    		etEditModeBody.setText(oldComment);
    	else
    		tvViewModeView.setText(oldComment);
    }
    
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch(id) {
			case DIALOG_DELALLCOMMENT_CONFIRM:
				dialog = new AlertDialog.Builder(this)
			       .setIcon(android.R.drawable.ic_dialog_alert)
			       .setTitle(R.string.app_name)
			       .setMessage(R.string.comment_msg_del_confirm)
			       .setCancelable(true)
			       .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int whichButton) {
				        	  etEditModeBody.setText("");
				          }
			      })
			      .setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
					          public void onClick(DialogInterface dialog, int whichButton) {
					          }
			      })
			      .create();
				break;
			case DIALOG_SAVE_CONFIRM:
				dialog = new AlertDialog.Builder(this)
	       		.setIcon(android.R.drawable.ic_dialog_alert)
	       		.setTitle(R.string.app_name)
	       		.setMessage(R.string.comment_msg_save_confirm)
	       		.setCancelable(true)
	       		.setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener(){
	            		public void onClick(DialogInterface dialog, int which) {
	            			// Yes stores the edited text even if it matches, then reports the
	            			// result and closes.
	            			String updateComment = etEditModeBody.getText().toString();
	    					setComment(commentId, updateComment);
	    					Intent rv = new Intent();
	    					rv.putExtra(KEYCOMMENTID, commentId);
	    					boolean commentStateChanged = getCommentStateById(commentId) ^ oldCommentState;
	    					setResult(commentStateChanged?CommentStateChanged:CommentStateNoChanged, rv);
	            			finish();
	            		}
	       		})
	       		.setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener(){
	            		public void onClick(DialogInterface dialog, int which) {
	    					// No skips storing but still computes the code, because a Save pressed
	    					// earlier in this visit may already have changed the stored state.
	    					Intent rv = new Intent();
	    					rv.putExtra(KEYCOMMENTID, commentId);
	    	    			boolean commentStateChanged = getCommentStateById(commentId) ^ oldCommentState;
	    					setResult(commentStateChanged?CommentStateChanged:CommentStateNoChanged, rv);
	            			finish();
	            		}
	       		})
	       		.create();
				break;
			default:
				// Unknown ids give null, so callers must pass one of the two dialog ids.
				dialog = null;
				break;
		}
		return dialog;
	}
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
    	// Back is consumed and routed through onRevert, so unsaved edits bring up the save dialog
    	// instead of leaving silently.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		onRevert();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	private void createTopActionBar() {
		ivActionEdit = (ImageView)findViewById(R.id.commenttopbar_edit);
		ivActionEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    		// Entering edit mode reloads the stored text, so an earlier Save in this visit
		    		// becomes the new baseline for onRevert's comparison.
		    		mode = EditMode;
		    		makeAsEditMode();
		        	oldComment = getCommentById(commentId);
		        	etEditModeBody.setText(oldComment);
			}
		});
		ivActionEditSep = (ImageView)findViewById(R.id.commenttopbar_edit_separator);
		ivActionRevert = (ImageView)findViewById(R.id.commenttopbar_revert);
		ivActionRevert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRevert();
			}
		});
    }

	void onRevert() {
		// In view mode nothing can be unsaved, so it finishes straight away.
		if(mode == ViewMode) {
			Intent rv = new Intent();
			rv.putExtra(KEYCOMMENTID, commentId);
			boolean commentStateChanged = getCommentStateById(commentId) ^ oldCommentState;
			setResult(commentStateChanged?CommentStateChanged:CommentStateNoChanged, rv);
			finish();
		} else {
			String editComment = etEditModeBody.getText().toString();
			// Unchanged text finishes without asking; otherwise the save dialog decides and
			// finishes the activity itself.
			if(editComment.equals(oldComment)) {
				Intent rv = new Intent();
				rv.putExtra(KEYCOMMENTID, commentId);
				boolean commentStateChanged = getCommentStateById(commentId) ^ oldCommentState;
				setResult(commentStateChanged?CommentStateChanged:CommentStateNoChanged, rv);
				finish();
			} else
				onCreateDialog(DIALOG_SAVE_CONFIRM).show();
		}
	}
	
    /**
     * Shows one body widget and hides the other; the top bar hides the edit icon and its separator
     * while editing.
     */
    private void makeAsViewMode() {
        rlEditModeView.setVisibility(View.GONE);
        tvViewModeView.setVisibility(View.VISIBLE);        
    	makeTopBarAsViewMode();
    }

    private void makeAsEditMode() {
        rlEditModeView.setVisibility(View.VISIBLE);
        tvViewModeView.setVisibility(View.GONE);
    	makeTopBarAsEditMode();
    }

    private void makeTopBarAsViewMode() {
    	ivActionEdit.setVisibility(View.VISIBLE);
    	ivActionEditSep.setVisibility(View.VISIBLE);
    }

    private void makeTopBarAsEditMode() {
    	ivActionEdit.setVisibility(View.GONE);
    	ivActionEditSep.setVisibility(View.GONE);
    }
    
    /**
     * Looks the comment up by the file name derived from the id plus the id itself;
     * getCommentStateById and setComment address the store the same way.
     */
    private String getCommentById(String comId) {
		RDCommentContent comment = GlobalHolder.instance().getCommentInstance(getApplicationContext());
		return comment.getComment(Utility.getFileNameFromMTId(comId, "_"), comId);
    }
    
    private boolean getCommentStateById(String comId) {
		RDCommentContent comment = GlobalHolder.instance().getCommentInstance(getApplicationContext());
		return comment.getCommentState(Utility.getFileNameFromMTId(comId, "_"), comId);
    }

    /**
     * Always returns 0, and callers ignore the value.
     */
    private int setComment(String comId, String comment) {
		RDCommentContent rdComment = GlobalHolder.instance().getCommentInstance(getApplicationContext());
		rdComment.setComment(Utility.getFileNameFromMTId(comId, "_"), comId, comment);
		return 0;
    }
}
