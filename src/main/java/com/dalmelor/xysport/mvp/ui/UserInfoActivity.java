/*
 * Lets the user edit a profile (nickname, sex, birthday and signature) and change the avatar.
 * initView fills the screen from intent extras, and clicks then update the held values. On save,
 * the presenter reads the current values back through the getter methods. It answers through
 * updateInfoSuccess or updateInfoFail, and both dismiss the progress dialog shown before the call.
 * A photo chosen in the picture selector comes back to onActivityResult, which previews it and at
 * once uploads it with a multipart OkHttp request handled by the callback field, outside the
 * presenter.
 */
package com.dalmelor.xysport.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.mvp.contract.UserInfoContract;
import com.dalmelor.xysport.mvp.presenter.UserInfoPresenter;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.SystemUtil;
import com.dalmelor.xysport.utils.XUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rl_woman)
    RelativeLayout rl_woman;
    @BindView(R.id.img_woman)
    ImageView img_woman;
    @BindView(R.id.rl_man)
    RelativeLayout rl_man;
    @BindView(R.id.img_man)
    ImageView img_man;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.rl_image)
    RelativeLayout rl_image;
    @BindView(R.id.my_img)
    ImageView my_img;
    @BindView(R.id.et_name_qian)
    EditText et_name_qian;

    /**
     * Birthday picker, built once by initTimePicker from initView; clicking the birthday row shows
     * it.
     */
    private TimePickerView pvTime;
    private String user_nickName;
    /**
     * Holds "1" when man is chosen and "2" when woman is chosen. An empty or null value means no
     * choice, and that blocks saving.
     */
    private String user_sex;
    /**
     * Holds either the intent's value or, after a pick, a yyyy-MM-dd string from getTime.
     */
    private String user_birthday;
    private String user_image;
    /**
     * Read from the signature field only when saving, so it stays null until then.
     */
    private String personalSignature;
    private String qian_ming;
    /**
     * Local path of the selected image, taken in onActivityResult from the cut, compressed or
     * original path.
     */
    private String compressPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        user_nickName = getIntent().getStringExtra("user_nickName");
        qian_ming = getIntent().getStringExtra("qian_ming");
        user_sex = getIntent().getStringExtra("user_sex");
        user_birthday = getIntent().getStringExtra("user_birthday");
        user_image = getIntent().getStringExtra("user_image");
        if (!TextUtils.isEmpty(user_nickName)){
            et_name.setText(user_nickName);
        }
        if (!TextUtils.isEmpty(user_sex)){
            // Any non-empty value other than "1" shows the woman option as chosen, e.g. "2" or
            // "0".
            if (user_sex.equals("1"))
            {
                img_man.setBackground(getResources().getDrawable(R.mipmap.icon_sex_choose));
                img_woman.setBackground(getResources().getDrawable(R.mipmap.icon_sex));
            }else {
                img_man.setBackground(getResources().getDrawable(R.mipmap.icon_sex));
                img_woman.setBackground(getResources().getDrawable(R.mipmap.icon_sex_choose));
            }
        }else {
            // When the intent carries no sex value, neither option shows as chosen.
            img_man.setBackground(getResources().getDrawable(R.mipmap.icon_sex));
            img_woman.setBackground(getResources().getDrawable(R.mipmap.icon_sex));
        }
        if (!TextUtils.isEmpty(user_birthday)){
            tv_birthday.setText(user_birthday);
        }
        if (!TextUtils.isEmpty(qian_ming)){
            et_name_qian.setText(qian_ming);
        }

        if (!TextUtils.isEmpty(user_image)){
            // img_str is filled only from the intent's photo URL, and getHeadPhoto hands it to the
            // presenter.
            img_str = user_image;
            Glide.with(this).load(user_image).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_img);
        }

        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard on the unspecified IME action. Returning false lets the
                // field's default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    hintKeyBoard();
                }
                return false;
            }
        });
        initTimePicker();
        rl_woman.setOnClickListener(this);
        rl_man.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        rl_image.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initTimePicker() {
        Date date = new Date(System.currentTimeMillis());
        // The pattern leaves a trailing space, e.g. "05 ", which Double.parseDouble ignores, so
        // the cast gives 5.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));//系统当前时间
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));
        // Left at the current moment, so the picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so the 1-based month from the formatter needs month - 1.
        // The end bound is today, so the picker offers no later day.
        endDate.set(year, month - 1, day);

        // Of the six type flags (year to second), only year, month and day are on. A confirmed
        // choice sets both the stored birthday and the label.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                user_birthday = getTime(date);
                tv_birthday.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_DDDDDD))
                .setTextColorCenter(getResources().getColor(R.color.color_027AFF))
                .setTextColorOut(getResources().getColor(R.color.color_222222))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.color_999990))
                .setSubmitColor(getResources().getColor(R.color.color_027AFF))
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2.5f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

    }

    private String getTime(Date date) {
        // Month and day are zero-padded; for example, month 3 and day 5 give "-03-05" after the
        // year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is dropped for every view, the back
        // button included.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_woman:

                img_man.setBackground(getResources().getDrawable(R.mipmap.icon_sex));
                img_woman.setBackground(getResources().getDrawable(R.mipmap.icon_sex_choose));
                // These codes match what initView reads: "2" for woman, "1" for man.
                user_sex = "2";
                break;
            case R.id.rl_man:
                img_man.setBackground(getResources().getDrawable(R.mipmap.icon_sex_choose));
                img_woman.setBackground(getResources().getDrawable(R.mipmap.icon_sex));
                user_sex = "1";
                break;
            case R.id.rl_birthday:
                // The keyboard is hidden first so it doesn't cover the picker.
                hintKeyBoard();
                pvTime.show();
                break;
            case R.id.tv_update:
                hintKeyBoard();
                // Checks run in the order nickname, sex, birthday. The first missing value shows
                // its message and stops the save.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast(getResources().getString(R.string.check_nickname));
                    return;
                }
                if (TextUtils.isEmpty(user_sex)) {
                    showToast(getResources().getString(R.string.choose_sex));
                    return;
                }
                if (TextUtils.isEmpty(user_birthday)) {
                    showToast(getResources().getString(R.string.choose_birthday));
                    return;
                }
                // Nickname and signature are copied from the fields only here, just before the
                // presenter reads them through getNickName and getPersonalSignature.
                user_nickName = et_name.getText().toString();
                personalSignature = et_name_qian.getText().toString();
                // The dialog stays up until updateInfoSuccess or updateInfoFail dismisses it.
                DialogUtil.showDefaulteMessageProgressDialog(this);
                mPresenter.updateInfo();
                break;
            case R.id.rl_image:

                // Picks one image from the gallery or camera, cropped in a fixed frame and not
                // compressed. The result comes back under CHOOSE_REQUEST to onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enableCrop(true)
                        .compress(false)
                        .freeStyleCropEnabled(false)
                        .showCropFrame(true)
                        .isCamera(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    public void showLoading(String title, boolean cancelable) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateInfoSuccess(String message) {
        showToast("修改成功");
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        // Posts an update event so other subscribers can refresh the profile before this screen
        // closes.
        EventBus.getDefault().post(new EventMessageObj.EventUpdateInfo(true));
        finish();
    }

    @Override
    public void updateInfoFail(String message) {
        showToast(message);
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }

    @Override
    public void updateImageSuccess(String message) {
        // Posts the same update event as a saved profile, but this screen stays open.
        EventBus.getDefault().post(new EventMessageObj.EventUpdateInfo(true));
        showToast("修改成功");
    }

    @Override
    public void updateImageFail(String message) {

    }

    @Override
    public void showLogoutView() {

    }

    /**
     * 收起软键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点      && view不为空          &&  getCurrentFocus().getWindowToken()不为空
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            //拿到view的token 不为空
            //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);        }
    }


    @Override
    public String getBirthday() {
        return user_birthday;
    }

    @Override
    public String getNickName() {
        return user_nickName;
    }

    @Override
    public String getSex() {
        return user_sex;
    }

    private String img_str;
    @Override
    public String getHeadPhoto() {
        return img_str;
    }

    @Override
    public String getPersonalSignature() {
        return personalSignature;
    }
    private File my_image;
    /**
     * Null until a photo has been picked in onActivityResult.
     */
    @Override
    public File getImage() {
        return my_image;
    }

    private String base_url;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Selection mode is single, so only the first entry is read.
                    LocalMedia media = selectList.get(0);
                    // An image that was not cut uses the compressed path, or with compression off
                    // its own path. A cut image uses the cut result.
                    if (media != null && !media.isCut()) {
                        compressPath = media.isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getPath();
                    } else {
                        compressPath = selectList.get(0).getCutPath();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at half width and half height, a quarter of the pixels; e.g.
                    // 1080x1920 decodes as 540x960 for the preview.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(compressPath, options);
                    // If the file can't be decoded, the old avatar stays on screen, but the file
                    // is still uploaded below.
                    if (bitmap != null) {
                        my_img.setImageBitmap(bitmap);
                    }

                    my_image = new File(compressPath);
                    // The upload starts right after the pick, with no confirm step.
                    updateFile();
                    break;
            }
    }

    public void updateFile(){
        // Builds a form-type multipart body with one part named "file". It is sent as octet-stream
        // under the fixed name user_image.jpg, whatever the image's real format.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
       //对文件进行封装
       MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
       File2Bytes(my_image);
       builder.addFormDataPart("file", "user_image.jpg", RequestBody.create(MEDIA_TYPE_STREAM, my_image));

       MultipartBody multipartBody = builder.build();

       Request.Builder request = new Request.Builder();
        // The headers carry the user's token and device details alongside the form. The endpoint
        // is the server address plus user/photoUpload.
        request.addHeader("Authorization", XUtils.getToken());
        request.addHeader("appVersion", "2.3.0");
        request.addHeader("appMarket", "4");
        request.addHeader("mobileSystem", "Android");
        request.addHeader("model", SystemUtil.getSystemModel() + "--" + SystemUtil.getSystemVersion());
        request.url(AppConfig.SERVER_FORMAL_ADDRESS+"user/photoUpload");
        request.post(multipartBody);//设置为POST方式

       execute(request);

    }

    private void execute(Request.Builder request) {
        // A new client is built for each upload.
        OkHttpClient client = new OkHttpClient();
        // enqueue sends the request asynchronously and runs the callback on an OkHttp worker
        // thread, so this returns before the upload finishes.
        client.newCall(request.build()).enqueue(callback);
    }

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Network and I/O failures, such as a lost connection, end here with the failure
            // message.
            XLog.Log.e("---------------",e.getMessage());
            showToast("头像上传失败");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Only an HTTP success whose envelope has the success code is a saved photo; a
            // failure shows the server's message. string() reads and closes the body.
            BaseResponse<?> answer = response.isSuccessful() ? new Gson().fromJson(response.body().string(), BaseResponse.class) : null;
            response.close();
            // For example, a 500 status shows the generic failure text, while a 200 that carries a
            // different code shows the server's msg.
            showToast(answer == null ? "头像上传失败" : answer.getCode() == BaseObserver.SUCCESS ? "头像上传成功" : answer.getMsg());
        }
    };

    /**
     * Reads the whole file into memory in 1024-byte chunks; e.g. a 2500-byte file is read as 1024,
     * 1024 and 452 bytes before read returns -1. Returns null if opening or reading fails.
     */
    public  byte[] File2Bytes(File file) {
        int byte_size = 1024;
        byte[] b = new byte[byte_size];
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(byte_size);
            for (int length; (length = fileInputStream.read(b)) != -1; ) {
                bos.write(b, 0, length);
            }
            fileInputStream.close();
            bos.close();
            // Replaces the chunk buffer with the collected bytes, so the result is exactly the
            // file's length rather than 1024.
            b = bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return b;

    }

}
