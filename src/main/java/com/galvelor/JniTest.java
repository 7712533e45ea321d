package com.galvelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JniTest extends Cocos2dxActivity {
	private Dialog mDialog;
	static {
		// Runs when the class is first initialised, so the game library is loaded before onCreate.
		System.loadLibrary("game"); 
	}
	public static final int SHOW_DIALOG = 0;
	public static final int SHOW_LOADING_DIALOG = 1;
    int i=0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 为JniTestHelper.java 设置*JniTest.java的Handle, 以便JniTestHelper调用JniTest.java的showDialog
		// 函数
		JniTestHelper.init(mHandler);
		JniTestHelper.setPackageName(getPackageName());
	}
	/**
	 * Only dismisses the loading dialog. Here SHOW_DIALOG means loading finished, not the exit
	 * prompt.
	 */
	private Handler mLoadedHandler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.println("LoadActivity\u03c0\u00ff\u00b1\u2019");
			if (msg.what == JniTest.SHOW_DIALOG) {
				mDialog.dismiss();
			}
		}
	};
	/**
	 * Values other than SHOW_DIALOG and SHOW_LOADING_DIALOG go to the default branch and are
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						JniTest.this);
				builder.setMessage("你确定退出吗?")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Order is native exit, finish the activity, then end the
										// process.
										aom5.aom.exitGame();
										((Activity)aom5.getInstance()).finish();
									    System.exit(0);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				break;
			case SHOW_LOADING_DIALOG:
				// mDialog is kept so mLoadedHandler can dismiss it after loading. A second loading
				// request before then replaces the reference.
				mDialog = new AlertDialog.Builder(JniTest.this).create();
				mDialog.setCancelable(false);
				mDialog.show();
				mDialog.setContentView(R.layout.loading_process_dialog_color);
				// the message is recycled once this method returns, so read it before starting the thread
				final int what = msg.what;
				final String title = ((DialogMessage)msg.obj).title;
				// LoadScene runs off the UI thread so the loading dialog keeps drawing. Completion
				// is posted to mLoadedHandler, which dismisses the dialog on the handler's thread.
				new Thread(new Runnable() {
					public void run() {
						System.out.println(what);
						JniTestHelper.LoadScene(title);
						Message message = new Message();
						message.what = SHOW_DIALOG;
						mLoadedHandler.sendMessage(message);
						
					}
				}).start();
				break;
			default:
				break;
			}

		}
	};
}
