/*
 * Launcher activity that stores itself in the static aom when created, so static callers can reach
 * it through getInstance, and passes exit and more-games requests on to JniTestHelper and the
 * billing SDK.
 */
package com.galvelor;

import android.content.Context;
import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;

/**
 * The game's main (launcher) activity. JniTestHelper reaches the running one through aom.
 */
public class aom5 extends JniTest {
	public static aom5 aom;
	public static int language;
	public static int videoControl;
	public int buyPoint;
	public int buydian;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so aom stays null until an activity has been created.
		aom = this;
	}

	public static Context getInstance() {
		return aom;
	}

	public void exitGame() {
		JniTestHelper.exitApp();
	}

	public void moreGame() {
		GameInterface.viewMoreGames(this);
	}
}
