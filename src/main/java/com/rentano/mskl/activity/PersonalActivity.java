/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, age, region, phone and
 * email. On start it paints any cached profile JSON first. Then, if a token is stored, it fetches
 * the profile from the server, repaints the rows and caches the raw response. Each row opens a
 * dialog or picker that only rewrites the on-screen text, and nothing is sent until the save
 * button copies every view into fields and posts them. Avatar changes go from camera or gallery to
 * a UCrop square crop and then into headView as a round bitmap; logout clears the stored token and
 * closes the screen.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.domain.UserInfo;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.AssetReader;
import com.rentano.mskl.util.ImageUtils;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.util.PrefsHelper;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.CustomLayoutDialog;
import com.rentano.mskl.view.ShowCustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * One onClick switch serves both the page rows and the buttons inside the dialogs, because each
 * dialog registers this activity as its buttons' listener. Every view ID used here must therefore
 * be distinct across the activity layout and all dialog layouts.
 */
public class PersonalActivity extends Activity implements View.OnClickListener {


    /**
     * Recreated on every showHeadDialog call. onActivityResult dismisses it after a crop, so the
     * camera and gallery flows expect this dialog to have been opened first.
     */
    private CustomLayoutDialog headDialog;
    private TextView cameraView;
    private TextView photoView;
    private TextView cancelHeadView;
    private ImageView headView;
    private CustomLayoutDialog sexDialog;
    private TextView manView;
    private TextView womanView;
    private TextView cancelSexView;
    private CustomLayoutDialog nameDialog;
    private CustomLayoutDialog emailDialog;
    /**
     * Points into the most recently built name dialog and is read only when that dialog's confirm
     * button is tapped.
     */
    private EditText nameEdit;
    private String inputName;
    private EditText emailEdit;
    private TextView nameView;
    private TextView sexView;
    TextView ageView;
    TextView locationView;
    private TextView phoneView;
    private TextView emailView;
    private TextView keepButton;
    private TextView exitView;
    private LinearLayout headLayout;
    private LinearLayout nameLayout;
    private LinearLayout sexLayout;
    private LinearLayout ageLayout;
    private LinearLayout locationLayout;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    private LinearLayout passwordLayout;
    /**
     * Last parsed profile response; only showUserInfo assigns it.
     */
    private UserInfo userInfo;
    /**
     * Read from preferences in onCreate and passed to the load, save and logout requests. When it
     * is null or empty, no fetch happens at start.
     */
    String token;
    CustomLayoutDialog exitDialog;
    /**
     * A single shared spinner. Each request dismisses a showing one before creating its own, and
     * each callback dismisses whatever this field then holds, so with overlapping requests only
     * the latest spinner is tracked.
     */
    Dialog loadingDialog;
    /**
     * photoData through email are a snapshot of the row texts taken when save is tapped.
     * saveUserInfo reads these fields, not the views, so the snapshot must be taken before it
     * runs.
     */
    private String photoData;
    private String nickName;
    private String sex;
    private String age;
    private String comeFrom;
    /**
     * Loaded from preferences in onCreate and sent with the load and logout requests. The save
     * handler overwrites it with the phone row's text, so later requests send the displayed
     * number.
     */
    private String mobile;
    private String email;
    /**
     * File path of the last crop result, used only to decode the new avatar.
     */
    private String croppedImagePath;
    /**
     * Source image for the crop: either the MediaStore row inserted before a camera capture or the
     * URI returned by the gallery pick.
     */
    private Uri imageUri;
    /**
     * Always the same cache file, so each crop overwrites the previous result.
     */
    private Uri cropOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the cached profile is painted, because showUserInfo writes
        // straight into them.
        setContentView(R.layout.activity_personal);
        initViews();
        // The cached value is the raw profile JSON that loadUserInfo stores after a successful
        // call. Painting it first fills the screen before the network answers.
        String result=PrefsHelper.loadValue("http://203.0.113.10/app-api/api", this);
        if (!TextUtils.isEmpty(result)) {
            // 如果原本的缓存存在，就刷新缓存数据
            showUserInfo(result);
        }

