/*
 * Scans a drug barcode with the camera and looks the code up as a medicine. The preview surface
 * and the hasSurface flag decide whether onResume opens the camera at once or waits for
 * surfaceCreated. CaptureHandler decodes frames and reaches the activity through getHandler,
 * getViewfinderView and handleDecode. Each decode resets the inactivity timer, beeps and vibrates,
 * then passes the text to MedicineFetcher, whose result goes to MedicineLookupCallback. onPause
 * stops decoding and the preview, and onDestroy releases the timer and the sound.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rentano.mskl.R;
import com.rentano.mskl.api.MedicineFetcher;
import com.rentano.mskl.capture.CaptureHandler;
import com.rentano.mskl.capture.InactivityTimer;
import com.rentano.mskl.image.CameraManager;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class AddPlanActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no scanner screen is alive.
	 */
	public static AddPlanActivity instance = null;
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists, so the camera is opened only once: either in onResume
	 * or in surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private final MediaPlayer.OnCompletionListener beepListener = new AddPlanCompletionListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_plan);
		instance = this;
		// Must run before CameraManager.getInstance is used in initCamera and onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		ImageView iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		TextView tv_case = (TextView) findViewById(R.id.tv_case2);
		Button btn_add = (Button) findViewById(R.id.btn_addplan);
		iv_left_img.setOnClickListener(new AddPlanCloseListener(this));
		Intent intent = new Intent(this, DrugCodeActivity.class);
		tv_case.setOnClickListener(new AddPlanSampleImageListener(this, intent));
		btn_add.setOnClickListener(new AddPlanSearchListener(this));
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a pause the surface may still exist, so the camera is reopened directly; otherwise
		// opening waits for surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Older Android versions need push buffers for camera preview; newer versions ignore
			// this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent and vibrate modes turn it off for this
		// session.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Quitting and dropping the handler lets initCamera build a fresh one on the next resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().stopPreview();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		instance = null;
		super.onDestroy();
	}

	/**
	 * Gets each decoded barcode. Empty text ends the scan with a toast; any other text is looked
	 * up.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = rawResult.getText();
		if (StringUtils.isEmptyOrNull(resultString)) {
            ToastUtils.showToast(AddPlanActivity.this, "扫描失败!");
            finish();
		} else {
			lookupCode(resultString);
		}
	}

	/**
	 * If the camera cannot be opened, it returns quietly and leaves captureHandler null, so
	 * nothing is decoded.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Only one handler exists at a time; onPause clears it so the next open creates a new one.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(AddPlanActivity.this,
					decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume wait for surfaceCreated instead of opening the camera on a dead
		// surface.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Null while paused or when the camera failed to open.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// The player is built once per activity; later resumes reuse it, or skip it if the beep is
		// off.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// 0.1 keeps the beep quiet. If loading fails, the player is set to null and
				// playBeepAndVibrate skips the sound.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}

	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms on every decode, since onResume always sets vibrate to true.
			vibrator.vibrate(200L);
		}
	}

	/**
	 * A new fetcher is made for each scanned code, and its listener hands the medicine result to
	 * MedicineLookupCallback along with this activity.
	 */
	private void lookupCode(String result) {
		final MedicineFetcher fetcher = new MedicineFetcher(this);
		fetcher.fetchMedicine(result);
		fetcher.setListener(new MedicineLookupCallback(this));
	}

}
