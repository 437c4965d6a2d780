/*
 * Activity that receives callbacks from the WeChat SDK. onCreate and onNewIntent pass each
 * incoming intent to IWXAPI.handleIntent, which calls back onReq for requests from WeChat or
 * onResp for the result of a share. A get-message request reopens the home screen, and a
 * show-message request opens a thread detail page built from the message's extInfo. A share result
 * shows a toast and, on success, adds points and experience. Every handled case ends with
 * finish(); fid and tid stay null unless goToShowMsg ran earlier in this instance.
 */
package com.rallara.flfuture.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.IntegralHelp;
import com.rallara.flfuture.model.ShareSucessNotice;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.standard.kit.text.TextUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 业务流程处理
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Set in onCreate; onNewIntent relies on it, which holds because onNewIntent only reaches an
	 * instance that already exists.
	 */
	private IWXAPI api;
	
	private String fid;
	private String tid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		
		//将应用的appId注册到微信
		api.registerApp("YOUR_WX_APP_ID");
		
		//处理传递过来的intent
		api.handleIntent(getIntent(), this);

		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() current, because goToGetMsg copies its extras from getIntent().
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX://从微信获取消息
			//请求获取微信发送过来的消息
			goToGetMsg();		
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX://微信展示消息
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Holds a string resource id; every branch of the switch sets it before the toast uses it.
		int result = 0;
			
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK://分享成功
			TalkingDataConstants.setTalkingData(this, "分享", "分享微信好友成功:"+"fid"+fid+":tid"+tid);
			TalkingDataConstants.setTalkingData(this, "分享", "分享微信好友成功:"+"fid:tid");
			result = R.string.errcode_success;
			//分享成功，增加积分
			IntegralHelp.addIntegral(this, IntegralHelp.fenxiangType);
			AddExpHelper.addExp(this, AddExpHelper.fenxiangType_exp);
			// A notice is sent only for a non-empty transaction other than "thread", using the
			// text before the first ':'. For example, "88:news" sends "88", and a transaction with
			// no ':' is sent whole.
			if(!TextUtil.isEmpty(resp.transaction) && !resp.transaction.equals("thread")){
				ShareSucessNotice.noticeShareSucess(this,resp.transaction.split(":")[0], UserData.getUuid(this));
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消分享
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED://验证被拒绝
			result = R.string.errcode_deny;
			break;
		default://其他
			result = R.string.errcode_unknown;
			break;
		}
		
		// The toast and finish run for every error code, so the activity closes after any share
		// result.
		SuperToast.show(getString(result), this);
		finish();
	}
		
	//请求获取微信发送过来的消息
	private void goToGetMsg() {
		//进行跳转的操作
		Intent intent = new Intent(this, HomeActicity.class);
		// Passes the extras that arrived with the SDK intent on to HomeActicity.
		intent.putExtras(getIntent());
		startActivity(intent);
		//关闭当前界面
		finish();
	}
	
	//从微信跳转过来时打开帖子详情
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		// Any other media type becomes null and takes the finish-only branch below.
		WXAppExtendObject obj = wxMsg.mediaObject instanceof WXAppExtendObject ? (WXAppExtendObject) wxMsg.mediaObject : null;
		// extInfo must hold at least three ';'-separated fields: fid, tid, plate name. For
		// example, "12;345;Name" gives fid "12" and tid "345". Any other message only closes.
		if (obj == null || obj.extInfo == null || obj.extInfo.split(";").length < 3) {
			finish();
			return;
		}
		fid = obj.extInfo.split(";")[0];
		tid = obj.extInfo.split(";")[1];
		
		MessageItem aMessageItem = new MessageItem();
		aMessageItem.forumPlateName = obj.extInfo.split(";")[2];
		aMessageItem.from = "2";
		aMessageItem.fid = fid;
		aMessageItem.tid = tid;
		
        Intent aIntent = new Intent(this, ThreadDetailAct.class);
        aIntent.putExtra("messageItem", aMessageItem);
        startActivity(aIntent);
		
		//关闭当前界面
		finish();
	}
}
