/*
 * Copies generated view ids from R.id into public static final int constants, so other code can
 * name these ids through one class in the library package.
 */
package com.ralsaTix.library;

//references to placed resources (ids)
public final class ResourceIds
{
	//FileBrowser
	public static final int selectCurrentDirectoryButton 	= R.id.selectCurrentDirectoryButton ;
	public static final int upDirectoryButton 				= R.id.upDirectoryButton;
	public static final int currentDirectoryTextView 		= R.id.currentDirectoryTextView;
	public static final int fileListView 					= R.id.fileListView;
	
	/**
	 * Plain aliases; each value is whatever the build generated for the matching R.id entry.
	 */
	public static final int startFileBrowserButtonID=R.id.startFileBrowserButtonID;
	public static final int startFileBrowser4FileButtonID=R.id.startFileBrowser4FileButtonID;
	public static final int startBrowse4FileHideNonReadButtonID=R.id.startBrowse4FileHideNonReadButtonID;
	public static final int seek_bar=R.id.seek_bar;
	
	public static final int text_dialog_message = R.id.text_dialog_message;
	public static final int text_progress = R.id.text_progress;
	
}
