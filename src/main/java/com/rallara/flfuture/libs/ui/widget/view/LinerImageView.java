/*
 * Builds a horizontal row of up to three icons from image URIs. Each icon gets a fixed height and
 * a width that keeps its aspect ratio, set once the image loader delivers the bitmap. The caller
 * constructs the object, calls setData, then adds the layout from getView to its own hierarchy,
 * and clicks report each icon's index in the list given.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallara.flfuture.R;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.standard.kit.apk.AppUtil;

import java.util.List;

public class LinerImageView {
	private Context mContext;
	private int mWidth,mHeight;
	private View mView;
	private LinearLayout mLayout;
	private boolean marginLeft;
	public static int TitleIconWidth=84;
	public static int TitleIconHeight=16;
	public LinerImageView(Context aContext,int w,int h){
		mContext=aContext;
		mWidth=w;
		mHeight=h;
		mView=LayoutInflater.from(mContext).inflate(R.layout.fl_forum_userhonor_layout, null);
		mLayout=(LinearLayout) mView.findViewById(R.id.user_honor_layout);
	
	}
	public LinerImageView(Context aContext) {
		this(aContext,16,16);
		// Only this constructor gives each icon a 12-pixel left margin.
		marginLeft=true;
	}
	public void setData(List<String> uriList,final LinerImageView.OnIconClickListener listener){
		if(uriList!=null&&uriList.size()>0){
			for(int i=0;i<uriList.size();i++){
				// Only indices 0 to 2 are considered, and a null or empty URI among them is
				// skipped rather than replaced by a later one. Calling setData again appends to
				// the icons already there.
				if(i<3){
					String uri =uriList.get(i);
					if(uri!=null&&uri.length()>0){
						ImageView imageView=createImageView(uri,i,mWidth,mHeight,listener);
						mLayout.addView(imageView);
					}
					
				}
			}
		}
	}
	
	private ImageView createImageView(String uri,final int position,final int w,final int h,final LinerImageView.OnIconClickListener listener){
		final ImageView imageView = new ImageView(mContext);
		
		try{
			ImageLoader.getInstance().displayImage(uri, imageView, DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageHonorDefault()), new SimpleImageLoadingListener() {
			    
			    @Override
			    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			        try{
	    		        	
	    		        	int height=AppUtil.dip2px(mContext, h);
	    		        	// The width follows the bitmap's aspect ratio at the target height: a
	    		        	// 60x20 image with h of 16 dp at density 2 is 32 px high and 96 px
	    		        	// wide.
	    		        	int width = loadedImage.getWidth()*height/ loadedImage.getHeight();
	    		        	LinearLayout.LayoutParams lParams=null;
	    		        	
	    		        	lParams = new LinearLayout.LayoutParams(width,height);
	    		        	lParams.setMargins(marginLeft?12:0, 0, 0, 0);
	    		        	lParams.gravity = Gravity.CENTER_VERTICAL;
	    		        	imageView.setScaleType( ImageView.ScaleType.CENTER_CROP);
      		        		imageView.setLayoutParams(lParams);
			        }catch(Exception e){
			        	
			        }
			    }
			});
		}catch(Exception e){
			
		}

		

		// position is the URI's index in the list, so a skipped empty entry leaves a gap in the
		// numbers reported.
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{	
				if(listener!=null){
					listener.OnClick(position);
				}
			}
		});
		return imageView;
	}
	public View getView(){
		return mView;
	}
	public interface OnIconClickListener{
		public void OnClick(int position);
	}
}
