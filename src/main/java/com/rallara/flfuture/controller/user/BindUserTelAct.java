/*
 * Runs a screen where the user enters an 11-digit phone number, asks for an SMS verification code,
 * and submits the number and code to bind them to the current account. Touching the code field
 * before any request, or tapping the timer text, calls getCorrectNum, which validates the number
 * and sends the code request. A successful reply starts a 60-second countdown on a Timer, whose
 * ticks reach the views through mTimerHandler. mIsInSchedule blocks new requests while the
 * countdown runs, and mIsHasRequested records whether a code was asked for; it is cleared again
 * when the send fails. Pressing bind sends the number with the typed code and closes the screen
 * once the server confirms.
 */
package com.rallara.flfuture.controller.user;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.BindMobileResponseBean;
import com.rallara.flfuture.model.bean.RequsetSendMessageBean;
import com.rallara.flfuture.utils.SIMCardInfoUtil;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_activity_bindertel)
public class BindUserTelAct extends UserBaseActivity implements TextWatcher,CompoundButton.OnCheckedChangeListener,View.OnTouchListener {

	@InjectView(R.id.fl_forum_telphone)
	private EditText mTelphone;
	
	@InjectView(R.id.fl_forum_tel_correctnum)
	private EditText mTelCorrectNum;
	
	@InjectView(R.id.fl_forum_num_time)
	private TextView mTimeText;
	
	@InjectView(R.id.error_tip)
	private TextView showError;
	
	@InjectView(R.id.error_lay)
	private LinearLayout showErrorLay;
	
	@InjectView(R.id.fl_forum_clear_btn)
	private ImageView clearTelphone;
	
	@InjectView(R.id.blue_line)
	private ImageView mBlueLineImg;
	
	
	
