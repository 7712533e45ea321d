/*
 * Robolectric tests that start the manifest's launcher activity through its lifecycle, then call
 * JniTestHelper's private static callbacks by reflection with String arguments, as JNI would.
 * Results are checked by return values, by messages queued on the helper's mHandler (looked up by
 * code), and by dialogs or logs after the main looper is drained. Every test relies on launch
 * having set aom5.aom and the shared handler first.
 */
package com.galvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, then calls JniTestHelper as the native game does. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Rebuilt before each test by launch.
	 */
	private Activity activity;

	@Before
	public void launch() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		// Resolving the class from the launcher intent, rather than naming aom5, lets start check
		// that the manifest points at aom5.
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, resume and visible, so onCreate has already run when a test
		// body starts.
		activity = Robolectric.buildActivity(type, launcher).setup().get();
	}

	@Test
	public void start() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertTrue(activity instanceof aom5);
		assertSame(activity, aom5.aom);
		// The activity's handler and the helper's handler must be one object, so messages the
		// helper queues reach the activity.
		assertSame(field(JniTest.class, "mHandler", activity), handler());
	}

	@Test
	public void loadingDialogShowsProgressLoadsSceneThenCloses() throws Throwable {
		callJni("showLoadingDialog", "title", "msg");
		// Only one main-looper task runs here, so the dialog can be inspected before later queued
		// work closes it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		ViewGroup content = loading.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ProgressBar);
		// Polls for up to 10 seconds, sleeping 10 ms and draining the looper each round, because
		// closing needs time to pass, not just queued tasks; on timeout the assert below fails.
		for (long end = System.currentTimeMillis() + 10000; loading.isShowing() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			idle();
		}
		assertFalse(loading.isShowing());
	}

	@Test
	public void exitPromptConfirmFinishesThenExitsWithZero() throws Throwable {
		AlertDialog prompt = showExitPrompt();
		SecurityManager previous = System.getSecurityManager();
		// Allows every permission but turns System.exit into a SecurityException carrying the
		// status, so the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkPermission(Permission permission, Object context) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The exception can arrive wrapped, so the cause chain is walked down to the
			// SecurityException.
			Throwable exit = assertThrows(Throwable.class, AppTest::idle);
			while (!(exit instanceof SecurityException)) {
				exit = exit.getCause();
			}
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Restored in finally so a failed assert does not leave exits blocked for later tests.
			System.setSecurityManager(previous);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitPromptBackCancelsIt() throws Throwable {
		AlertDialog prompt = showExitPrompt();
		// Clicking the negative button closes the prompt without finishing the activity.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitFromTheGameRunsNativeExit() throws Throwable {
		// With an empty argument the activity is left running, unlike the confirmed prompt.
		callJni("exitgame", "");
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreGamesAsksBillingSdkWithTheActivity() throws Throwable {
		callJni("moregame", "");
		// The logged text includes the activity's toString, so the SDK received this exact
		// activity.
		assertEquals("viewMoreGames " + activity, ShadowLog.getLogsForTag("GameInterface").get(0).msg);
	}

	@Test
	public void costMoneyStoresPointAndPriceThenPostsNine() throws Throwable {
		// Point and price arrive as decimal strings and are parsed into buyPoint and buydian; code
		// 9 is only queued, since idle is never called.
		callJni("costMoney", "buy", "3", "600");
		assertEquals(3, aom5.aom.buyPoint);
		assertEquals(600, aom5.aom.buydian);
		assertTrue(handler().hasMessages(9));
	}

	@Test
	public void costMoneyWithNoNumberPostsNothing() throws Exception {
		// A non-numeric point throws out of the callback with no code 9 queued, so parsing comes
		// before posting.
		assertThrows(NumberFormatException.class, () -> callJni("costMoney", "buy", "three", "600"));
		assertFalse(handler().hasMessages(9));
	}

	@Test
	public void settingsReturnCurrentValuesAndPostTheirCodes() throws Throwable {
		// Static fields are not reset between tests, so these values carry into later tests.
		aom5.language = 2;
		aom5.videoControl = 1;
		assertEquals(2, callJni("changeLanguage", "", ""));
		assertEquals(1, callJni("videoOn", "", ""));
		assertEquals(1, callJni("videoOff", "", ""));
		// The three calls together must queue codes 4, 5 and 6.
		for (int code : new int[] {4, 5, 6}) {
			assertTrue(handler().hasMessages(code));
		}
	}

	@Test
	public void notificationsArePostedAndIgnored() throws Throwable {
		callJni("dismissLoadingDialog", "", "");
		callJni("shotScene", "", "");
		assertTrue(handler().hasMessages(2));
		assertTrue(handler().hasMessages(7));
		// After draining, no dialog exists, so codes 2 and 7 have no visible effect.
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	private AlertDialog showExitPrompt() throws Throwable {
		// The callback only queues the prompt; idle lets the handler build and show it.
		callJni("showTipDialog", "", "");
		idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("你确定退出吗?", shadowOf(prompt).getMessage().toString());
		// Not cancelable, so only its buttons close it.
		assertFalse(shadowOf(prompt).isCancelable());
		return prompt;
	}

	private static void idle() {
		// Runs tasks due now; delayed ones stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Handler handler() throws Exception {
		// mHandler is static, so no target object is needed.
		return (Handler) field(JniTestHelper.class, "mHandler", null);
	}

	private static Object field(Class<?> owner, String name, Object target) throws Exception {
		// getDeclaredField sees only fields declared on owner itself, which is why the declaring
		// class is passed.
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** Calls one of JniTestHelper's private callbacks, as the native game does through JNI. */
	private static Object callJni(String name, String... args) throws Throwable {
		// One String parameter per argument, so the argument count selects the overload.
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method method = JniTestHelper.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		try {
			return method.invoke(null, (Object[]) args);
		} catch (InvocationTargetException e) {
			// Unwraps reflection's wrapper so tests see the callback's own exception, such as
			// NumberFormatException.
			throw e.getCause();
		}
	}
}
