/*
 * Two handlers pass messages in a loop. This main-thread handler asks CameraManager for a preview
 * frame to be delivered to decodeHandler, which decodes it on the decode thread and posts
 * DECODE_SUCCEEDED or DECODE_FAILED back. A failure asks for the next frame, and a success stops
 * the loop and calls handleDecode. Autofocus runs alongside and is requested again on each
 * AUTO_FOCUS. quitSynchronously must be called to stop the preview and end the decode thread.
 */
package com.rentano.mskl.capture;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rentano.mskl.activity.AddPlanActivity;
import com.rentano.mskl.image.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scanner: starts the preview, decodes preview frames on a thread of their own until
 * one holds a barcode, and hands that to the activity.
 */
public final class CaptureHandler extends Handler {

	/**
	 * These codes are shared by both handlers: DECODE and QUIT go to decodeHandler, the others
	 * come back to this one.
	 */
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final int AUTO_FOCUS = 4;
	private static final int QUIT = 5;

	private final AddPlanActivity activity;
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	/**
	 * Once false, every later message is ignored, so nothing restarts the loop after a success or
	 * a quit.
	 */
	private boolean running = true;

	public CaptureHandler(AddPlanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		// Binding to the main looper makes the calls into the activity run on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		final MultiFormatReader reader = new MultiFormatReader();
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// With null or empty formats no hint is set, and the reader uses its default set.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		// The thread must be started before getLooper, which waits for its looper to exist.
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == QUIT) {
					getLooper().quit();
					return;
				}
				Result result = null;
				try {
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
							CameraManager.getInstance().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2))));
				} catch (ReaderException e) {
					// no barcode in this frame
				} finally {
					// Resetting in finally clears the reader's state between frames, even when
					// decoding threw.
					reader.reset();
				}
				if (result != null) {
					CaptureHandler.this.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
				} else {
					CaptureHandler.this.sendEmptyMessage(DECODE_FAILED);
				}
			}
		};
		// The preview is started before the first frame and the first focus are requested.
		CameraManager.getInstance().startPreview();
		CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
		CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
			case AUTO_FOCUS:
				CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
				break;
			case DECODE_SUCCEEDED:
				// Clearing the flag before handleDecode makes any DECODE_FAILED or AUTO_FOCUS that
				// arrives later a no-op.
				running = false;
				activity.handleDecode((Result) message.obj, null);
				break;
			case DECODE_FAILED:
				CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
				break;
			default:
				break;
		}
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.getInstance().stopPreview();
		decodeHandler.sendEmptyMessage(QUIT);
		try {
			// Waits at most 500 ms for the decode thread to end, then goes on whether it has ended
			// or not.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// give up waiting
		}
		// Pending messages are dropped so none are left queued on this handler after the quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}
}
