package com.rensara.clothes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensara.clothes.datacenter.HttpManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CatalogServer;

/** Runs each test against its own stubs/ catalogue server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected CatalogServer server;

	@Before
	public void startServer() throws Exception {
		server = new CatalogServer(new File("stubs/catalog.json"), 0);
		HttpManager.BASE_URL = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The catalogue that the server reads, to change before serve. */
	protected static JSONObject catalog() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File("stubs/catalog.json").toPath()), "UTF-8"));
	}

	/** Serves the given catalogue from now on, beside the pictures in stubs/. */
	protected void serve(JSONObject catalog) throws Exception {
		File f = File.createTempFile("catalog", ".json", new File("stubs"));
		f.deleteOnExit();
		Files.write(f.toPath(), catalog.toString().getBytes("UTF-8"));
		server.stop();
		server = new CatalogServer(f, 0);
		HttpManager.BASE_URL = server.url();
	}

	/** Whether every thread that ran code of c has ended. */
	protected static boolean noThreadOf(Class<?> c) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().startsWith(c.getName() + "$"))
					return false;
		return true;
	}

	/** Runs the main looper until the condition holds, as the app's worker threads answer. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Lets the main looper's clock run on by ms. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}
}
