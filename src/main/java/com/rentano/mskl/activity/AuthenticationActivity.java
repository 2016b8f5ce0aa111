/*
 * Lets the user photograph or pick an image, crop it with UCrop, show it, and upload it as Base64.
 * It works in one of two modes chosen by the "title" extra: real-name ID card or medical record.
 * The camera path writes the capture into a new MediaStore entry (request 1), and the gallery path
 * returns a content Uri (request 2). Both hand the image to UCrop with a cache-file destination.
 * The crop result is decoded, uploaded with the stored token, and displayed. imageUri and cropUri
 * are set when a request starts and are read when its result returns.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentano.mskl.R;
import com.rentano.mskl.api.CaseUploadLoader;
import com.rentano.mskl.api.IdentityUploadLoader;
import com.rentano.mskl.util.ImageUtils;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class AuthenticationActivity extends Activity implements View.OnClickListener {
	private Button cameraButton,photoButton,nextButton;
	private ImageView leftImage,imageView;
	private TextView middleTitle,pointText;
	private String title,token,idCardPath;
	// 声明一个Uri  
	private Uri imageUri,cropUri;
	private Intent intent;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static AuthenticationActivity instance=null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		instance=this;
		cameraButton = (Button) findViewById(R.id.btn_camera);
		photoButton = (Button) findViewById(R.id.btn_photo);
		nextButton = (Button) findViewById(R.id.btn_next);
		leftImage = (ImageView) findViewById(R.id.iv_left_img);
		middleTitle = (TextView) findViewById(R.id.tv_middle);
		pointText = (TextView) findViewById(R.id.tv_point);
		imageView = (ImageView) findViewById(R.id.iv_image);
		title = getIntent().getStringExtra("title");

		// Any other title keeps the layout's default image and text. Medical-record mode also
		// hides the next button.
		if(title.equals("实名认证"))
		{
			imageView.setImageResource(R.drawable.no_idcard);
			pointText.setText(R.string.authentication_text);
		}
		else if(title.equals("病例信息"))
		{
			imageView.setImageResource(R.drawable.no_report);
			pointText.setText(R.string.medical_records_text);
			nextButton.setVisibility(View.GONE);
		}
		middleTitle.setText(title);
		cameraButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		intent = getIntent();
		//获取存储在preference中的token
		token = PrefsUtils.getString(this, "token", null);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_next:
				//判断身份证图片路径是否不为空
				if(!StringUtils.isEmptyOrNull(idCardPath))
				{
					// idCardPath is set by any finished crop, so this check only shows that an
					// image was cropped on this instance.
					intent = new Intent(this, AddBankCardActivity.class);
					startActivity(intent);
				}
				else
					ToastUtils.showToast(AuthenticationActivity.this, "请先上传身份证信息");
				break;
			case R.id.btn_camera:
				openCamera();
				break;
			case R.id.btn_photo:
				openGallery();
				break;
			case R.id.iv_left_img:
				this.finish();
				break;
		}
	}


	private void openCamera()
	{
		// 判断储存卡是否可以用，可用进行存储  
		if (Environment.getExternalStorageState().equals(  
				Environment.MEDIA_MOUNTED))  
		{  
			// Proceeds only when external storage is mounted. Otherwise a toast reports the
			// missing card and nothing starts.
			Intent intent = new Intent(  
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);  
			ContentValues values = new ContentValues();  
			values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");  
			/** ----------------------------------------------------------------------------------------
			 * 如果不设置EXTRA_OUTPUT的值，data.getData()方法将返回一份比较小的原始尺寸图片，适合于作为小尺寸图片上传到服务器或者显示在ImageView上。
			 * 而如果设置了 EXTRA_OUTPUT，则data的值将为null，你必须对设置的路径自己处理具体图片数据
			 * ------------------------------------------------------------------------------------------*/
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
			// Inserting a MediaStore image row yields the Uri that the camera writes its full-size
			// JPEG into. That Uri later becomes the crop source.
			imageUri = getContentResolver().insert(  
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  

			System.out.println("图片路径" + imageUri);

			//裁剪结果保存在应用的缓存目录中
			cropUri = Uri.fromFile(new File(getCacheDir(),"SampleCropImage.jpeg"));
			//跳转调用系统相机  
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Request code 1 marks a camera capture in onActivityResult.
			startActivityForResult(intent, 1);
		} else  
		{  
			Toast.makeText(getApplicationContext(), "内存卡不存在",  
					Toast.LENGTH_SHORT).show();  
		}  
	}

	//从本地选择图片
	private void openGallery()
	{
		//图片选择
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 2 marks a gallery pick, which handlePickResult handles.
		startActivityForResult(intent, 2);
	}
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		return super.onTouchEvent(event);  
	}  


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results arrive in stages: code 1 or 2 starts a crop, and UCrop.REQUEST_CROP delivers the
		// cropped file. handlePickResult is called for every OK result but acts only on code 2, so
		// at most one branch starts a crop.
		if (resultCode == RESULT_OK) {
			//从系统相册中选择图或拍照裁剪
			handlePickResult(requestCode, data);
			//拍照完成后裁剪
			if (requestCode == 1) {
				UCrop.Options options = new UCrop.Options();
				// The crop output size is capped at the screen dimensions reported by ImageUtils.
				UCrop.of(imageUri, cropUri)
						.useSourceImageAspectRatio() //使用原图比例
						.withAspectRatio(3,2)		 //使用3:2的比例
						.withOptions(options)
						.withMaxResultSize(ImageUtils.getScreenWidth(this), ImageUtils.getScreenHeight(this))
						.start(this);
			}
			//裁剪完成后返回
			if (requestCode == UCrop.REQUEST_CROP) {
				// The cropped file is decoded once and the bitmap is reused for both the Base64
				// upload and the ImageView, so the preview matches what was sent.
				idCardPath = ImageUtils.getPathFromUri(this,UCrop.getOutput(data));
				Bitmap bitmap  = ImageUtils.decodeSampledBitmap(idCardPath);
				if(title.equals("实名认证"))
				{
					// With no stored token the image is still shown, but nothing is uploaded.
					if(!StringUtils.isEmptyOrNull(token))
					{
						uploadIdCard(token,ImageUtils.bitmapToBase64(bitmap));
					}
				}
				else if(title.equals("病例信息"))
				{
					if(!StringUtils.isEmptyOrNull(token))
					{
						uploadMedicalRecord(token,ImageUtils.bitmapToBase64(bitmap));
					}
				}
				imageView.setImageBitmap(bitmap);
			}
		}
		else if (resultCode== UCrop.RESULT_ERROR){
			// A crop error shows a toast. super.onActivityResult still runs for every result.
			UCrop.getError(data);
			Toast.makeText(getApplicationContext(), "图片裁剪失败", Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}



	/**
	 * 选择图片后进行裁剪
	 * @param requestCode
	 * @param data
	 */
	private void handlePickResult(int requestCode, Intent data) {
		if ((requestCode == 2)) {
			if (data == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错",  
						Toast.LENGTH_SHORT).show();  
			} else {  
				// The crop is written to the same cache file the camera path uses, so each crop
				// overwrites the previous one.
				imageUri = data.getData();

				cropUri = Uri.fromFile(new File(getCacheDir(),"SampleCropImage.jpeg"));
				//UCrop
				UCrop.of(imageUri, cropUri)
						.useSourceImageAspectRatio() //使用原图比例
						.withAspectRatio(3,2)		 //使用3:2的比例
						.withMaxResultSize(ImageUtils.getScreenWidth(this), ImageUtils.getScreenHeight(this))
						.start(this);

				if (imageUri == null) {
					Toast.makeText(getApplicationContext(), "选择图片文件出错",  
							Toast.LENGTH_SHORT).show();  
				}  
			} 
		}
	}






	//上传身份证图片
	public void uploadIdCard(String token,String idCardBase64)
	{
		//上传图片
		IdentityUploadLoader mIdentityUploadLoader = new IdentityUploadLoader(this);
		// A new loader is created per upload and its listener is given this activity.
		mIdentityUploadLoader.uploadIdentity(token, idCardBase64);
		mIdentityUploadLoader.setListener(new AuthenticationUploadCallback(this));
	}

    //上传就诊证明图片
    public void uploadMedicalRecord(String token,String reportBase64)
    {
        //上传图片
        CaseUploadLoader mCaseUploadLoader = new CaseUploadLoader(this);
        // Same pattern as uploadIdCard, using CaseUploadLoader and MedicalRecordUploadCallback.
        mCaseUploadLoader.uploadCase(token, reportBase64);
        mCaseUploadLoader.setListener(new MedicalRecordUploadCallback(this));
    }



}
