/*
 * Reads image paths from the media store into one static list of CustomGallery entries, shows them
 * in a grid, and toggles each entry's flag on tap. That list is the adapter's data and also the
 * selection state, so the grid, both click handlers and the count all read the same objects.
 * onCreate fills the list only when it is null, and the done handler scans it in order to build
 * the result array. Tapping an unchecked cell at the cap shows a tip instead of toggling, while a
 * checked cell can always be unchecked.
 */
package com.rallara.flfuture.libs.imagepick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选相册 (action "fl.forum.ACTION_MULTIPLE_PICK"): 列出手机里的图片, 最多勾选6张,
 * 点完成返回RESULT_OK和"all_path" (String[], 按相册顺序).
 * 相册列表和勾选状态留在静态的galleryList里, 下次打开还在; 置null或clearGallery()后重新读取.
 */
public class CustomGalleryActivity extends Activity {

    /** 和发帖选图的格子数一致 */
    private static final int MAX_COUNT = 6;

    /**
     * Every adapter call and both click handlers index into this list, so it must be non-null
     * before the grid is shown; onCreate makes sure of that.
     */
    public static List<CustomGallery> galleryList;

    private GalleryAdapter mAdapter;
    /**
     * Built once per screen: memory cache, exact scaling to the cell and RGB_565, which uses 2
     * bytes per pixel against ARGB_8888's 4. The view is reset before each load, so a recycled
     * cell never shows an old picture.
     */
    private DisplayImageOptions mOptions;

    /**
     * 发帖成功后清掉上次的相册和选择
     */
    public static void clearGallery() {
        galleryList = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepick_gallery);
        setTitle(R.string.imagepick_title);

        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).considerExifParams(true).build();

        // Only the first open, or one after clearGallery(), queries the media store. Later opens
        // reuse the old list with its checks, so photos added since then don't appear until it is
        // cleared.
        if (galleryList == null) {
            galleryList = getGalleryPhotos();
        }

        GridView aGridView = (GridView) findViewById(R.id.imagepick_grid);
        mAdapter = new GalleryAdapter();
        aGridView.setAdapter(mAdapter);
        aGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomGallery aGallery = galleryList.get(position);
                // The cap applies only when turning a cell on: with six already checked a seventh
                // tap shows the tip, while tapping a checked cell always unchecks it and drops the
                // count to five.
                if (!aGallery.isSeleted && getSelectedCount() >= MAX_COUNT) {
                    SuperToast.show(getString(R.string.imagepick_max_tip), CustomGalleryActivity.this);
                    return;
                }
                aGallery.isSeleted = !aGallery.isSeleted;
                // Redraws the visible cells so each check overlay follows its flag.
                mAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.imagepick_done).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> aPaths = new ArrayList<String>();
                // Walking the list in order gives the paths in gallery order, newest first, not in
                // tap order. With nothing checked the extra is an empty array and the result is
                // still RESULT_OK.
                for (CustomGallery aGallery : galleryList) {
                    if (aGallery.isSeleted) {
                        aPaths.add(aGallery.sdcardPath);
                    }
                }
                Intent data = new Intent();
                data.putExtra("all_path", aPaths.toArray(new String[aPaths.size()]));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Recounts the flags on every tap, so the count always matches the state the static list
     * carries over from earlier opens.
     */
    private int getSelectedCount() {
        int count = 0;
        for (CustomGallery aGallery : galleryList) {
            if (aGallery.isSeleted) {
                count++;
            }
        }
        return count;
    }

    /**
     * 从媒体库读出所有图片, 新的在前
     */
    private List<CustomGallery> getGalleryPhotos() {
        List<CustomGallery> aList = new ArrayList<CustomGallery>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // No media provider answers (e.g. no storage): the grid stays empty.
        if (cursor != null) {
            // The column was asked for in the projection, so the index is found.
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                CustomGallery aGallery = new CustomGallery();
                aGallery.sdcardPath = cursor.getString(dataColumn);
                aList.add(aGallery);
            }
            cursor.close();
        }
        return aList;
    }

    /**
     * Reads straight from the static list, so flag changes show after notifyDataSetChanged(); the
     * row id is the position.
     */
    class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return galleryList.size();
        }

        @Override
        public CustomGallery getItem(int position) {
            return galleryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomGalleryActivity.this).inflate(
                        R.layout.imagepick_gallery_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.imagepick_item_image);
                holder.check = (ImageView) convertView.findViewById(R.id.imagepick_item_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CustomGallery aGallery = getItem(position);
            ImageLoader.getInstance().displayImage("file://" + aGallery.sdcardPath, holder.image, mOptions);
            // GONE when unchecked, so a recycled cell never keeps another item's check mark.
            holder.check.setVisibility(aGallery.isSeleted ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView image;
        ImageView check;
    }
}
