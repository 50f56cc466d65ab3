package com.alnorex.weshare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.backend.BackendServer;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.model.LoginSession;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts the backend stand-in on free loopback ports and points the app's host and port setting at
 * it; lets a test wait for the app's replies, which arrive on the main looper.
 */
public final class TestBackend {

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
