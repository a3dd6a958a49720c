/*
 * Shows the user's personal-center screen. On activity creation it reads the stored uid: if there
 * is one it requests the profile, and mHandler passes the response to setUserView; if not, it
 * shows the login view. One click listener routes the title button and the account rows to other
 * screens, and most rows are gated on a non-empty uid. Tapping the avatar opens a camera/gallery
 * dialog. Either source goes through a square crop, the cropped file is shown in the avatar view,
 * and it is then posted as a multipart body on a background thread. The dialog field and one fixed
 * file path tie these steps together.
 */
package com.zennenor.store.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.activity.GiftActivity;
import com.zennenor.store.activity.OrderListActivity;
import com.zennenor.store.activity.SetupActivity;
import com.zennenor.store.base.BaseFragment;
import com.zennenor.store.bean.Result_PersonalCenter;
import com.zennenor.store.util.IntentUtils;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FragmentMine extends BaseFragment implements View.OnClickListener {
	/**
	 * Package-private factory that returns a fresh instance with no arguments bundle, so nothing
	 * is carried over from the caller.
	 */
	static FragmentMine newInstance(){
		return new FragmentMine();
	}
	private View loginView,userView;
	private View btn_login;//登录注册
	private View btn_allorder;//全部订单
	private  View btn_coupon;//优惠卷
	private  View btn_comment;//商品评价
	private  View btn_userinfo;//个人信息
	private  View btn_babyinfo;//宝宝信息
	private  View btn_addressinfo;//收货地址
	private String uid;
	/**
	 * Assigned only by the avatar branch of onClick and dismissed by both picker methods and the
	 * cancel button, so those methods assume the dialog was created first.
	 */
	AlertDialog dialog;
	private ImageView userImage;
	private TextView user_name,user_type,user_balance,user_coupons,user_point,user_gift;
	/**
	 * Parses the profile response through the TypeToken into Result_PersonalCenter and, on
	 * success, hands it straight to setUserView; this fragment is passed to the handler as its
	 * second argument.
	 */
	JsonResponseHandle<Result_PersonalCenter> mHandler= new JsonResponseHandle<Result_PersonalCenter>(
			new TypeToken<Result_PersonalCenter>() {},this) {
		@Override
		public void onSuccess(Result_PersonalCenter response) {
			setUserView(response);
		}};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class inflates the activity_mine layout; every lookup below must find its id
		// there, or the later setOnClickListener calls fail on null.
		View mView = _createView(inflater, container, savedInstanceState,R.layout.activity_mine);
		loginView = mView.findViewById(R.id.loginView);
		userView = mView.findViewById(R.id.userView);
		userImage = (ImageView) mView.findViewById(R.id.img);
		user_name = (TextView) mView.findViewById(R.id.mine_username);
		user_type = (TextView) mView.findViewById(R.id.mine_usertype);
		user_balance = (TextView) mView.findViewById(R.id.mine_balance);
		user_coupons = (TextView) mView.findViewById(R.id.mine_couponsCount);
		user_point = (TextView) mView.findViewById(R.id.mine_points);
		user_gift = (TextView) mView.findViewById(R.id.mine_giftsCount);
		btn_login = mView.findViewById(R.id.btn_login);
		btn_allorder = mView.findViewById(R.id.btn_allorder);
		btn_coupon = mView.findViewById(R.id.btn_coupon);
		btn_comment = mView.findViewById(R.id.btn_comment);
		btn_userinfo = mView.findViewById(R.id.btn_userinfo);
		btn_babyinfo = mView.findViewById(R.id.btn_babyinfo);
		btn_addressinfo = mView.findViewById(R.id.btn_addressinfo);
		// All clickable views share this fragment as listener, so onClick tells them apart only by
		// view id.
		btn_login.setOnClickListener(this);
		btn_allorder.setOnClickListener(this);
		btn_coupon.setOnClickListener(this);
		btn_comment.setOnClickListener(this);
		btn_userinfo.setOnClickListener(this);
		btn_babyinfo.setOnClickListener(this);
		btn_addressinfo.setOnClickListener(this);
		userImage.setOnClickListener(this);
		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mTitleHelper.setTitle("我的星禾商城");
		mTitleHelper.setRImage(R.drawable.title_btn_setup);
		// Clicks on the title's right image reach onClick, where the title_right_img_btn case
		// opens SetupActivity.
		mTitleHelper.setRClickListener(this);
		// An empty uid selects the login view; otherwise the profile request starts and the user
		// view is shown. Only one of the two views is made visible here, so the other keeps its
		// layout default.
		uid = new SharedPreferencesHelper(getActivity()).getUidorLogin();
		if (!TextUtils.isEmpty(uid)) {
			doRequest();
			userView.setVisibility(View.VISIBLE);
		}else {
			loginView.setVisibility(View.VISIBLE);
		}
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_img_btn:
			Intent mIntent =new Intent(getActivity(),SetupActivity.class);
			startActivity(mIntent);
			break;
		case R.id.btn_comment://商品评价
			// Each gated branch reads the uid again at click time rather than using the uid field,
			// so a value stored after onActivityCreated is still seen.
			String uid_usercomment =new SharedPreferencesHelper(getActivity()).getUidorLogin();
			if(!TextUtils.isEmpty(uid_usercomment)){
			IntentUtils.intent2Commoditys(getActivity());					
				}
			break;
		case R.id.btn_login://登陆
			// The result is discarded, so the button's whole effect is whatever getUidorLogin does
			// itself.
			new SharedPreferencesHelper(getActivity())
			.getUidorLogin();
			break;
		case R.id.img://头像
			View layout = View.inflate(getActivity(), R.layout.headphoto_dialog, null);
			Button but_camera=(Button) layout.findViewById(R.id.head_camera);
            Button but_aldum=(Button) layout.findViewById(R.id.head_aldum);
            Button but_cancel=(Button) layout.findViewById(R.id.head_cancel);
            
			 // The dialog is kept in a field so that the camera, gallery and cancel handlers below
			 // can dismiss it.
			 dialog = new AlertDialog.Builder(getActivity())
			.setView(layout)
			.show();
			/* camera */
			but_camera.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startCamearPicCut();
				}
			});
			/* 从手机 */
			but_aldum.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startImageCaptrue();
				}
			});
			/* 取消 */
			but_cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
			
		case R.id.btn_allorder://全部订单
			// Opens the order list with no uid check, unlike the other account rows.
			Intent intent = new Intent(getActivity(), OrderListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_coupon://优惠价
			String uid_coupon =new SharedPreferencesHelper(getActivity()).getUidorLogin();
			if(!TextUtils.isEmpty(uid_coupon)){
				Intent mIntent1 =new Intent(getActivity(),GiftActivity.class);
				startActivity(mIntent1);					
				}
			break;
		case R.id.btn_userinfo://个人信息
			String uid_userinfo =new SharedPreferencesHelper(getActivity()).getUidorLogin();
			if(!TextUtils.isEmpty(uid_userinfo)){
			IntentUtils.intent2EditUserInfo(getActivity());
				}
			break;
		case R.id.btn_babyinfo://宝宝信息
			String uid_babyinfo =new SharedPreferencesHelper(getActivity()).getUidorLogin();
			if(!TextUtils.isEmpty(uid_babyinfo)){
			IntentUtils.intent2EditBabyInfo(getActivity());
				}
			break;
		case R.id.btn_addressinfo://收货信息
			String uid_addrinfo =new SharedPreferencesHelper(getActivity()).getUidorLogin();
			if(!TextUtils.isEmpty(uid_addrinfo)){
			IntentUtils.intent2EditAddrInfo(getActivity());
				}
			break;
		}
	}
	
	/**** start===上传头像 ****/
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	
	// 拍照
	private void startCamearPicCut() {
		dialog.dismiss();
		// The camera writes its image to the fixed file given as EXTRA_OUTPUT, and the TAKEPHOTO
		// result reads that same file back for cropping; the other extras are passed to the camera
		// app unchanged.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(
				"camerasensortype",
				2);
		intent.putExtra(
				"autofocus", true);
		intent.putExtra("fullScreen", false);
		intent.putExtra(
				MediaStore.EXTRA_SHOW_ACTION_ICONS, false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File("/sdcard/cats.jpg")));
		startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
	}
	
	// 选择图片裁剪
		private void startImageCaptrue() {
			dialog.dismiss();
			// ACTION_PICK over the external image store; the chosen image's content URI returns as
			// the result intent's data.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
	        // 如果要限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
		}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result starts the next step. A camera result crops the fixed file only when it is
		// RESULT_OK. A gallery result crops the returned URI whenever data is non-null. A crop
		// result with data decodes and uploads the image.
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			if (resultCode == Activity.RESULT_OK)
				startPhotoZoom(Uri.fromFile(new File("/sdcard/cats.jpg")),150);
			break;

		case PHOTO_REQUEST_GALLERY:
			if (data != null)
				startPhotoZoom(data.getData(), 150);//data.getdata为文件的URI

			break;
		case PHOTO_REQUEST_CUT:
            if (data != null)   
                setPicToView();
            break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void startPhotoZoom(Uri uri, int size) {
		// Requests a 1:1 crop whose output width and height both equal size, so 150 gives a 150 by
		// 150 image. "output" points at the same fixed file that setPicToView decodes.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
        intent.putExtra("output", Uri.fromFile(new File("/sdcard/cats.jpg")));
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	private void setPicToView() {
		// Decodes the cropped file and shows it at once, before the upload starts, so the avatar
		// view changes whatever the upload's outcome.
		Bitmap photo = BitmapFactory.decodeFile("/sdcard/cats.jpg");
		userImage.setImageBitmap(photo);
		final String actionUrl = "https://home.xinghe.example/AccountApi/UpLoadHeadPhoto";
		// The upload blocks, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread because uploadFile does blocking network I/O; both
				// arguments are the same fixed path.
				uploadFile("/sdcard/cats.jpg", "/sdcard/cats.jpg", actionUrl);
			}
		}).start();
		}
	/**** end===上传头像 ****/
	
	private void setUserView(Result_PersonalCenter mInfo) {
		user_name.setText(mInfo.nick_name);
		// Balance, GiftsCount, Points and CouponsCount must be non-null, because each one's
		// length() sets the span end. Each value is colored red over its full length and appended
		// after whatever text its TextView already holds, so each call to this method adds the
		// values again.
		Spannable able1 = new SpannableStringBuilder(mInfo.Balance);
		 able1.setSpan(
				 new ForegroundColorSpan(getResources().getColor(R.color.red)), 
				 0, mInfo.Balance.length(), 
				 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 user_balance.append(able1);
		 
		 Spannable able2 = new SpannableStringBuilder(mInfo.GiftsCount);
		 able2.setSpan(
				 new ForegroundColorSpan(getResources().getColor(R.color.red)), 
				 0, mInfo.GiftsCount.length(), 
				 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 user_gift.append(able2);
		 
		 Spannable able3 = new SpannableStringBuilder(mInfo.Points);
		able3.setSpan(
				 new ForegroundColorSpan(getResources().getColor(R.color.red)), 
				 0, mInfo.Points.length(), 
				 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 user_point.append(able3);

		 Spannable able4 = new SpannableStringBuilder(mInfo.CouponsCount);
		 able4.setSpan(
				 new ForegroundColorSpan(getResources().getColor(R.color.red)), 
				 0, mInfo.CouponsCount.length(), 
				 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 user_coupons.append(able4);
		 
		// The avatar is loaded from head_photo through Tools.displayImage, which replaces any
		// cropped bitmap set earlier.
		Tools.displayImage(mInfo.head_photo, userImage);
	}
		
	@Override
	public void doRequest() {
		// With no connection it shows a toast and returns before both the request and
		// super.doRequest.
		if(!Tools.isConnecting(getActivity())){
			Tools.showToast(getActivity(), R.string.hint_connectionless);
			return;
		}
		RequestParams params = new RequestParams();
		// The GET carries no parameters, and its response is delivered to mHandler, which fills
		// the view.
		getHttpClient().get("http://home.xinghe.example/AccountApi/PersonalCenter", params, mHandler);
		super.doRequest();
	}
	
	 /**
	  * Builds a multipart/form-data POST by hand with one part named "file"; its filename is
	  * srcPath after the last slash, so "/sdcard/cats.jpg" gives "cats.jpg". It runs and blocks on
	  * the calling thread.
	  */
	 public void uploadFile(String uploadFile,String srcPath,String actionUrl) {
         String end = "\r\n";
         String twoHyphens = "--";
         // The body must use the same boundary that is sent in the Content-Type header. The part
         // opens with "--" plus the boundary plus CRLF, and the body closes with "--" plus the
         // boundary plus "--" plus CRLF.
         String boundary = "******";
         try
         {
             URL url = new URL(actionUrl);
             HttpURLConnection con = (HttpURLConnection) url.openConnection();
             /* 允许Input、Output，不使用Cache */
             con.setDoInput(true);
             con.setDoOutput(true);
             con.setUseCaches(false);
             /* 设置传送的method=POST */
             con.setRequestMethod("POST");
             /* setRequestProperty */
             con.setRequestProperty("Connection", "Keep-Alive");
             con.setRequestProperty("Charset", "UTF-8");
             
             // The MYT_TOKEN header carries the token read through SharedPreferencesHelper, using
             // getActivity from the worker thread.
             con.setRequestProperty("MYT_TOKEN", new SharedPreferencesHelper(
             getActivity()).getMytToken());
             
             con.setRequestProperty("Content-Type",
                     "multipart/form-data;boundary=" + boundary);
             /* 设置DataOutputStream */
             DataOutputStream ds = new DataOutputStream(con.getOutputStream());
             ds.writeBytes(twoHyphens + boundary + end);
             ds.writeBytes("Content-Disposition: form-data; "
                     + "name=\"file\"; filename=\"" + srcPath.substring(srcPath.lastIndexOf("/") + 1) + "\"" + end);
             // The blank CRLF line ends the part headers, and the raw file bytes follow directly.
             ds.writeBytes(end);
             /* 取得文件的FileInputStream */
             FileInputStream fStream = new FileInputStream(srcPath);
             /* 设置每次写入8192bytes */
             int bufferSize = 8192;
             // Copies in 8192-byte chunks until read returns -1; only length bytes of each chunk
             // are written, so a short final chunk is not padded.
             byte[] buffer = new byte[bufferSize];
             int length = -1;
             /* 从文件读取数据至缓冲区 */
             while ((length = fStream.read(buffer)) != -1) {
                 /* 将资料写入DataOutputStream中 */
                 ds.write(buffer, 0, length);
             }
             fStream.close();
             System.out.println("file send to server............");
             // CRLF ends the file data before the closing boundary line; without it the server
             // would read the terminator as file content.
             ds.writeBytes(end);
             ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
             /* flush stream */
             ds.flush();
             /* 取得Response内容 */
             InputStream is = con.getInputStream();
             InputStreamReader isr=new InputStreamReader(is,"utf-8");
             BufferedReader buff=new BufferedReader(isr);
             String result=buff.readLine();
             System.out.println(result);
             ds.close();
             is.close();
         } catch (Exception e) {
             e.printStackTrace();
         }
     } 
}
