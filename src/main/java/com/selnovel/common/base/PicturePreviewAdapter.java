/*
 * ViewPager adapter that shows one image per entry of imagePaths and reuses PhotoView instances
 * from viewCache, a pool of weak references. instantiateItem takes the head of the pool, refilling
 * it first if it is empty or the head was garbage-collected; it then loads the image and removes
 * that view from the pool. destroyItem puts the view back in the pool and detaches it. context and
 * imagePaths must be set before the pager asks for items. Paths starting with "http" are
 * classified "0" and get no image set here.
 */
package com.selnovel.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewAdapter extends PagerAdapter {
   public List<WeakReference<PhotoView>> viewCache = new ArrayList<>();
   public List<String> imagePaths;
   public Context context;

   public final String getSourceType(String path) {
      // "https" paths also match; a null path throws NullPointerException.
      return path.startsWith("http") ? "0" : "1";
   }

   /**
    * A tap on a picture closes the preview screen.
    */
   private void onViewTap(View view, float f1, float f2) {
      // Closes only when context is an Activity; otherwise the tap does nothing.
      if (context instanceof Activity) ((Activity) context).finish();
   }

   public void createViews(int count) {
      for (int i = 0; i < count; i++) {
         PhotoView photoView = new PhotoView(context);

         photoView.setOnViewTapListener(this::onViewTap);
         photoView.setZoomable(true);
         // Zoom is limited to between 1x and 16x.
         photoView.setMaximumScale(16);
         photoView.setMinimumScale(1);
         photoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         photoView.setAdjustViewBounds(true);
         photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
         viewCache.add(new WeakReference<>(photoView));
      }
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      // 回收 View 并删除
      viewCache.add(new WeakReference<>((PhotoView) object));
      container.removeView((View) object);
   }

   @Override
   public int getCount() {
      return imagePaths == null ? 0 : imagePaths.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      if (viewCache.isEmpty()) {
         // Fills the pool with min(size, 2) views: 1 path gives 1 view, 5 paths give 2.
         createViews(imagePaths.size() < 2 ? imagePaths.size() : 2);
      }
      PhotoView photoView = viewCache.get(0).get();
      // A collected weak reference leaves null, so the pool is rebuilt with two new views.
      if (photoView == null) {
         viewCache.clear();
         createViews(2);
         photoView = viewCache.get(0).get();
      }
      // The view is added only if it is not already attached.
      if (photoView.getParent() == null) container.addView(photoView);
      String path = imagePaths.get(position);
      String sourceType = getSourceType(path);
      try {
         switch (sourceType) {
            case "0": // 网络图片
               break;
            case "1": // 本地图片
               // decodeFile returns null for an unreadable file, which leaves the view with no
               // image.
               photoView.setImageBitmap(BitmapFactory.decodeFile(path));
               break;
            default:
               break;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Removing the head keeps this view from being handed out again while it is on screen.
      viewCache.remove(0);
      return photoView;
   }

   @Override
   public boolean isViewFromObject(View view, Object o) {
      return view == o;
   }
}
