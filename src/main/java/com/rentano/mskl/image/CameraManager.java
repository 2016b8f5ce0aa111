/*
 * Camera access for the scanner as a process-wide singleton. It must be created once with init,
 * and getInstance returns null until then. openDriver opens the camera and binds the preview
 * surface, and startPreview starts frames. requestPreviewFrame and requestAutoFocus act only while
 * previewing, each delivering one result to the caller's handler. stopPreview stops frames and
 * also releases the camera, so openDriver has to be called again before the next startPreview.
 * getFramingRect and buildLuminanceSource give the scan area and wrap a raw frame for decoding.
 */
package com.rentano.mskl.image;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the camera for the scanner, shows its preview and hands single preview frames and
 * autofocus results to a handler.
 */
public class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Only the first init call creates the instance; later calls, even with another context,
		// keep the first context.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// Calling this again while a camera is open does nothing, and the new holder is ignored.
		if (camera == null) {
			camera = Camera.open();
			// Camera.open() returns null when the device has no back-facing camera; that case
			// becomes an IOException for the caller.
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears any pending one-shot callback so no frame reaches a handler after the preview
			// stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
		// The camera is released even when no preview was running.
		closeDriver();
	}

	/** The next preview frame goes to the handler as message `what` (arg1 width, arg2 height, obj the bytes). */
	public void requestPreviewFrame(final Handler handler, final int what) {
		// When not previewing, the request is dropped silently and no message is ever sent.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					// The preview size is read from the camera's parameters for each delivered
					// frame.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** The result of one autofocus goes to the handler as message `what`. */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					// Sent 1500 ms after the focus attempt whether it succeeded or not; the
					// success flag is not passed on.
					handler.sendEmptyMessageDelayed(what, 1500L);
				}
			});
		}
	}

	/** The square in the middle of the screen where the barcode is to be held. */
	public Rect getFramingRect() {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// A centred square three quarters of the screen width on each side; for example, a
		// 1080×1920 screen gives side 810, left 135 and top 555, so the rect is (135, 555, 945,
		// 1365).
		int side = width * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Wraps the whole frame, with offset 0,0 and full width and height, not just the framing
		// rect, and without mirroring it.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