        // With no token the server is never asked, and the screen keeps the cached values or the
        // layout defaults.
        token= PrefsUtils.getString(this, "token",null);
        mobile= PrefsUtils.getString(this, "mobile",null);
        if(!StringUtils.isEmptyOrNull(token)){
            loadUserInfo( token);
        }

    }

    /**
     * 初始化组件
     */
    public void initViews() {
        // Binds every row and text view and makes the save button and title visible. All clicks
        // route to this activity's onClick.
        ImageView backView = (ImageView) findViewById(R.id.iv_left_img);
        TextView titleView = (TextView) findViewById(R.id.tv_middle);
        keepButton = (TextView) findViewById(R.id.tv_keep);
        keepButton.setVisibility(View.VISIBLE);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        ageLayout = (LinearLayout) findViewById(R.id.ll_age);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        emailLayout = (LinearLayout) findViewById(R.id.ll_email);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_revise_password);
        headView = (ImageView) findViewById(R.id.iv_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        sexView = (TextView) findViewById(R.id.tv_sex);
        ageView = (TextView) findViewById(R.id.tv_age);
        locationView = (TextView) findViewById(R.id.tv_location);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        emailView = (TextView) findViewById(R.id.tv_email);
        exitView = (TextView) findViewById(R.id.tv_exit);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("个人信息");
        backView.setOnClickListener(this);
        keepButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回个人中心
            case R.id.iv_left_img:
                finish();
                break;
            // 保存信息
            case R.id.tv_keep:
                // Encodes the avatar's current bitmap as Base64 and snapshots each row's trimmed
                // text. The cast requires headView to hold a BitmapDrawable, which is what
                // setImageBitmap installs after a crop.
                photoData=ImageUtils.bitmapToBase64(((BitmapDrawable)headView.getDrawable()).getBitmap());
                nickName= nameView.getText().toString().trim();
                sex= sexView.getText().toString().trim();
                age= ageView.getText().toString().trim();
                comeFrom= locationView.getText().toString().trim();
                mobile= phoneView.getText().toString().trim();
                email= emailView.getText().toString().trim();
            // Only here do edits made through the dialogs and pickers reach the server. Until then
            // they exist only as view text.
            saveUserInfo(token);
                break;
            //跳到头像更换的对话框
            case R.id.ll_head:
                showHeadDialog();
                break;
            //跳到名字更换的对话框
            case R.id.ll_name:
                showNameDialog();
                break;
            //跳到性别更换的对话框
            case R.id.ll_sex:
                showSexDialog();
                break;
            //年龄改变的方法
            case R.id.ll_age:
                // Offers years 1900 through 2015 and preselects 1 January 1990. The chosen value
                // is handled by BirthdayPickedListener.
                DatePicker singlePicker = new DatePicker(PersonalActivity.this, 0);
                singlePicker.setRange(1900, 2015);
                singlePicker.setTitleText("请选择出生年份");
                singlePicker.setSelectedItem(1990, 1, 1);//初始化选中
                singlePicker.setCancelTextColor(getResources().getColor(R.color.color_orange));
                singlePicker.setSubmitTextColor(getResources().getColor(R.color.color_orange));
                singlePicker.setOnDatePickListener(new BirthdayPickedListener(this));
                singlePicker.show();
                break;
            //位置改变的方法
            case R.id.ll_location:
                // Reads city.json from assets on every tap and parses it with fastjson into the
                // province list the address picker needs. The picker preselects a province, city
                // and district, and the choice goes to AddressPickListener.
                String citysStr = AssetReader.readAsset(PersonalActivity.this,
                        "city.json");
                ArrayList<AddressPicker.Province> citysList = new ArrayList<>();
                citysList.addAll(JSON.parseArray(citysStr, AddressPicker.Province.class));
                AddressPicker addressPicker = new AddressPicker(PersonalActivity.this,
                        citysList);
                addressPicker.setCancelTextColor(getResources().getColor(R.color.color_orange));
                addressPicker.setSubmitTextColor(getResources().getColor(R.color.color_orange));
                addressPicker.setTitleText("请选择开户地区");
                addressPicker.setTopLineColor(0xFF888888);
                addressPicker.setSelectedItem("北京", "北京", "朝阳区");
                addressPicker.setOnAddressPickListener(new AddressPickListener(this));
                addressPicker.show();
                break;
            //邮箱改变的方法
            case R.id.ll_email:
                showEmailDialog();
                break;
            //修改密码的方法
            case R.id.ll_revise_password:
                Intent i = new Intent(getApplicationContext(), ModifyLoginPwActivity.class);
                startActivity(i);
                break;
            //退出登录的方法
            case R.id.tv_exit:
                showExitDialog();
                break;
            case R.id.tv_email_cancle:
                emailDialog.dismiss();
                break;
            case R.id.tv_email_sure:
                // Empty input leaves the old email on screen. Any other text is shown exactly as
                // typed and is trimmed only at save time.
                if(!emailEdit.getText().toString().isEmpty()){
                    emailView.setText(emailEdit.getText().toString());
                }
                emailDialog.dismiss();
                break;
            // Both branches start an activity for a result. The crop and the avatar update happen
            // later, in onActivityResult.
            case R.id.tv_camera:
                openCamera();
                break;
            case R.id.tv_photo:
                openGallery();
                break;
            case R.id.tv_cancle:
                headDialog.dismiss();
                break;
            case R.id.tv_sure:
                // Kept in a field. An empty entry keeps the previous name, and untrimmed spaces
                // are removed only when saving.
                inputName=nameEdit.getText().toString();
                if(!inputName.isEmpty()){
                    nameView.setText(inputName);
                }

                nameDialog.dismiss();
                break;
            case R.id.tv_name_cancle:
                nameDialog.dismiss();
                break;
            case R.id.tv_man:
                // The stored sex value is the dialog label's text itself, so the server receives
                // whatever dialog_sex's labels read.
                sexView.setText(manView.getText());
                sexDialog.dismiss();
                break;
            case R.id.tv_woman:
                sexView.setText(womanView.getText());
                sexDialog.dismiss();
                break;
            case R.id.tv_sex_cancle:
                sexDialog.dismiss();
                break;
            default:

                break;
        }
    }

    /**
     * Builds a fresh bottom-anchored sheet on each call and stretches it to the full display width
     * with wrapped height. Its three buttons are looked up after show() and wired to this
     * activity.
     */
    private void showHeadDialog() {
        headDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_head);
        headDialog.getWindow().setGravity(Gravity.BOTTOM);
        headDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mParams = headDialog.getWindow().getAttributes();
        mParams.width = display.getWidth();
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headDialog.getWindow().setAttributes(mParams);
        cameraView = (TextView) headDialog.findViewById(R.id.tv_camera);
        photoView = (TextView) headDialog.findViewById(R.id.tv_photo);
        cancelHeadView = (TextView) headDialog.findViewById(R.id.tv_cancle);
        cameraView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        cancelHeadView.setOnClickListener(this);
    }

    /**
     * Same construction as the avatar sheet. Picking a label copies it into the sex row and closes
     * the sheet.
     */
    private void showSexDialog() {
        sexDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_sex);
        sexDialog.getWindow().setGravity(Gravity.BOTTOM);
        sexDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mParams = sexDialog.getWindow().getAttributes();
        mParams.width = display.getWidth();
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sexDialog.getWindow().setAttributes(mParams);
        manView = (TextView) sexDialog.findViewById(R.id.tv_man);
        womanView = (TextView) sexDialog.findViewById(R.id.tv_woman);
        cancelSexView = (TextView) sexDialog.findViewById(R.id.tv_sex_cancle);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        cancelSexView.setOnClickListener(this);
    }

    /**
     * A fresh dialog on each call, so the edit box starts empty rather than holding the current
     * name.
     */
    private void showNameDialog() {
        nameDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_name);
        nameDialog.show();
        TextView cancelNameView = (TextView) nameDialog.findViewById(R.id.tv_name_cancle);
        TextView sureNameView = (TextView) nameDialog.findViewById(R.id.tv_sure);
        nameEdit = (EditText) nameDialog.findViewById(R.id.et_name);
        cancelNameView.setOnClickListener(this);
        sureNameView.setOnClickListener(this);
    }

    /**
     * Built like the name dialog. Its edit box is read by the tv_email_sure case in onClick.
     */
    private void showEmailDialog() {
        emailDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_email);
        emailDialog.show();
        TextView cancelEmailView = (TextView) emailDialog.findViewById(R.id.tv_email_cancle);
        TextView sureEmailView = (TextView) emailDialog.findViewById(R.id.tv_email_sure);
        emailEdit = (EditText) emailDialog.findViewById(R.id.et_email);
        cancelEmailView.setOnClickListener(this);
        sureEmailView.setOnClickListener(this);
    }

    /**
     * Confirm starts the logout request without closing this dialog. handleLogoutResult dismisses
     * it only on success, so after a failure the dialog stays open for another try.
     */
    private void showExitDialog() {
        exitDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_exit);
        exitDialog.show();
        TextView cancelExitView = (TextView) exitDialog.findViewById(R.id.tv_exit_cancle);
        TextView sureExitView = (TextView) exitDialog.findViewById(R.id.tv_exit_sure);
        cancelExitView.setOnClickListener(new PersonalDialogDismissClickListener(this));
        sureExitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLogout(token);
            }
        });
    }

    /**
     * Requires mounted external storage. It inserts a new JPEG row into MediaStore and passes its
     * URI as EXTRA_OUTPUT, so the camera writes the full-size photo there and the result Intent
     * carries no image. Request code 1 marks this flow in onActivityResult.
     */
    private void openCamera() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            System.out.println("图片路径" + imageUri);
            // Prepared here because the crop started after the capture writes to this file.
            cropOutputUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 1);
        } else {
            Toast.makeText(getApplicationContext(), "内存卡不存在",
                    Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Lets the user pick any image type. Request code 2 routes the returned URI to
     * handlePickResult.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 选择图片后，获取图片的路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For every successful result, handlePickResult runs first but only acts on request code
        // 2. The switch below then handles the camera capture (1) and the finished crop.
        if (resultCode == Activity.RESULT_OK) {
            handlePickResult(requestCode, data);

            switch (requestCode) {
                // The camera wrote into imageUri, so the crop starts from that URI rather than
                // from the result Intent. Its result returns with UCrop.REQUEST_CROP.
                case 1:
                    // 拍照完成后裁剪
                    UCrop.of(imageUri, cropOutputUri)
                            .useSourceImageAspectRatio()
                            .withAspectRatio(1,1)
                            .withMaxResultSize(ImageUtils.getScreenWidth(PersonalActivity.this), ImageUtils.getScreenHeight(PersonalActivity.this))
                            .start(this);
                    break;
                case UCrop.REQUEST_CROP:

                    // Decodes the crop file at a sampled size and rounds it into a circular bitmap
                    // for headView. That bitmap is what the save handler later Base64-encodes and
                    // uploads.
                    croppedImagePath = ImageUtils.getPathFromUri(this, UCrop.getOutput(data));


                    Bitmap roundBitmap = ImageUtils.toRoundBitmap(ImageUtils
                            .decodeSampledBitmap(croppedImagePath));
                    headView.setImageBitmap(roundBitmap);
                    headDialog.dismiss();
                    break;

            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The crop error is fetched but only a toast is shown. A cancelled result matches
            // neither branch and leaves everything unchanged.
            UCrop.getError(data);
            Toast.makeText(getApplicationContext(), "图片裁剪失败", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 处理从相册选择图片的结果
     */
    private void handlePickResult(int requestCode, Intent intent) {
        // A null Intent shows an error toast. Otherwise the picked URI goes through the same
        // square crop as the camera flow, writing to the shared cache file.
        switch (requestCode) {
            case 2:
                if (intent == null) {
                    Toast.makeText(getApplicationContext(), "选择图片文件出错",
                            Toast.LENGTH_SHORT).show();
                } else {
                    imageUri = intent.getData();
                    cropOutputUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
                    UCrop.of(imageUri, cropOutputUri)
                            .useSourceImageAspectRatio()
                            .withAspectRatio(1,1)
                            .withMaxResultSize(ImageUtils.getScreenWidth(PersonalActivity.this), ImageUtils.getScreenHeight(PersonalActivity.this))
                            .start(this);
                    if (imageUri == null) {
                        Toast.makeText(getApplicationContext(), "选择图片文件出错",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * The network check only shows a toast and does not return, so the request is still sent and
     * its failure callback shows the same toast again.
     */
    public void saveUserInfo( String token){
        // 当前网络不可用的时候，提示
        if (!NetworkChecker.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), "请检查网络",
                    Toast.LENGTH_SHORT);
        }
        // 显示加载中的动画圆圈
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
        loadingDialog.show();



        HttpUtils httpUtils = new HttpUtils();
        System.out.println("email:::"+email);

        // 添加http的请求参数
        JSONObject jsonParams = new JSONObject();
        RequestParams params = new RequestParams();
        try {

            jsonParams.put("photo", photoData);

            jsonParams.put("nickName", nickName);
            jsonParams.put("sex", sex);
            jsonParams.put("age", age);
            jsonParams.put("comeFrom", comeFrom);
            jsonParams.put("mobile",mobile );
            jsonParams.put("email",email );
            jsonParams.put("token", token);
            params.setContentType("application/json");

            StringEntity entity = new StringEntity(jsonParams.toString(),
                    "UTF-8");
            params.setBodyEntity(entity);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "https://203.0.113.10/app-api/api/appuser/addOrUpdateUserExtInfo";
        // Percent-encodes any pipe character as %7C before sending. The same step appears before
        // each request in this class.
        if (url.contains("|")) {

            url = url.replace("|", "%7C");

        }

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils
                                .showToast(getApplicationContext(), "请检查网络",
                                        Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String results = responseInfo.result;

                        // The reply is parsed into ResultDao's success flag and message. On
                        // failure the profile is fetched again, so the rows go back to the
                        // server's values before the message is shown.
                        ResultDao result = new Gson().fromJson(results, ResultDao.class);
                        if (result.success) {

                            ToastUtils.showToast(getApplicationContext(), "修改成功");

                        } else {
                            loadUserInfo( token);
                            ToastUtils.showToast(PersonalActivity.this, result.message);
                        }
                    }

                });


    }

    /**
     * Posts the mobile number and token. A successful reply is painted and cached, and a failed
     * call falls back to the cached copy.
     */
    public void loadUserInfo( String token) {
        // 当前网络不可用的时候，提示
        if (!NetworkChecker.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), "请检查网络",
                    Toast.LENGTH_SHORT);
        }
        // 显示加载中的动画圆圈
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
        loadingDialog.show();

        HttpUtils httpUtils = new HttpUtils();

        // 添加http的请求参数
        JSONObject jsonParams = new JSONObject();
        RequestParams params = new RequestParams();
        try {

            jsonParams.put("mobile", mobile);
            jsonParams.put("token", token);

            params.setContentType("application/json");

            StringEntity entity = new StringEntity(jsonParams.toString(),
                    "UTF-8");
            params.setBodyEntity(entity);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "https://203.0.113.10/app-api/api/appuser/getUserInfo";
        if (url.contains("|")) {

            url = url.replace("|", "%7C");

        }

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils
                                .showToast(getApplicationContext(), "请检查网络",
                                        Toast.LENGTH_SHORT);
                        // The fallback uses the same cache key as onCreate, so the screen shows
                        // the last successful fetch.
                        String results = PrefsHelper.loadValue(
                                "http://203.0.113.10/app-api/api", getApplicationContext());
                        if (!TextUtils.isEmpty(results)) {
                            // 如果原本的缓存存在，就刷新缓存数据
                            showUserInfo(results);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String results = responseInfo.result;

                        // The body is painted before it is cached, and it is cached whatever its
                        // success flag. A failure response would therefore be the one replayed at
                        // the next start.
                        showUserInfo(results);
                        // 缓存用户信息
                        PrefsHelper.saveValue("http://203.0.113.10/app-api/api", results,
                                getApplicationContext());

                    }

                });
    }

    protected void showUserInfo(String result) {
        // Parses the response with Gson into UserInfo. On success every row is overwritten from
        // data; on failure only the server message is toasted and the views keep their values.
        userInfo = new Gson().fromJson(result, UserInfo.class);

        if (userInfo.success) {
            phoneView.setText(userInfo.data.mobile);

            // data.photo is appended to a fixed image host prefix, so the server returns a
            // relative path. ImageLoader fetches the image asynchronously into headView.
            ImageLoader.getInstance().displayImage(
                    "http://203.0.113.10/img" + userInfo.data.photo, headView);
            nameView.setText(userInfo.data.nickName);
            sexView.setText(userInfo.data.sex);
            ageView.setText(userInfo.data.age);
            locationView.setText(userInfo.data.comeFrom);
            emailView.setText(userInfo.data.email);
        } else {
            ToastUtils.showToast(this,userInfo.message);
        }
    }

    /**
     * Builds the same request body as loadUserInfo but sends it to the logout endpoint. A
     * successful reply goes to handleLogoutResult; a failed call only toasts and leaves the exit
     * dialog open.
     */
    public void requestLogout(String token) {
            // 当前网络不可用的时候，提示
            if (!NetworkChecker.isNetworkAvailable(this)) {
                ToastUtils.showToast(getApplicationContext(), "请检查网络",
                        Toast.LENGTH_SHORT);
            }
            // 显示加载中的动画圆圈
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
            loadingDialog.show();

            HttpUtils httpUtils = new HttpUtils();

            // 添加http的请求参数
            JSONObject jsonParams = new JSONObject();
            RequestParams params = new RequestParams();
            try {

                jsonParams.put("mobile", mobile);
                jsonParams.put("token", token);

                params.setContentType("application/json");

                StringEntity entity = new StringEntity(jsonParams.toString(),
                        "UTF-8");
                params.setBodyEntity(entity);
            } catch (Exception e) {
                AppLogger.logError(e);
            }
            String url = "https://203.0.113.10/app-api/api/appuser/logout";
            if (url.contains("|")) {

                url = url.replace("|", "%7C");

            }

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils
                                    .showToast(getApplicationContext(), "请检查网络",
                                            Toast.LENGTH_SHORT);

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            String results = responseInfo.result;

                            handleLogoutResult(results);

                        }

                    });

    }

    protected void handleLogoutResult(String results) {
        // On success the stored token is cleared, so a later onCreate skips the profile fetch. The
        // cached profile JSON is left as it is. The exit dialog is then closed and the screen
        // finishes; otherwise the server message is shown.
        ResultDao result = new Gson().fromJson(results, ResultDao.class);
        if (result.success) {

            System.out.println("jinlai le fisdfhshfosidfsa");
            PrefsUtils.setString(getApplicationContext(), "token", null);
            exitDialog.dismiss();
            ToastUtils.showToast(getApplicationContext(), "退出成功");
            finish();
        } else {
            ToastUtils.showToast(this, result.message);
        }


    }

}
