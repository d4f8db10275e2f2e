/*
 * Bundle activator that, on start, starts each installed bundle not excluded by symbolic-name
 * prefix, then has FoxCoreService load configuration, start its multi-core mode and post a
 * system-started message with system info. The bundle context is kept in a static field reachable
 * through getContext; start sets it before anything reads it and stop clears it.
 */
package com.cydalia.initializer;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import com.cydalia.foxcore.base.FoxCoreService;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.slf4j.LoggerFactory;

public class Activator implements BundleActivator {

	private Logger logger = (Logger) LoggerFactory
			.getLogger(this.getClass());

	private static BundleContext context;

	static BundleContext getContext() {
		return context;
	}
	
	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext bundleContext) throws Exception {
		
		logger.setLevel(Level.INFO);
		// Must be set first, because getInstalledBundles and startBundle both read the static
		// context.
		Activator.context = bundleContext;
		
		logger.info("Initializer started...");
		
		List<Bundle> bundles = getInstalledBundles();
	    for (Bundle b : bundles) {
	    	// Bundles are started one at a time, in the order getBundles returned them.
	    	startBundle(b.getBundleId());
	    }

	    logger.info("Last bundle started, load default config...");
	    // Runs only after every start call in the loop has returned.
	    FoxCoreService.getInstance().loadConfigFromFile(null);
	    logger.info("start MultiCore...");
	    FoxCoreService.getInstance().startMultiCore();
	    System.out.println("STARTING COMPLETE");
	    String sysInfo = FoxCoreService.getInstance().getEventManager().getSystemInfo();
	    FoxCoreService.getInstance().getMsgManager().createMessage("System started. SysInfo: " + sysInfo, 0L, 1, false, true);
	}		

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		// After this, getContext returns null.
		Activator.context = null;
	}

	public void startBundle(long id) {
		try {
			Bundle bundle = context.getBundle(id);
			bundle.start();
		} catch (BundleException e) {
			// A bundle that fails to start is only printed, so the loop in start continues with
			// the next one.
			e.printStackTrace();
		}
	}

	private List<Bundle> getInstalledBundles() {
		Bundle[] bundles = Activator.context.getBundles();
		if (bundles == null)
			return null;

		List<Bundle> bList = new ArrayList<Bundle>();
		for (Bundle b : bundles) {

			// Bundles with these prefixes, including this initializer itself, are skipped and so
			// never started by start.
			if (b.getSymbolicName().startsWith("org.eclipse"))
				continue;
			if (b.getSymbolicName().startsWith("javax.")) 
				continue;
			if (b.getSymbolicName().startsWith("com.fasterxml.jackson")) 
				continue;			
			if (b.getSymbolicName().startsWith("com.cydalia.initializer")) 
				continue;
			if (b.getSymbolicName().startsWith("org.apache.felix"))
				continue;
			
			bList.add(b);
		}
		return bList;
	}

}
