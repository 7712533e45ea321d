package com.galvelor;

/**
 * What JniTestHelper posts to JniTest's handler as Message.obj.
 */
public class DialogMessage {
	public String title;
	public String msg;
}
