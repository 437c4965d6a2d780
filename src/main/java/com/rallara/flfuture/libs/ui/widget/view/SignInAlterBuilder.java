/*
 * Shows a dialog with a grid of daily sign-in entries and a count of the days already signed.
 * loadData() stores the list, builds the grid adapter and writes the count. Tapping an open entry
 * (already == 2) sends a sign-in request with this object as the callback, while tapping any other
 * entry opens a SignTipdetailBuilder with its prize text. On success, the tapped entry is marked
 * signed, a SignInSuccessTipBuilder shows its prize, the grid refreshes and the count is
 * recomputed.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.SignAdapter;
import com.rallara.flfuture.controller.home.gameForum.NewSignIn;
import com.rallara.flfuture.model.bean.SignInInfoBean;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class SignInAlterBuilder implements NewSignIn.SignRequstSuccessListener,AdapterView.OnItemClickListener{
    public Context mContext;
    public View mView;

    public Dialog alertDialog;
    public DisplayImageOptions options;

    GridView mSignTipsGridView;
    TextView mSignedCntTextView;
    /**
     * Empty until loadData() replaces it with the caller's list, which is not copied, so marking
     * an entry signed also changes the caller's bean.
     */
    ArrayList<SignInInfoBean> mSignInfos = new ArrayList<SignInInfoBean>();

    SignAdapter mAdapter;
    private SignSuccessListener mSignSuccessListener;

    public SignInAlterBuilder(Context context){
        this.mContext = context;
        initUI();
        options = DisplayOptions.getDefaultDisplayOptions(R.drawable.fl_forum_default_1);
    }

    protected void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_signin_alter_builder_lay, null);
        mSignTipsGridView = (GridView) mView.findViewById(R.id.sign_everyday_info_gridview);
        mSignedCntTextView = (TextView) mView.findViewById(R.id.total_signed_count);
        mSignTipsGridView.setOnItemClickListener(this);
    }
    public void loadData(ArrayList<SignInInfoBean> signinfos){
        mSignInfos = signinfos;
        loadAdapter();
        mSignedCntTextView.setText(mContext.getString(R.string.has_signin_count, getHasSignCnt(mSignInfos)));
    }

    /**
     * Counts the entries with already == 1 and returns the number as a string for the
     * has_signin_count format; for example, the values 1, 1, 2, 0 give "2".
     */
    private String getHasSignCnt(ArrayList<SignInInfoBean> signInfos) {
        int cnt = 0;
        for (int i = 0; i < signInfos.size(); i++) {
            if (signInfos.get(i).already == 1) {
                cnt++;
            }
        }
        return new StringBuilder().append(cnt).toString();
    }
    private void loadAdapter() {
        mAdapter = new SignAdapter(mContext, mSignInfos);
        mSignTipsGridView.setAdapter(mAdapter);
    }

    public void show(){
        initAlert(mView);
        if(alertDialog != null){
            alertDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void initAlert(View view) {
        // The context is cast to Activity, so it must be one. No dialog is made while the activity
        // is finishing, which is why show() null-checks alertDialog.
        if(!((Activity)mContext).isFinishing()){
            alertDialog = new Dialog(mContext, R.style.giftDialog);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
            // The width is the screen width less 16 dp, and the height keeps a 682:866 ratio by
            // multiplying before the integer divide. For example, at 1080 px and density 3: width
            // = 1080 - 48 = 1032, height = 1032*866/682 = 1310.
            int width = AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext,16);
            int height = width*866/682;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            alertDialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        }
    }

    public void dismiss(){
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    public void setmSignSuccessListener(SignSuccessListener successListener) {
        this.mSignSuccessListener = successListener;
    }

    public interface SignSuccessListener {
        void onSignSuccessInDialog();
    }
    
    /**
     * Position of the entry whose sign-in request was sent last; onSignRequstSuccess uses it to
     * pick the entry to update.
     */
    private int index;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SignInInfoBean aSignInInfoBean = mSignInfos.get(position);
        // A value of 2 marks an entry that can be signed now; 1 and any other value only show the
        // prize explanation.
        if(aSignInInfoBean.already == 2){     
            // 签到
            NewSignIn aSignIn = new NewSignIn(mContext,this);
            aSignIn.start(aSignInInfoBean.fid, aSignInInfoBean.signNo, aSignInInfoBean.id);
            index = position;
        }else{
            // 弹出详情对话框
            SignTipdetailBuilder detailTipsBuilder = new SignTipdetailBuilder(mContext);
            detailTipsBuilder.loadData(mSignInfos.get(position).getPrizeExplain());
            detailTipsBuilder.show();
        }
    }

    @Override
    public void onSignRequstSuccess() {
        if(mSignSuccessListener != null){
            mSignSuccessListener.onSignSuccessInDialog();
        }
        
        // 签到请求成功，弹出dialog
        SignInSuccessTipBuilder signTip = new SignInSuccessTipBuilder(mContext);
        signTip.loadData(mSignInfos.get(index));
        signTip.show();
        // Marking the entry and notifying the adapter lets the grid redraw it as signed without
        // reloading the data.
        mSignInfos.get(index).setAlready(1);
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        
        // The count is recomputed with the same rule as getHasSignCnt, in a task posted to the
        // current thread's looper, so it runs after this callback returns.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                int cnt = 0;
                for (int i =0;i<mSignInfos.size();i++){
                    if (mSignInfos.get(i).already == 1){
                        cnt ++;
                    }
                }
                mSignedCntTextView.setText(mContext.getString(R.string.has_signin_count, ""+cnt));
            }
        });

    }
}
