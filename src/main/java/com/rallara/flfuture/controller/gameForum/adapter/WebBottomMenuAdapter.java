/*
 * Backs the bottom menu of an in-app web page, one icon per row from a shared item layout. Each
 * position has a fixed role: 0 is back, 1 is forward and 2 is refresh. The back and forward icons
 * switch to disabled images after asking the hosting OutLinkThreadAct, so the adapter's context
 * must be that activity.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;

import java.util.ArrayList;

/**
 * 
 * @desc web底部属性菜单
 *
 */
public class WebBottomMenuAdapter  extends BaseAdapter<Integer> {
    
    /**
     * Holds the icon view that is looked up once for each inflated row.
     */
    public static class MyHodler implements Holder{
        public ImageView  IconImg;
      
    }
    private WebView mWebView;
    public WebBottomMenuAdapter(Context context,
            ArrayList<Integer> menuItems,WebView aWebView) {
        super(context, menuItems);
        this.mWebView = aWebView;
    }

    @Override
    protected int getResourceId() {
        return R.layout.fl_forum_outlink_web_menu_item_layout;
    }

    @Override
    protected void setViewData(View convertView, Holder holder, int position) {
        MyHodler aHodler = (MyHodler) holder;
        // Switches on the row position, not on the Integer item. Positions above 2 leave the icon
        // unchanged.
        switch (position) {
            case 0://回退
                // History is read when the row is bound, so the icon reflects the state at that
                // moment.
                if(((OutLinkThreadAct)mContext).canGoback() ){
                    aHodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_back_normal);
                }else{
                    aHodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_back_disable);
                }
                break;
            case 1://前进
                if(((OutLinkThreadAct)mContext).canGofrount() ){
                    aHodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_go_normal);
                }else{
                    aHodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_go_disable);
                }
                break;
            case 2://刷新
                aHodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_refresh_normal);
                break;
            default:
                break;
        }
    }

    @Override
    protected Holder getViewHolder(View convertView) {
        MyHodler aMyHodler = new MyHodler();
        // Looks up R.id.icon once per inflated row.
        aMyHodler.IconImg = (ImageView)convertView.findViewById(R.id.icon);
        return aMyHodler;
    }

}
