/*
 * Runs Activator against an embedded Felix framework holding three manifest-only bundles built in
 * memory. Only the resolvable bundle outside the org.apache.felix namespace should become active;
 * one imports a missing package and the other's symbolic name starts with org.apache.felix. The
 * test then waits for the startup line and checks that stop clears the context.
 */
package com.cydalia.initializer;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ActivatorTest {

	private Bundle install(BundleContext context, String name, String imports) throws Exception {
		String headers = "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: " + name
				+ "\nImport-Package: " + imports + "\n";
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		// Closing at once writes a jar holding only the manifest, which is enough for the
		// framework to install it.
		new JarOutputStream(jar, new Manifest(new ByteArrayInputStream(headers.getBytes()))).close();
		return context.installBundle(name, new ByteArrayInputStream(jar.toByteArray()));
	}

	@Test(timeout = 60000)
	public void startsBundlesThenFoxCore() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Captured so the loop below can see the startup line.
		System.setOut(new PrintStream(out, true));
		Felix felix = new Felix(Collections.singletonMap("org.osgi.framework.storage",
				Files.createTempDirectory("felix").toString()));
		felix.start();
		BundleContext context = felix.getBundleContext();
		Bundle application = install(context, "app", "org.osgi.framework");
		Bundle unresolved = install(context, "broken", "no.such.pkg");
		Bundle platform = install(context, "org.apache.felix.test", "org.osgi.framework");

		Activator activator = new Activator();
		activator.start(context);
		assertEquals(Bundle.ACTIVE, application.getState());
		assertNotEquals(Bundle.ACTIVE, unresolved.getState());
		assertNotEquals(Bundle.ACTIVE, platform.getState());
		// No assertion guards this loop; the 60-second test timeout fails it if the line never
		// appears.
		while (!out.toString().contains("System started. SysInfo: "))
			Thread.sleep(50);

		activator.stop(context);
		assertNull(Activator.getContext());
		felix.stop();
	}
}