	@InjectView(R.id.fl_forum_bind)
	private Button mBindButton;

	
	/**
	 * Seconds left in the resend countdown. It is reset to 60 when the countdown ends.
	 */
	int mSecond = 60;
	private Timer mTimer;
	/**
	 * True from a successful send reply until the countdown finishes. While it is true,
	 * getCorrectNum only shows a toast.
	 */
	private boolean mIsInSchedule = false;
	/**
	 * Set on the first touch-up of the code field with a valid number. It is cleared when the send
	 * request fails or is refused, so the next touch asks again.
	 */
	private boolean mIsHasRequested = false;
	private Handler mTimerHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void initData() {
		mSiminfo = new SIMCardInfoUtil(this);
		// A number reported by the SIM is prefilled, so the user need not type it.
		if(!TextUtils.isEmpty(mSiminfo.getNativePhoneNumber())){
			mTelphone.setText(mSiminfo.getNativePhoneNumber());
			checkTelPhoneHasBinded(mSiminfo.getNativePhoneNumber());
		}
		smsObserver = new SmsObserver(this, mHandler);
		// Watches the SMS content URI and its descendants; onDestroy unregisters this observer.
		getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);
	}

	@Override
	protected void setupView() {
		initActionBarView();
		mTelphone.addTextChangedListener(this);
		mBindButton.setOnClickListener(this);
		mTimeText.setOnClickListener(this);
		clearTelphone.setOnClickListener(this);
		// The code field uses a touch listener rather than a click, so the first press can trigger
		// the code request.
		mTelCorrectNum.setOnTouchListener(this);
	}
	
	private void initActionBarView() {
		mActionBar.setTitle(R.string.bindtitle);
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_forum_clear_btn:
			mTelphone.setText("");
			break;
		case R.id.fl_forum_num_time:
			getCorrectNum();
			break;
		case R.id.fl_forum_bind:
			requestBind();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Puts the timer text into a grey "getting" state before the request. The countdown text
	 * replaces it only after a successful reply.
	 */
	private void requestCorrectNum(){
		mTimeText.setVisibility(View.VISIBLE);
		mBlueLineImg.setVisibility(View.GONE);
		mTimeText.setText(getString(R.string.getting));
		mTimeText.setTextColor(getResources().getColor(R.color.color_c5c5c5));
		requestSendCorrectNum();
	}
	/**
	 * The timer fires every second after a one-second delay, on its own thread. It only posts
	 * message 1, so view updates go through the Handler rather than the timer thread.
	 */
	private void startSchedule() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				mTimerHandler.sendMessage(message);
			}
		}, 1000, 1000);
		mTimerHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Trace from 60: ticks 1 to 59 show 59 down to 1, and tick 60 brings mSecond
					// to 0 and shows the re-get text. Tick 61 sees 0, cancels the timer, clears
					// mIsInSchedule and resets mSecond to 60 for the next request.
					if (mSecond <= 0) {
						mTimer.cancel();
						mIsInSchedule = false;
						mSecond = 60;
					} else {
						updateTimeCount();
					}
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Needs exactly 11 characters matching one of three forms: 13 plus any digit, 15 plus any
	 * digit but 4, or 18 plus 0 or 5 to 9, each followed by 8 digits. For example, "13812345678"
	 * passes, "15412345678" fails, and a 10-digit number fails on length alone.
	 */
	private boolean isTelphoneRight(){
		boolean isTelRight = true;
		String telphone = mTelphone.getText().toString();
		if(telphone.length() != 11)
			isTelRight = false;
		else {
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher m = p.matcher(telphone);
			isTelRight = m.matches();
		}
		return isTelRight;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		// The first press on the code field, before any request, goes to getCorrectNum; its result
		// is always true, so the event is consumed.
		if(!mIsHasRequested && event.getAction() == MotionEvent.ACTION_DOWN){
			return getCorrectNum();
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if(isTelphoneRight()){
				if(mIsHasRequested){
					mTelCorrectNum.setFocusable(true);
					mTelCorrectNum.requestFocus();
					return false;
				} else {
					mIsHasRequested = true;
				}
			} else {
				if(mTelphone.getText().toString().isEmpty()){
					showErrorLay.setVisibility(View.VISIBLE);
					showError.setText(getString(R.string.phone_empty));
				}else{
					showErrorLay.setVisibility(View.VISIBLE);
					showError.setText(getString(R.string.phone_lenght_error_tip));
				}
			}
		}
		return true;
    }

    /**
     * Shared by the timer-text click and the code-field touch. After moving focus it does one of
     * three things: a toast while the countdown runs, a request if the number is valid, or else
     * the length error.
     */
    private boolean getCorrectNum(){
        mTelCorrectNum.setFocusable(true);
        mTelCorrectNum.requestFocus();
        if(mIsInSchedule){
            SuperToast.show(getString(R.string.getting_tips),  this);
        }else if(isTelphoneRight()){
            mTelCorrectNum.setHint(getString(R.string.please_input_correct_num));
            mTimeText.setVisibility(View.VISIBLE);
            requestCorrectNum();
        } else {
            showErrorLay.setVisibility(View.VISIBLE);
            showError.setText(getString(R.string.phone_lenght_error_tip));
        }
		return true;
	}
	
	/**
	 * Hides the keyboard from the decor view's window when one exists; any exception is swallowed.
	 */
	private void closeSoftKey(){
		try
		{
		View view = getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mTelphone.setHint(getString(R.string.hint_please_input_tel));
		if("".equals(mTelphone.getText().toString())){
			clearTelphone.setVisibility(View.GONE);
            showErrorLay.setVisibility(View.INVISIBLE);
		}else if(mTelphone.getText().length() ==11){
			clearTelphone.setVisibility(View.VISIBLE);
            showErrorLay.setVisibility(View.INVISIBLE);
		}else if(mTelphone.getText().length()>11){
			showErrorLay.setVisibility(View.VISIBLE);
			showError.setText(getString(R.string.phone_lenght_error_tip));
		}else{
			clearTelphone.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	private void updateTimeCount() {
		// Decrements before drawing, so the text shows the seconds left after this tick. At 0 it
		// shows the blue re-get text with the blue line; otherwise it shows the grey remaining
		// count.
		mSecond--;
		if (mSecond <= 0) {
			mBlueLineImg.setVisibility(View.VISIBLE);
			mTimeText.setText(getString(R.string.reget));
			mTimeText.setTextColor(getResources().getColor(R.color.color_177fd7));
		} else {
			mBlueLineImg.setVisibility(View.GONE);
			mTimeText.setText(getString(R.string.regetwithtime, mSecond + ""));
			mTimeText.setTextColor(getResources().getColor(R.color.color_c5c5c5));
		}
	}
	
	private void checkTelPhoneHasBinded(String telphone) {
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Stops the ticks and drops the SMS observer registered in initData before the activity
		// goes away.
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}
	
	SIMCardInfoUtil mSiminfo;
	
	private SmsObserver smsObserver;
	class SmsObserver extends ContentObserver{
		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}
        @Override
        public void onChange(boolean selfChange) {
        	super.onChange(selfChange);
        }
	}
	
	private Uri SMS_INBOX = Uri.parse("content://sms/");
	
	public void getSmsFromPhone() {
	}

    private void requestSendCorrectNum(){
        // Sends the user's uuid and the typed number; the response handler decides whether the
        // countdown starts.
        asyncHttpClient.get(this, UrlHandler.getSendMessage(UserData.getUuid(this),  mTelphone.getText().toString()),
                NetHelper.getRequestHeaders(), null, getRequestSendMessageResponseHandler() );
    }

    public ResponseHandlerInterface getRequestSendMessageResponseHandler()
    {
        return new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {
                try
                {
                    Gson mGson = new Gson();
                    RequsetSendMessageBean aBaseBean = mGson.fromJson(new String(response, "utf-8"), RequsetSendMessageBean.class);
                    if(aBaseBean.isSendSuccess()){
                        // The countdown starts only if one is not already running, so a repeated
                        // success never creates a second timer.
                        if (!mIsInSchedule) {
                            startSchedule();
                            mIsInSchedule = true;
                        }
                    }else {
                        // On a refusal, the requested flag is cleared and the timer text hidden so
                        // the user can ask again, and the server's tip is shown.
                        mIsHasRequested=false;
                        mTimeText.setVisibility(View.GONE);
                        showErrorLay.setVisibility(View.VISIBLE);
                        showError.setText(aBaseBean.getTips());
                    }
                }
                catch (Exception ea)
                {
                    ea.printStackTrace();
                }
            }

            // A network failure ends like a refusal, with the network error as the tip.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
            {
                mIsHasRequested=false;
                mTimeText.setVisibility(View.GONE);
                showErrorLay.setVisibility(View.VISIBLE);
                showError.setText(getString(R.string.net_error));
            }
        };
    }

    private void requestBind(){
        // Sends the uuid, the number and the typed code as they are; the server decides whether
        // the code matches.
        asyncHttpClient.get(this, UrlHandler.getBindMobile(UserData.getUuid(this),  mTelphone.getText().toString(),
                mTelCorrectNum.getText().toString()                ),
                NetHelper.getRequestHeaders(), null, getRequestBindMobileResponseHandler() );
    }

    public ResponseHandlerInterface getRequestBindMobileResponseHandler()
    {
        return new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {
                try
                {
                    Gson mGson = new Gson();
                    BindMobileResponseBean aBaseBean = mGson.fromJson(new String(response, "utf-8"), BindMobileResponseBean.class);
                    // A confirmed bind closes the screen, while a refusal keeps it open with the
                    // server's tip.
                    if(aBaseBean.isBindSuccess()){
                        finish();
                    }else {
                        showErrorLay.setVisibility(View.VISIBLE);
                        showError.setText(aBaseBean.getTips());
                    }
                }
                catch (Exception ea)
                {
                    ea.printStackTrace();
                    // An unreadable reply shows the same network error as a failed request.
                    onFailure(statusCode, headers, response, ea);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
            {
                showErrorLay.setVisibility(View.VISIBLE);
                showError.setText(getString(R.string.net_error));
            }
        };
    }

}
