/*
 * Tests the plugin loader and the crash handler against the test server provided by SdkTestCase.
 * The first test uses a context whose class loader has only the bootstrap parent, so it sees none
 * of the app's classes; this stands as the plugin-missing case. It checks when the internal verify
 * file is kept or removed, and that the copy on external storage is never touched. The second test
 * installs a recording default handler and then calls initPlugin. It checks that a crash is handed
 * on, uploaded and its log deleted when the upload address is set, and written to external storage
 * when it is not.
 */
package com.brarofen.mariosdk.plugin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;
import com.brarofen.mariosdk.plugin.api.util.CrashLogHandler;
import com.brarofen.mariosdk.plugin.api.util.PluginLoader;
import com.ixbevan.pay.SdkTestCase;
import com.ixbevan.pay.app.IXAppConfigs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

public class GamesApiTest extends SdkTestCase {
	/**
	 * The configured app key id serves as the game id, so the plugin paths and the report's appkey
	 * can be checked against it.
	 */
	private final long gameId = IXAppConfigs.getWdjAppkeyId();

	@Before
	public void mountStorage() {
		// Marks external storage mounted so files under it can be written and checked in both
		// tests.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void verifyPluginFileDecidesWhenThePluginIsMissing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Context withoutPlugin = new ContextWrapper(app) {
			@Override
			public ClassLoader getClassLoader() {
				return new ClassLoader(null) {
				};
			}
		};
		File verify = new File(app.getFilesDir(), "MarioPlugin/" + gameId + "/mario-sdk-verify.apk");
		File shared = new File(Environment.getExternalStorageDirectory(),
				"MarioPlugin/" + gameId + "/mario-sdk-verify.apk");

		// With nothing on disk and the plugin missing, no verify file appears.
		PluginLoader.ensurePluginLoaded(withoutPlugin, gameId, IXAppConfigs.getWdjSecretkey());
		assertFalse(verify.exists());

		// The internal and the external copy get the same bytes, which are not a valid package.
		for (File file : new File[] {verify, shared}) {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write("not a package".getBytes("UTF-8"));
			out.close();
		}
		// With the normal context the internal file is kept, even though its content is not a
		// valid package.
		PluginLoader.ensurePluginLoaded(app, gameId, IXAppConfigs.getWdjSecretkey());
		assertTrue(verify.exists());
		// With the plugin missing again, the internal file is removed.
		PluginLoader.ensurePluginLoaded(withoutPlugin, gameId, IXAppConfigs.getWdjSecretkey());
		assertFalse(verify.exists());
		// Shared storage, which other apps can write, is never read for plugin code.
		assertTrue(shared.exists());
	}

	@Test
	public void crashIsLoggedThenUploaded() throws Exception {
		// A one-slot array lets the anonymous handler record the crash, since it can only capture
		// effectively final locals.
		final Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				handedOn[0] = ex;
			}
		});
		// The order matters: the recording handler is already the default when initPlugin installs
		// CrashLogHandler.
		WandouGamesApi.initPlugin(RuntimeEnvironment.getApplication(), gameId, IXAppConfigs.getWdjSecretkey());
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashLogHandler);
		File log = new File(Environment.getExternalStorageDirectory(), "wandoujia_paysdk/jar_crash_log.txt");

		// Points uploads at the test server's /crash path on loopback; the finally block clears
		// the property so the second crash below and later tests see no address.
		System.setProperty("mariosdk.crash_log_url", "http://127.0.0.1:" + serverPort() + "/crash");
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("uploaded"));
			// Waits up to 500 × 20 ms, about 10 seconds, until a report has arrived and the log
			// file is gone, since both happen after uncaughtException returns.
			for (int i = 0; i < 500 && (server.getCrashReports().isEmpty() || log.exists()); i++) {
				Thread.sleep(20);
			}
		} finally {
			System.clearProperty("mariosdk.crash_log_url");
		}
		assertFalse(log.exists());
		// Index 0 assumes the wait saw a report; if none arrived, get(0) throws.
		Map<String, String> report = server.getCrashReports().get(0);
		assertEquals(String.valueOf(gameId), report.get("appkey"));
		// The handler that was there before still gets the crash, so the process ends.
		assertEquals("uploaded", handedOn[0].getMessage());
		assertTrue(report.get("stack").contains("IllegalStateException: uploaded"));

		// With no crash-report address the log stays on storage.
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("kept"));
		String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		// Checks the "appkey:<id>,jar:406," prefix and the message; the file content is the
		// assertion message, so a failure shows what was written.
		assertTrue(written, written.startsWith("appkey:" + gameId + ",jar:406,") && written.contains("kept"));
	}
}
