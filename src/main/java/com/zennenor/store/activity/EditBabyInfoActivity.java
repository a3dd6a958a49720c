/*
 * Lets the user pick one of three baby states with three checkboxes that act as a single choice,
 * list babies under the chosen state, and save it all to the account API. On start, checking the
 * first box resets to state 0; the stored info is then fetched, and setView replays the server's
 * state and babies through the same path. The babys list, the rows in layout1 or layout2, and the
 * index field move together: changeState empties both the list and the rows, and addBabyView
 * always draws the last list entry. A dialog either replaces a row in place or appends a new one,
 * and doRequest flattens the list into numbered strings.
 */
package com.zennenor.store.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.BabyInfo;
import com.zennenor.store.bean.Result_BabyInfo;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;

public class EditBabyInfoActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Kept mutually exclusive by changeState; a box's position in the array is its state number 0,
     * 1 or 2.
     */
    private CheckBox[] state;
    private LinearLayout layout1;
    private View btn01;
    private LinearLayout layout2;
    private View btn02;
    private ArrayList<BabyInfo> babys;
    /**
     * Selected state, -1 only until the first changeState call; addBabyView, updateBabyView and
     * the dialog's confirm all branch on it.
     */
    private int index = -1;
    /**
     * Server codes for states 0, 1 and 2, in that order; setView matches the reply against the
     * same words, ignoring case.
     */
    private final String BaByStatus0 = "NO", BaByStatus1 = "WILL", BaByStatus2 = "HAS";
    /**
     * Status sent by doRequest, empty until changeState sets it.
     */
    private String BaByStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_edit_babyinfo);
        mTitleHelper.setTitle(getString(R.string.title_editbabyinfo));
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_submit);
        mTitleHelper.setRClickListener(this);
        // The list must exist before initView, because checking the first box there runs
        // changeState, which clears it.
        babys = new ArrayList<BabyInfo>();
        initView();
        // Runs after initView so the server reply overrides the default state 0 chosen there.
        getBabyInfo();
    }

    private void initView() {
        state = new CheckBox[3];
        state[0] = (CheckBox) findViewById(R.id.check00);
        state[1] = (CheckBox) findViewById(R.id.check01);
        state[2] = (CheckBox) findViewById(R.id.check02);
        state[0].setOnCheckedChangeListener(this);
        state[1].setOnCheckedChangeListener(this);
        state[2].setOnCheckedChangeListener(this);

        layout1 = (LinearLayout) findViewById(R.id.layout1);
        btn01 = findViewById(R.id.btn_baby_future);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        btn02 = findViewById(R.id.btn_baby_ed);
        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);
        // Fires onCheckedChanged, so index becomes 0 and BaByStatus becomes NO even if the later
        // fetch fails.
        state[0].setChecked(true);
    }

    /**
     * Choosing the state first wipes all rows and list entries, so the babies appended after it
     * are the only ones shown. An unknown status keeps the current state, and under state 0
     * addBabyView draws no rows even though the entries stay in the list.
     */
    private void setView(Result_BabyInfo mBabyInfo) {
        if ("NO".equalsIgnoreCase(mBabyInfo.BabyStatus))
            changeState(0);
        else if ("WILL".equalsIgnoreCase(mBabyInfo.BabyStatus))
            changeState(1);
        else if ("HAS".equalsIgnoreCase(mBabyInfo.BabyStatus))
            changeState(2);
        if (mBabyInfo.Babys != null && !mBabyInfo.Babys.isEmpty()) {
            for (int i = 0; i < mBabyInfo.Babys.size(); i++) {
                // Each entry is added before addBabyView, which always renders the last one in the
                // list.
                babys.add(mBabyInfo.Babys.get(i));
                addBabyView();
            }
        }
    }

    @SuppressLint("NewApi")
    private void addBabyInfoDialog(final BabyInfo babyInfo) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.defaultDialog);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_add_babyinfo, null);
        final RadioGroup mGroup = (RadioGroup) mView.findViewById(R.id.sex);
        ((RadioButton) mGroup.findViewById(R.id.sex1)).setChecked(true);
        final DatePicker mPicker = (DatePicker) mView.findViewById(R.id.datepicker);
        if (babyInfo != null) {
            if ("M".equalsIgnoreCase(babyInfo.BabySex))
                ((RadioButton) mGroup.findViewById(R.id.sex1)).setChecked(true);
            else if ("F".equalsIgnoreCase(babyInfo.BabySex)) ((RadioButton) mGroup.findViewById(R.id.sex2)).setChecked(true);
            // The birthday must be three numeric parts joined by hyphens, or parsing throws. The
            // month is shifted because Calendar counts from 0, so 2015-3-7 sets March 7 and the
            // picker gets 2015, 2, 7.
            String[] values = babyInfo.getBirthday().split("-");
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.set(Integer.parseInt(values[0]), Integer.parseInt(values[1]) - 1, Integer.parseInt(values[2]));
            mPicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        mBuilder.setView(mView);
        mBuilder.setTitle("编辑宝宝信息");
        mBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String sex = mGroup.getCheckedRadioButtonId() == R.id.sex1 ? "M" : "F";
                // Built without zero padding and with the month shifted back to 1-based: picker
                // values 2015, 2, 7 give 2015-3-7, the same form the edit path splits.
                String date = mPicker.getYear() + "-" + (mPicker.getMonth() + 1) + "-" + mPicker.getDayOfMonth();
                BabyInfo _mBabyInfo = new BabyInfo();
                _mBabyInfo.BabyBirthday = date;
                _mBabyInfo.BabySex = sex;
                // Replaces in place only when an existing baby is edited under state 1 or 2; a
                // null babyInfo from an add button always appends.
                if (index == 1 && babyInfo != null || index == 2 && babyInfo != null)
                    updateBabyView(babyInfo, _mBabyInfo);
                else {
                    babys.add(_mBabyInfo);
                    addBabyView();
                }
            }
        });
        mBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.create().show();
    }

    /**
     * Acts as radio-group logic for the checkboxes: it checks the chosen box, unchecks the others,
     * enables that state's add button and discards every baby row and list entry, so switching
     * state starts empty. When called from setView, checking the box fires onCheckedChanged and
     * re-enters here once; the inner call finds the box already checked, so no further callback
     * follows.
     */
    private void changeState(int index) {
        for (int i = 0; i < state.length; i++) {
            if (i == index) state[i].setChecked(true);
            else state[i].setChecked(false);
        }
        switch (index) {
        case 0:
            btn01.setClickable(false);
            btn02.setClickable(false);
            BaByStatus = BaByStatus0;
            break;
        case 1:
            btn01.setClickable(true);
            btn01.setOnClickListener(this);
            btn02.setClickable(false);
            BaByStatus = BaByStatus1;
            break;
        case 2:
            btn01.setClickable(false);
            btn02.setClickable(true);
            btn02.setOnClickListener(this);
            BaByStatus = BaByStatus2;
            break;
        }
        btn01.setVisibility(View.VISIBLE);
        btn02.setVisibility(View.VISIBLE);
        // Keeps the first and last child of each layout and removes the rows between them, which
        // addBabyView inserts just before the last child.
        while (layout1.getChildCount() > 2)
            layout1.removeViewAt(1);
        while (layout2.getChildCount() > 2)
            layout2.removeViewAt(1);
        // The list and the rows are cleared together so list positions keep matching the drawn
        // rows.
        babys.clear();
        // Assigned last; inside this method the parameter hides the field, hence the explicit
        // this.
        this.index = index;
    }

    private View getBabyView(BabyInfo mBabyInfo) {
        View mView = getLayoutInflater().inflate(R.layout.view_baby_info, null);
        // The BabyInfo is stored on the row as its tag; the edit click and updateBabyView both
        // find the data through it.
        mView.setTag(mBabyInfo);
        ImageView mImgsex = (ImageView) mView.findViewById(R.id.img_sex);
        ImageView mImgedi = (ImageView) mView.findViewById(R.id.img_edit);
        TextView mText = (TextView) mView.findViewById(R.id.date);
        if ("M".equalsIgnoreCase(mBabyInfo.BabySex)) mImgsex.setImageResource(R.drawable.icon_baby_male);
        else mImgsex.setImageResource(R.drawable.icon_baby_female);
        mText.setText(mBabyInfo.getBirthday());
        mImgedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tag of the edit icon's parent, so img_edit must sit directly inside
                // the inflated root view.
                BabyInfo info = (BabyInfo) ((View) v.getParent()).getTag();
                addBabyInfoDialog(info);
            }
        });
        return mView;
    }

    /**
     * Finds the row by its tag in the current state's layout, and swaps the list entry at the same
     * position so doRequest's numbering keeps its order. It also retags the row so a later edit
     * opens the new values.
     */
    private void updateBabyView(BabyInfo oldInfo, BabyInfo newInfo) {
        View mView;
        if (index == 1) mView = layout1.findViewWithTag(oldInfo);
        else mView = layout2.findViewWithTag(oldInfo);
        babys.set(babys.indexOf(oldInfo), newInfo);
        mView.setTag(newInfo);
        ImageView mImgsex = (ImageView) mView.findViewById(R.id.img_sex);
        TextView mText = (TextView) mView.findViewById(R.id.date);
        if ("M".equalsIgnoreCase(newInfo.BabySex)) mImgsex.setImageResource(R.drawable.icon_baby_male);
        else mImgsex.setImageResource(R.drawable.icon_baby_female);
        mText.setText(newInfo.getBirthday());
    }

    /**
     * Draws the newest list entry into the current state's layout. State 1 hides its add button
     * after one baby, state 2 hides its button once the list reaches three, and state 0 draws
     * nothing.
     */
    private void addBabyView() {
        switch (index) {
        case 0:
            btn01.setVisibility(View.VISIBLE);
            btn02.setVisibility(View.VISIBLE);
            break;
        case 1:
            btn01.setVisibility(View.GONE);
            // Inserting at childCount - 1 places the row just before the layout's last child.
            layout1.addView(getBabyView(babys.get(babys.size() - 1)), layout1.getChildCount() - 1);
            break;
        case 2:
            if (babys.size() == 3) btn02.setVisibility(View.GONE);
            layout2.addView(getBabyView(babys.get(babys.size() - 1)), layout2.getChildCount() - 1);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The title bar's submit image sends the current selection as is; nothing is checked
        // first.
        case R.id.title_right_img_btn:
            doRequest();
            break;
        // Both add buttons open an empty dialog; the current index, not the button, decides which
        // layout gets the new row.
        case R.id.btn_baby_future:
            addBabyInfoDialog(null);
            break;
        case R.id.btn_baby_ed:
            addBabyInfoDialog(null);
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks, including those changeState makes itself, are ignored, so only a newly checked
        // box switches state.
        if (isChecked) {
            switch (buttonView.getId()) {
            case R.id.check00:
                changeState(0);
                break;
            case R.id.check01:
                changeState(1);
                break;
            case R.id.check02:
                changeState(2);
                break;
            }
        }
    }

    /**
     * Sends sid and BaByStatus, plus the babies as two parallel comma-separated strings numbered
     * from 1. For example, two babies give babybir 1|2015-3-7,2|2018-10-1 and babysex 1|M,2|F;
     * with an empty list both keys are left out.
     */
    @Override
    public void doRequest() {
        RequestParams values = new RequestParams();
        values.put("sid", new SharedPreferencesHelper(mContext).getUid());
        values.put("babystatus", BaByStatus);
        if (babys != null && !babys.isEmpty()) {
            String babybir = "";
            String babysex = "";
            for (int i = 0; i < babys.size(); i++) {
                babybir += (i + 1) + "|" + babys.get(i).getBirthday();
                babysex += (i + 1) + "|" + babys.get(i).BabySex;
                // A comma goes between entries only, never after the last one.
                if (i != babys.size() - 1) {
                    babybir += ",";
                    babysex += ",";
                }
            }
            values.put("babybir", babybir);
            values.put("babysex", babysex);
        }
        LogHelper.d(TAG, values.toString());
        getHttpClient().post("https://api.store.example/AccountApi/PerfectInfo_Baby", values, mHandler);
    }

    private void getBabyInfo() {
        RequestParams mValues = new RequestParams();
        mValues.put("sid", new SharedPreferencesHelper(mContext).getUid());
        getHttpClient().post("https://api.store.example/AccountApi/QueryCustomerInfo_baby", mValues, mBabyHandle);
    }

    /**
     * Save reply: success only shows a toast and keeps the screen open.
     */
    JsonResponseHandle<String> mHandler = new JsonResponseHandle<String>(new TypeToken<String>() {
    }, this) {
        @Override
        public void onSuccess(String response) {
            Tools.showToast(mContext, "保存成功");
        }

        @Override
        public void onFailure(int statusCode, String message) {
            Tools.showToast(mContext, "请编辑填写宝宝信息");
            super.onFailure(statusCode, message);
        }
    };

    /**
     * Load reply: the result is replayed through setView, which also resets the state and the
     * rows.
     */
    JsonResponseHandle<Result_BabyInfo> mBabyHandle = new JsonResponseHandle<Result_BabyInfo>(new TypeToken<Result_BabyInfo>() {
    }, this) {
        @Override
        public void onSuccess(Result_BabyInfo response) {
            setView(response);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(statusCode, message);
        }
    };
}
