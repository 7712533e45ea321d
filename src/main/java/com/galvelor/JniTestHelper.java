/*
 * Bridges native game code to the UI thread: native methods load scenes and set the package name,
 * while the private static methods wrap a title and message in a DialogMessage and post it, tagged
 * with an integer code, to the Handler given to init. JniTest installs its handler in onCreate, so
 * init must run before any posting method, since each one calls obtainMessage on mHandler.
 */
package com.galvelor;

import android.os.Handler;
import android.os.Message;

public class JniTestHelper {
	/**
	 * JniTest calls this on a worker thread and posts SHOW_DIALOG to dismiss the loading dialog
	 * once it returns.
	 */
	public static native void LoadScene(String scene);
	public static native void exitApp();
	public static native void setPackageName(String packageName);
	private static Handler mHandler;
	private static void showLoadingDialog(String title, String msg) {
		Message message = mHandler.obtainMessage();
		message.what = JniTest.SHOW_LOADING_DIALOG;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
	}
	private static void dismissLoadingDialog(String title, String msg) {
		Message message = mHandler.obtainMessage();
		// JniTest's handler has no case for code 2, so it ignores this message.
		message.what = 2;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
	}
	private static void showTipDialog(String title, String msg) {
		Message message = mHandler.obtainMessage();
		message.what = JniTest.SHOW_DIALOG;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
	}
	private static int changeLanguage(String title, String msg) {
		Message message = mHandler.obtainMessage();
		message.what =4;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
		// This is read right after the message is queued, before the handler can run it, so the
		// caller gets the value set earlier.
		return aom5.language;
	}
	private static int videoOn(String title, String msg) {
		Message message = mHandler.obtainMessage();
		message.what=5;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
		return aom5.videoControl;	
	}
	private static int videoOff(String title, String msg) {
		Message message = mHandler.obtainMessage();
		message.what=6;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
		return aom5.videoControl;	
	}
	private static void shotScene(String title, String msg) {
		Message message = mHandler.obtainMessage();
		message.what=7;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
	}
	private static void exitgame(String value) {
		aom5.aom.exitGame();
	}
    private static void moregame(String value) {
    	aom5.aom.moreGame();
	}
    private static void costMoney(String title, String msg,String dian) {
    	// parseInt throws NumberFormatException on non-numeric text; buyPoint is stored first, so
    	// a bad dian leaves buyPoint changed and posts nothing.
    	aom5.aom.buyPoint =Integer.parseInt(msg);
    	aom5.aom.buydian = Integer.parseInt(dian);
    	Message message = mHandler.obtainMessage();
		message.what=9;
		DialogMessage desc = new DialogMessage();
		desc.title = title;
		desc.msg = msg;
		message.obj = desc;
		message.sendToTarget();
	}
    
	/**
	 * 为JniTestHelper.java 设置*JniTest.java的Handle, 以便JniTestHelper调用JniTest.java的showDialog
	 * 函数
	 * 
	 * @param handler
	 *            要调用的JniTest.java
	 */
	public static void init(Handler handler) {
		mHandler = handler;
	}
}
