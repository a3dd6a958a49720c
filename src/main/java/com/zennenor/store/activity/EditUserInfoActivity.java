/*
 * Edits the account's profile fields. On start it fetches the stored profile and fills the form;
 * the submit button then validates every field, posts them all back and closes the screen on
 * success. Sex is never read from the radio buttons at submit time: it is held in sexValue, which
 * only the group's change listener writes, including when setView checks a button. The birthday
 * field is filled through a date picker, opened on click or on focus, and kept as year-month-day
 * text.
 */
package com.zennenor.store.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.UserInfo;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.ExpresssoinValidateUtil;
import com.telmevik.baselib.util.Tools;

import java.util.Calendar;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText nick, name, birthday, telnum, email;
    private RadioGroup sex;
    /**
     * Null until a sex button becomes checked; a profile whose sex is neither M nor F leaves it
     * null, and checkForm reports it.
     */
    private String sexValue;
    /**
     * Created on first picker use and updated with each chosen date, so the picker reopens at the
     * last pick rather than today; the loaded birthday never sets it.
     */
    private Calendar mCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_edit_userinfo);
        mTitleHelper.setTitle(getString(R.string.title_edituserinfo));
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_submit);
        mTitleHelper.setRClickListener(this);
        initView();
    }

    private void initView() {
        nick = (EditText) findViewById(R.id.nick);
        name = (EditText) findViewById(R.id.name);
        sex = (RadioGroup) findViewById(R.id.sex);
        birthday = (EditText) findViewById(R.id.birthday);
        telnum = (EditText) findViewById(R.id.telnum);
        email = (EditText) findViewById(R.id.email);

        birthday.setOnClickListener(this);
        // Focus also opens the picker, so reaching the field without a click shows it too.
        birthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) selectDate();
            }
        });
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.sex1) sexValue = "M";
                else sexValue = "F";
            }
        });
        // Fetched after the listeners are set, so checking the sex button in setView also records
        // sexValue.
        getUserInfo();
    }

    private void setView(UserInfo mInfo) {
        if (mInfo != null) {
            nick.setText(mInfo.nick_name);
            name.setText(mInfo.true_name);
            email.setText(mInfo.email);
            telnum.setText(mInfo.mobile_phone);
            if ("M".equalsIgnoreCase(mInfo.sex)) ((RadioButton) findViewById(R.id.sex1)).setChecked(true);
            else if ("F".equalsIgnoreCase(mInfo.sex)) ((RadioButton) findViewById(R.id.sex2)).setChecked(true);
            // The birthday is shown only when all three parts are present, joined in the same
            // year-month-day form selectDate writes.
            if (!TextUtils.isEmpty(mInfo.Year) && !TextUtils.isEmpty(mInfo.Month) && !TextUtils.isEmpty(mInfo.Day))
                birthday.setText(mInfo.Year + "-" + mInfo.Month + "-" + mInfo.Day);
        }
    }

    private void selectDate() {
        if (mCalendar == null) mCalendar = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month is shifted to 1-based for display, so 2015, 2, 7 shows 2015-3-7, while
                // mCalendar keeps the 0-based value.
                birthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                mCalendar.set(year, monthOfYear, dayOfMonth);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Checks every field and joins all messages, one per line, into a single toast rather than
     * stopping at the first. It returns true only when no message was added.
     */
    private boolean checkForm() {
        boolean valid = false;
        String errors = "";
        if (TextUtils.isEmpty(nick.getText().toString())) errors += "昵称不能为空\n";
        if (TextUtils.isEmpty(name.getText().toString())) errors += "姓名不能为空\n";
        if (TextUtils.isEmpty(sexValue)) errors += "性别不能为空\n";
        if (TextUtils.isEmpty(birthday.getText().toString())) errors += "生日不能为空\n";
        if (TextUtils.isEmpty(telnum.getText().toString())) errors += "手机号不能为空\n";
        if (!ExpresssoinValidateUtil.isMobilePhone(telnum.getText().toString())) errors += "请输入正确格式的手机号\n";
        if (TextUtils.isEmpty(email.getText().toString())) errors += "邮箱不能为空\n";
        if (!ExpresssoinValidateUtil.isEmail(email.getText().toString())) errors += "请输入正确格式的邮箱\n";
        if (TextUtils.isEmpty(errors)) valid = true;
        else {
            // drop the trailing line break
            if (errors.endsWith("\n")) errors = errors.substring(0, errors.length() - 1);
            Tools.showToast(mContext, errors);
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_right_img_btn:
            if (checkForm()) {
                doRequest();
            }
            break;
        case R.id.birthday:
            selectDate();
            break;
        }
    }

    @Override
    public void doRequest() {
        RequestParams mValues = new RequestParams();
        mValues.put("sid", new SharedPreferencesHelper(mContext).getUid());
        mValues.put("Nick", nick.getText().toString());
        mValues.put("Name", name.getText().toString());
        mValues.put("Sex", sexValue);
        mValues.put("Birthday", birthday.getText().toString());
        mValues.put("Telnum", telnum.getText().toString());
        mValues.put("Email", email.getText().toString());
        getHttpClient().post("https://api.store.example/AccountApi/PerfectInfo", mValues, mHandler);
        // The base handling runs after the request is queued.
        super.doRequest();
    }

    private void getUserInfo() {
        RequestParams mValues = new RequestParams();
        mValues.put("sid", new SharedPreferencesHelper(mContext).getUid());
        // The profile is loaded with GET, unlike the POST used to save it.
        getHttpClient().get("http://api.store.example/AccountApi/QueryCustomerInfo", mValues, mUserHandle);
    }

    /**
     * Save reply: success closes the screen; failure shows the server's message.
     */
    JsonResponseHandle<String> mHandler = new JsonResponseHandle<String>(new TypeToken<String>() {
    }, this) {
        @Override
        public void onSuccess(String response) {
            Tools.showToast(mContext, "用户信息修改成功.");
            finish();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(statusCode, message);
        }
    };

    /**
     * Load reply fills the form; setView skips a null profile, leaving the fields empty.
     */
    JsonResponseHandle<UserInfo> mUserHandle = new JsonResponseHandle<UserInfo>(new TypeToken<UserInfo>() {
    }, this) {
        @Override
        public void onSuccess(UserInfo response) {
            setView(response);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(statusCode, message);
        }
    };
}
