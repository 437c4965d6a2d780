package com.rallara.flfuture.libs.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * View-holder adapter over a list. A row is inflated from getResourceId() once, its Holder made
 * by getViewHolder() and kept as the row's tag; every bind goes through setViewData().
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;

    protected ArrayList<T> mDatas;

    /**
     * Subclasses set their own. While null, ImageLoader uses the default options of its
     * configuration.
     */
    protected DisplayImageOptions options;

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected LayoutInflater mLayoutInflater;

    /**
     * Darkens a pressed ImageView and clears it on release. Returns false, so clicks still fire.
     */
    protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageView) view).setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((ImageView) view).clearColorFilter();
                break;
            default:
                break;
            }
            return false;
        }
    };

    public BaseAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(getResourceId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setViewData(convertView, holder, position);
        return convertView;
    }

    /**
     * Shows the text as a toast; posted to the main thread, so any thread may call it.
     */
    protected void ShowTips(final String tips) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                SuperToast.show(tips, mContext);
            }
        });
    }

    protected abstract int getResourceId();

    protected abstract Holder getViewHolder(View convertView);

    protected abstract void setViewData(View convertView, Holder holder, int position);

    /**
     * Marker for the row holders kept as the row view's tag.
     */
    public interface Holder {
    }

}
