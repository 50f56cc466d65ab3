package com.alnorex.weshare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseBooleanArray;

import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.backend.BackendServer;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.model.LoginSession;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts the backend stand-in on free loopback ports and points the app's host and port setting at
 * it; lets a test wait for the app's replies, which arrive on the main looper. As a rule, it gives
 * each test its own stand-in and the app's per-process state as a new process has it.
 */
public final class TestBackend extends ExternalResource {
	/** The app keeps these from one test's Application to the next, where a new process starts afresh. */
	private static final String[] PER_PROCESS = {"weshare.util.messaging.MessageSyncManager",
			"weshare.util.messaging.NotificationHelper", "weshare.net.NetworkManager", "weshare.util.EmoticonHelper",
			"weshare.ui.photo.PhotoWall", "weshare.ui.video.VideoWall", "weshare.api.ObjectLinkCache",
			"mediapicker.library.media.ImageLoaderHelper", "mediapicker.library.ui.PendingItemsHolder"};

	public BackendServer server;

	/** Puts the app's singletons and static tables back as a new process has them. */
	public static void newProcess() throws ReflectiveOperationException {
		for (String name : PER_PROCESS) {
			for (Field field : Class.forName("com.alnorex." + name).getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					Object value = field.get(null);
					if (value instanceof Map) {
						((Map<?, ?>) value).clear();
					} else if (value instanceof SparseBooleanArray) {
						((SparseBooleanArray) value).clear();
					} else {
						field.set(null, null);
					}
				}
			}
		}
	}

	@Override
	protected void before() throws Throwable {
		newProcess();
		server = start();
	}

	@Override
	protected void after() {
		server.stop();
		// MyApplication's crash handler hands crashes on to the handler it found: the next test's must not find this one.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	public static BackendServer start() throws IOException {
		BackendServer server = new BackendServer(0, 0, 0, 0);
		server.start();
		AppConfig.HOST = "127.0.0.1";
		AppConfig.API_PORT = server.getPort(0);
		AppConfig.CONTENT_PORT = server.getPort(1);
		AppConfig.PHOTO_PORT = server.getPort(2);
		AppConfig.VIDEO_PORT = server.getPort(3);
		return server;
	}

	/** Runs the main looper until done holds, for 15 seconds at most. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Registers (0) and logs in (17, 1) a user with the password secret1; returns the new id. */
	public static int register(String email) throws InterruptedException {
		int[] id = {0};
		AccountApi.register(email, "secret1", new ApiCallback<String>() {
			@Override
			public void onSuccess(String salt) {
				AccountApi.loginWithSalt(email, "secret1", new ApiCallback<LoginSession>() {
					@Override
					public void onSuccess(LoginSession session) {
						id[0] = session.id;
					}
				});
			}
		});
		await(() -> id[0] != 0);
		return id[0];
	}

	/** Like await, but the main looper's clock moves on by step each round, for the app's delayed posts. */
	public static void await(BooleanSupplier done, Duration step) throws InterruptedException {
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(step);
			return done.getAsBoolean();
		});
	}

	/** Runs one api call and waits until it finishes: the result, or the error text. */
	@SuppressWarnings("unchecked")
	public static <T> T call(Consumer<ApiCallback> request) throws InterruptedException {
		Object[] out = new Object[2];
		request.accept(new ApiCallback<Object>() {
			@Override
			public void onSuccess(Object result) {
				out[0] = result;
			}

			@Override
			public void onError(String error) {
				out[0] = error;
			}

			@Override
			public void onFinish() {
				out[1] = true;
			}
		});
		await(() -> out[1] != null);
		return (T) out[0];
	}
}
