/*
 * Probes the GL driver. Once the surface is created, it stores the version, vendor and renderer
 * strings in the shared CPUID instance and closes its activity with RESULT_OK.
 */
package GALRALOR;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlInfoRenderer implements GLSurfaceView.Renderer {

	Activity activity;

	public GlInfoRenderer(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing is drawn; the surface exists for the query alone.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		CPUID cpuid = CPUID.getInstance();
		cpuid.glVersion = gl.glGetString(GL10.GL_VERSION);
		cpuid.cpuTopology.gpuVendor = gl.glGetString(GL10.GL_VENDOR);
		cpuid.cpuTopology.gpuRenderer = gl.glGetString(GL10.GL_RENDERER);
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}

}
