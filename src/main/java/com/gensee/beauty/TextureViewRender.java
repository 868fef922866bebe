/*
 * Runs a dedicated thread that owns an EGL display, an OpenGL ES 2 context and a window surface
 * built on a SurfaceTexture, and drives a GLSurfaceView.Renderer on that thread. The constructor
 * starts the thread, and run() creates the context and surface and fires onSurfaceCreated and
 * onSurfaceChanged. It then loops: draw a frame, swap buffers, and sleep until requestRender wakes
 * it. Other threads reach the loop only through the atomic flags and the lock object. release
 * clears the running flag, so the loop exits and tears EGL down on the same thread.
 */
package com.gensee.beauty;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import com.gensee.utils.GenseeLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class TextureViewRender implements Runnable {
	private static final String TAG = "TextureViewRender";

	GLSurfaceView.Renderer mRenderer;
	Thread glThread;

	// EGL管家
	EGL10 mEGL;
	// surface和GL图型上下文约定(surface的帧缓存格式)
	EGLConfig mEGLConfig;
	EGLContext mEGLContext;
	// EGL窗口实现的surface
	EGLSurface mEGLSurface;
	EGLConfig[] mEGLConfigs;
	EGLDisplay mEGLDisplay;
	GL10 mGL;

	/**
	 * Name of the thread that made the context current; setRenderer compares against it and
	 * refuses renderer callbacks from any other thread.
	 */
	String mThreadOwner;

	/**
	 * Set before the thread starts so that run() does not fall straight out of its loop.
	 */
	private AtomicBoolean bRunning = new AtomicBoolean(false);

	/**
	 * Set by surfaceChange when the size differs; the GL thread clears it and calls
	 * onSurfaceChanged.
	 */
	private AtomicBoolean bSurfaceChange = new AtomicBoolean(false);

	/**
	 * Set by updateSurfaceTexture; the GL thread clears it and rebuilds the EGL surface on the new
	 * SurfaceTexture.
	 */
	private AtomicBoolean bSurfaceUpdate = new AtomicBoolean(false);

	// Only touched on the GL thread.
	private boolean bSurfaceReady = false;

	// Guarded by object.
	private boolean bRenderRequested = false;

	private SurfaceTexture surfaceTexture;

	/**
	 * Monitor for bRenderRequested; both the wait in run() and the notifyAll in requestRender hold
	 * it.
	 */
	private Object object;

	int mWidth;
	int mHeight;

	public TextureViewRender(SurfaceTexture surfaceTexture, int width, int height, GLSurfaceView.Renderer render) {
		this.surfaceTexture = surfaceTexture;
		this.mWidth = width;
		this.mHeight = height;
		this.mRenderer = render;

		object = new Object();
		bRunning.set(true);
		glThread = new Thread(this, "texturerender");
		glThread.start();
	}

	/**
	 * Usually called off the GL thread, so the new values are only stored here. The old EGL
	 * surface is destroyed and the new one created on the GL thread at its next loop pass.
	 */
	public void updateSurfaceTexture(SurfaceTexture surface, int width, int height){
		mWidth = width;
		mHeight = height;
		this.surfaceTexture = surface;

		bSurfaceUpdate.set(true);
		requestRender();
	}

	// 三：选择合适config
	static final boolean LIST_CONFIGS = false;

	/**
	 * 选取最合适的配置
	 *
	 * @return
	 */
	private EGLConfig chooseConfig() {
		final int[] attributes_8888 = new int[]{

				EGL10.EGL_DEPTH_SIZE, 0,
				EGL10.EGL_STENCIL_SIZE, 0,
				EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
				EGL10.EGL_NONE,
		};
		// The first query passes a null array only to learn how many configs match. The array is
		// sized from that count, and the second query fills it.
		int num_config[] = new int[1];
		mEGL.eglChooseConfig(mEGLDisplay, attributes_8888, null, 0,
				num_config);
		int numConfigs = num_config[0];
		mEGLConfigs = new EGLConfig[numConfigs];
		mEGL.eglChooseConfig(mEGLDisplay, attributes_8888, mEGLConfigs,
				numConfigs, num_config);

		if (LIST_CONFIGS) {
			listConfig();
		}

		return mEGLConfigs[0];
	}


	private void listConfig() {
		Log.i(TAG, "Config List {");

		for (EGLConfig config : mEGLConfigs) {
			int d, s, r, g, b, a;

			// Expand on this logic to dump other attributes
			d = getConfigAttrib(config, EGL10.EGL_DEPTH_SIZE);
			s = getConfigAttrib(config, EGL10.EGL_STENCIL_SIZE);
			r = getConfigAttrib(config, EGL10.EGL_RED_SIZE);
			g = getConfigAttrib(config, EGL10.EGL_GREEN_SIZE);
			b = getConfigAttrib(config, EGL10.EGL_BLUE_SIZE);
			a = getConfigAttrib(config, EGL10.EGL_ALPHA_SIZE);
			Log.i(TAG, "    <d,s,r,g,b,a> = <" + d + "," + s + "," + r + ","
					+ g + "," + b + "," + a + ">");

		}
		Log.i(TAG, "}");

	}

	/**
	 * 创建EglContext
	 *
	 * @param egl
	 * @param eglDisplay
	 * @param eglConfig
	 * @return
	 */
	private EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay,
			EGLConfig eglConfig) {
		final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
		// Requests a client version 2 context, matching the ES2 renderable bit asked for in
		// chooseConfig.
		int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
		EGLContext egl_Context = egl.eglCreateContext(eglDisplay, eglConfig,
				EGL10.EGL_NO_CONTEXT, attrib_list);
		return egl_Context;
	}

	/**
	 * 初始化EGL上下文
	 */
	private void initEglContext() {
		int[] version = new int[2];

		// 获取EGL环境
		mEGL = (EGL10) EGLContext.getEGL();

		mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		mEGL.eglInitialize(mEGLDisplay, version);

		// 获取最合适的配置
		mEGLConfig = chooseConfig();

		// 创建上下文
		mEGLContext = createContext(mEGL, mEGLDisplay, mEGLConfig);
	}

	/**
	 * 初始化EGL渲染表面
	 */
	private void initEglSurface() {
		// The SurfaceTexture acts as the native window, so each eglSwapBuffers hands a frame to
		// whatever consumes that texture.
		mEGLSurface = mEGL.eglCreateWindowSurface(mEGLDisplay, mEGLConfig,
				surfaceTexture, null);

		mGL = (GL10) mEGLContext.getGL();
		try {
			if (mEGLSurface == null || mEGLSurface == EGL10.EGL_NO_SURFACE) {
				throw new RuntimeException("GL error:"
						+ GLUtils.getEGLErrorString(mEGL.eglGetError()));
			}

			if (!mEGL.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface,
					mEGLContext)) {
				throw new RuntimeException("GL Make current Error"
						+ GLUtils.getEGLErrorString(mEGL.eglGetError()));
			}
			// The loop draws only while this is true. A failure is printed and leaves drawing off
			// until a later updateSurfaceTexture rebuilds the surface.
			bSurfaceReady = true;
		} catch (Exception e) {
			bSurfaceReady = false;
			e.printStackTrace();
		}
		mThreadOwner = Thread.currentThread().getName();
	}

	/**
	 * Does not wait for the thread. Clearing the flag, waking the loop and interrupting it lets
	 * run() leave its wait and call destroy() on the GL thread, where the EGL objects are current.
	 */
	public synchronized void release(){
		bRunning.set(false);

		if(glThread != null) {
			try {
				requestRender();
				GenseeLog.d(TAG, "release");
				glThread.interrupt();
				glThread = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 销毁EGL表面
	 */
	private void destroyEglSurface() {
		// 释放当前线程相关的EGL surface 和 context
		if (!mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE,
				EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
			GenseeLog.w(TAG, "eglMakeCurrent failure");
		}

		// 销毁EGL渲染表面surface
		if (!mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface)) {
			GenseeLog.w(TAG, "eglDestroySurface failure");
		}
	}

	/**
	 * 销毁EGL
	 */
	private void destroy() {
		destroyEglSurface();
		GenseeLog.d(TAG, "release destroy3 ");

		// The context is destroyed only after the surface has been unbound and destroyed, and the
		// display is terminated last.
		if (!mEGL.eglDestroyContext(mEGLDisplay, mEGLContext)) {
			GenseeLog.w(TAG, "eglDestroyContext failure");
		}

		GenseeLog.d(TAG, "release destroy4 ");
		if (!mEGL.eglTerminate(mEGLDisplay)) {
			GenseeLog.w(TAG, "eglTerminate failure");
		}
		GenseeLog.d(TAG, "release destroy5 ");
	}

	// 调用EGL取出属性值
	private int getConfigAttrib(EGLConfig config, int attribute) {
		int[] value = new int[1];
		// Returns 0 when the query fails, so listConfig prints zeros for that attribute.
		return mEGL.eglGetConfigAttrib(mEGLDisplay, config, attribute, value) ? value[0]
				: 0;
	}

	// 初始化 渲染器
	private void setRenderer(GLSurfaceView.Renderer mRenderer) {
		this.mRenderer = mRenderer;

		// 因为要调用onSurfaceCreated等回调方法，所以次方法必须在gl线程中调用
		if (!Thread.currentThread().getName().equals(mThreadOwner)) {
			Log.e(TAG,
					"setRenderer: This thread does not own the OpenGL context.");
			return;
		}
		mRenderer.onSurfaceCreated(mGL, mEGLConfig);
		mRenderer.onSurfaceChanged(mGL, mWidth, mHeight); // 获取当前的视图，当前视图的宽高
	}

	public void requestRender() {
		synchronized (object) {
			bRenderRequested = true;
			object.notifyAll();
		}
	}

	/**
	 * A repeated size is ignored; for example, a second call with 1280x720 after 1280x720 fires no
	 * callback and requests no frame.
	 */
	public void surfaceChange(int width, int height){
		if(this.mWidth == width && this.mHeight == height)
			return;

		mWidth = width;
		mHeight = height;
		bSurfaceChange.set(true);

		requestRender();
	}

	@Override
	public void run() {
		initEglContext();
		initEglSurface();
		setRenderer(mRenderer);

		// Each pass handles a pending surface replacement before a size change, so
		// onSurfaceChanged reaches the renderer with the new surface current. It then draws at
		// most one frame.
		while (bRunning.get()) {
			if(bSurfaceUpdate.get()){
				bSurfaceUpdate.set(false);
				destroyEglSurface();
				initEglSurface();
				mRenderer.onSurfaceChanged(mGL, mWidth, mHeight);
			}

			if(bSurfaceChange.get()){
				bSurfaceChange.set(false);
				mRenderer.onSurfaceChanged(mGL, mWidth, mHeight);
			}

			if (bSurfaceReady) {
				mRenderer.onDrawFrame(mGL);
				mEGL.eglSwapBuffers(mEGLDisplay, mEGLSurface);
			}

			synchronized (object) {
				try {
					// Skips the wait when a render was requested during the draw, so a
					// requestRender arriving between the draw and the wait is not lost. Clearing
					// the flag afterwards makes one request cover one pass.
					if(bRunning.get() && !bRenderRequested)
						object.wait();
					bRenderRequested = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}

		destroy();
	}
}
