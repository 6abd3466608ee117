/*
 * Tests the two report paths in the options menu. The e-mail report is sent as a chooser intent
 * whose text starts with the core count and includes the build's model and product. The validation
 * sends a semicolon-separated record of the name, e-mail and processor details to a server, then
 * opens a page for the stored record's id. Further tests cover an empty name, a record the server
 * refuses, an unexpected reply and no server at all.
 */
package com.belsavan.app.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;
import GALRALOR.CpuEntry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

public class ReportTest extends AppTestBase {
	private StandInServer server;

	/**
	 * Each validation test starts its own server. Stopping it here frees the port even when an
	 * assertion has failed.
	 */
	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** Opens the validation dialog from the menu, fills it in and presses Send. */
	private static MainActivity sendValidation(String name, String email) {
		MainActivity main = Launcher.launch();
		shadowOf(main).clickMenuItem(R.string.validation);
		// The dialog opened from the menu is the latest alert dialog Robolectric has recorded.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.user_name)).setText(name);
		((EditText) dialog.findViewById(R.id.user_email)).setText(email);
		// Pressing Send starts the request on another thread, so the tests that call this helper
		// then wait with waitFor.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return main;
	}

	@Test
	public void emailReportCarriesThisMachinesSocAndDevice() {
		MainActivity main = Launcher.launch();
		shadowOf(main).clickMenuItem(R.string.email_report);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("CPUs : " + CPUID.getInstance().cpuTopology.coreCount + "\n"));
		assertTrue(text.contains("Model : " + Build.MODEL + " (" + Build.PRODUCT + ")\n"));
	}

	@Test
	public void withoutAnEmailClientTheUserIsTold() {
		MainActivity main = Launcher.launch();
		// Robolectric now resolves started intents against installed activities. With no e-mail
		// app installed, the chooser cannot start and the app shows its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(main).clickMenuItem(R.string.email_report);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("There is no e-mail client installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validationReachesTheServerAndOpensItsPage() throws Exception {
		server = new StandInServer(LicenseChecker.key);
		MainActivity main = sendValidation("Ann", "ann@mail.example");
		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		// The server stores each record under an id, and the page that opens ends with that id.
		String id = server.records.keySet().iterator().next();
		assertEquals("http://reports.example/a/" + id, shadowOf(main).getNextStartedActivity().getDataString());
		// The -1 limit keeps trailing empty fields, so each field keeps its index even when later
		// fields are blank.
		String[] record = server.records.get(id).split(";", -1);
		CpuEntry soc = CPUID.getInstance().cpuTopology.getProcessor(0);
		assertEquals("Ann", record[0]);
		assertEquals("ann@mail.example", record[1]);
		// Field 6 is getCoreCount with amountOfCores in brackets, then +0(0).
		assertEquals(soc.getCoreCount() + "(" + soc.amountOfCores + ")+0(0)", record[6]);
		assertEquals(CPUID.getInstance().cpuTopology.getGovernor(), record[11]);
		assertEquals("Ann", main.userName);
		// A successful send also saves the name to cpuz03.dat, which the next start reads back.
		assertTrue(main.getFileStreamPath("cpuz03.dat").exists());
	}

	@Test
	public void anEmptyNameGoesOutAsTheModel() throws Exception {
		server = new StandInServer(LicenseChecker.key);
		MainActivity main = sendValidation("", "");
		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		// An empty name is replaced by Build.MODEL in the record's first field.
		assertEquals(Build.MODEL, server.records.values().iterator().next().split(";")[0]);
	}

	@Test
	public void aRecordTheServerRefusesShowsItsReason() throws Exception {
		server = new StandInServer(LicenseChecker.key);
		// The semicolon in the name adds an extra field, so the server refuses the record; the
		// reason it returns, which here starts with E, is toasted.
		sendValidation("Ann;Bee", "ann@mail.example");
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("E"));
	}

	@Test
	public void anUnexpectedAnswerIsAServerError() throws Exception {
		// Listens on local port 80 and replies with a bare OK, which the app does not accept and
		// reports as a server error.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		other.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("OK".getBytes());
			exchange.close();
		});
		other.start();
		try {
			sendValidation("Ann", "ann@mail.example");
			assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
			assertEquals("Server Error !", ShadowToast.getTextOfLatestToast());
		} finally {
			// Stopped in finally so the port is released even if an assertion fails.
			other.stop(0);
		}
	}

	@Test
	public void withNoServerTheErrorIsShown() throws Exception {
		MainActivity main = sendValidation("Ann", "ann@mail.example");
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		// With nothing listening, the connection itself fails. The toast then holds a different
		// error from the server-error text, and no page is opened.
		assertNotEquals("Server Error !", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
