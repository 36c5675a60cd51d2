/*
 * Starts the game in a browser through the libGDX GWT backend: getConfig sizes the canvas from
 * hd.MW and hd.MH, and createApplicationListener gives the backend a new hd to run.
 */
package com.jalnetor.hd.client;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.gwt.GwtApplication;
import com.badlogic.gdx.backends.gwt.GwtApplicationConfiguration;
import com.jalnetor.hd.hd;

public class HtmlLauncher extends GwtApplication {

	public HtmlLauncher() {
		super();
	}

	@Override
	public GwtApplicationConfiguration getConfig() {
		return new GwtApplicationConfiguration(hd.MW, hd.MH);
	}

	@Override
	public ApplicationListener createApplicationListener() {
		return new hd();
	}

}
