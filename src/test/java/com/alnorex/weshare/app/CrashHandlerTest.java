/*
 * Checks that the crash handler writes a crash to a crash- file before passing it to the handler
 * it replaced. It also checks that the app, on start, sends leftover crash files to the test
 * backend and deletes each one once accepted. The TestBackend rule gives the test its own backend
 * and clean per-process state.
 */
package com.alnorex.weshare.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	@Test
	public void crashIsWrittenToCrashFilesThenPassedOn() throws Exception {
		final Throwable[] passedOn = new Throwable[1];
		CrashHandler handler = CrashHandler.getInstance();
		handler.context = RuntimeEnvironment.getApplication();
		// Replaces the handler found at install with one that records what it is given.
		handler.defaultHandler = (thread, ex) -> passedOn[0] = ex;
		File dir = new File(FileUtils.getAppSubDir("CrashFiles"));
		// Empties the crash folder so the count below sees only this crash.
		for (File old : dir.listFiles()) {
			old.delete();
		}

		IllegalStateException crash = new IllegalStateException("boom");
		handler.uncaughtException(Thread.currentThread(), crash);

		File[] files = dir.listFiles();
		// Exactly one file, named with the crash- prefix.
		assertTrue(files.length == 1 && files[0].getName().startsWith("crash-"));
		String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		assertTrue(text.contains("IllegalStateException: boom"));
		assertSame(crash, passedOn[0]);

		// The app starts with two crash files left: each goes to the stand-in, and is deleted once accepted.
		Files.copy(files[0].toPath(), new File(dir, "crash-old.txt").toPath());
		// The copy above leaves two files. The app is built directly, with its base context
		// attached by reflection because attachBaseContext is protected, so onCreate runs as at
		// app start.
		MyApplication app = new MyApplication();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
				ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
		app.onCreate();
		// Waits until the folder is empty, which means every upload was accepted.
		TestBackend.await(() -> dir.list().length == 0);
		app.onTerminate();
	}
}
