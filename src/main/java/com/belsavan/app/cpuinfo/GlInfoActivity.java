package com.belsavan.app.cpuinfo;

import GALRALOR.GlInfoRenderer;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Hosts a GLSurfaceView so that GlInfoRenderer can read the GL strings; the renderer finishes
 * this activity with RESULT_OK.
 */
public class GlInfoActivity extends Activity {
	GlInfoRenderer renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLSurfaceView surfaceView = new GLSurfaceView(this);
		renderer = new GlInfoRenderer(this);
		surfaceView.setRenderer(renderer);
		setContentView(surfaceView);
	}
}
