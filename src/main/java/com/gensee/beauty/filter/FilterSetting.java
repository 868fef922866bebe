/*
 * Builds the GPU filter chain for video: a group of bilateral, brightness and saturation filters
 * for beauty mode, plus an optional normal-blend layer that stamps a logo onto each frame.
 * setRenderer must be called before resolveVideoDataPng or switchBeauty, since both push their
 * result into the renderer. setVideoDataPng stores the logo, resolveVideoDataPng draws it into a
 * frame-sized bitmap, and switchBeauty chooses between the full chain and the logo layer alone.
 */
package com.gensee.beauty.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.gensee.beauty.GPUImageRenderer;
import com.gensee.beauty.filter.advanced.GPUBaseGroupFilter;
import com.gensee.beauty.filter.advanced.GPUImageBilateralFilter;
import com.gensee.beauty.filter.advanced.GPUImageBrightnessFilter;
import com.gensee.beauty.filter.advanced.GPUImageNormalBlendFilter;
import com.gensee.beauty.filter.advanced.GPUImageSaturationFilter;
import com.gensee.beauty.filter.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterSetting {

    private GPUImageFilter mFilter;
    /**
     * Starts true, and the constructor builds the beauty group to match.
     */
    private boolean bBeautyOpen;

    private Bitmap mBlendSrcBitmap; //视频的Logo图
    private Bitmap mBlendDesBitmap;
    private GPUImageNormalBlendFilter mBlendFilter;
    private GPUImageRenderer mRenderer;
    private int nVideoLogoMarignTop;
    private int nVideoLogoMarginRight;

    public FilterSetting() {
        bBeautyOpen = true;
        init();
    }

    /**
     * Each call makes new filter instances and replaces mFilter with a fresh group. It returns the
     * same list handed to that group, which callers extend with the blend filter.
     */
    private ArrayList<GPUImageFilter> init() {
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        GPUImageFilter filter = new GPUImageBilateralFilter();
        filters.add(filter);
        GPUImageFilter filter1 = new GPUImageBrightnessFilter();
        filters.add(filter1);

        GPUImageFilter filter3 = new GPUImageSaturationFilter();
        filters.add(filter3);

        mFilter = new GPUBaseGroupFilter(filters);
        return filters;
    }


    public GPUImageFilter getFilter() {
        if(mFilter == null){
            mFilter = new GPUImageFilter();
        }
        return mFilter;
    }

    public void setVideoDataPng(Bitmap bitmap){
        mBlendSrcBitmap = bitmap;
    }

    public void setVideoDataPng(Bitmap bitmap, int nTopMargin, int nRightMargin){
        nVideoLogoMarginRight = nRightMargin;
        nVideoLogoMarignTop = nTopMargin;
        mBlendSrcBitmap = bitmap;
    }

    /**
     * Must be rerun when the frame size changes, because the logo layer is a transparent bitmap of
     * the full frame size. The previous one is recycled first.
     */
    public void resolveVideoDataPng(int width, int height){
        //未设置Logo图
        if(mBlendSrcBitmap == null || width <= 0 || height <= 0)
            return;

        if(mBlendDesBitmap != null){
            mBlendDesBitmap.recycle();
            mBlendDesBitmap = null;
        }

        mBlendDesBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas =  new Canvas(mBlendDesBitmap);

        BitmapDrawable bd = new BitmapDrawable(mBlendSrcBitmap);
        // With the target density equal to the bitmap's own, the drawable's intrinsic size is the
        // bitmap's pixel size, and only the matrix scales it.
        bd.setTargetDensity(mBlendSrcBitmap.getDensity());
        bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());

        Matrix matrix = new Matrix();
        // The logo width basis is density times 720/320, capped at the frame width. For example,
        // density 320 gives 720, which a 1280 frame keeps. The scale is then 144 divided by the
        // logo width, so a 288 px logo is halved to 144 px and placed at x = 1280 − 144 − right
        // margin, y = top margin.
        final int scaleWidth = mBlendSrcBitmap.getDensity() * 720 / 320;
        int orgLogoDestWidth = scaleWidth < width ? scaleWidth : width;
        final float scale = 0.2f * orgLogoDestWidth / mBlendSrcBitmap.getWidth();

        matrix.postScale(scale, scale);
        matrix.postTranslate(width - 0.2f * orgLogoDestWidth - nVideoLogoMarginRight, nVideoLogoMarignTop);
        canvas.concat(matrix);
        bd.draw(canvas);

        //创建Filter layer
        if(mBlendFilter == null){
            mBlendFilter = new GPUImageNormalBlendFilter();
        }
        mBlendFilter.setBitmap(mBlendDesBitmap);
        // With beauty off, the logo layer is the only filter.
        if(!bBeautyOpen){
            mRenderer.setFilter(mBlendFilter);
            return;
        }
        ArrayList<GPUImageFilter> filters = init();
        if(!filters.contains(mBlendFilter)){
            filters.add(mBlendFilter);
        }
        mRenderer.setFilter(mFilter);
    }


    /**
     * Off shows the logo layer alone, or a plain pass-through filter when no logo has been
     * resolved. On rebuilds the beauty group and appends the logo layer if one exists.
     */
    public void switchBeauty(boolean open){
        if(!open){
            //检查是否设置Logo图
            if(mBlendDesBitmap != null){
                if(mBlendFilter == null){
                    mBlendFilter = new GPUImageNormalBlendFilter();
                }
                mBlendFilter.setBitmap(mBlendDesBitmap);
                mRenderer.setFilter(mBlendFilter);
            }else {
                mRenderer.setFilter(new GPUImageFilter());
            }
        }else {
            List<GPUImageFilter> filters = init();
            if(mBlendDesBitmap != null){
                if(mBlendFilter == null){
                    mBlendFilter = new GPUImageNormalBlendFilter();
                }
                mBlendFilter.setBitmap(mBlendDesBitmap);
                if(!filters.contains(mBlendFilter)){
                    filters.add(mBlendFilter);
                }
            }else {
                if(filters.contains(mBlendFilter)){
                    filters.remove(mBlendFilter);
                }
            }
            mRenderer.setFilter(mFilter);
        }
        bBeautyOpen = open;
    }

    /**
     * Only the composed frame-sized bitmap is recycled; the source logo passed to setVideoDataPng
     * is left to the caller.
     */
    public void release(){
        if(mBlendDesBitmap != null){
            mBlendDesBitmap.recycle();
            mBlendDesBitmap = null;
        }
    }

    public void setRenderer(GPUImageRenderer render){
        mRenderer = render;
    }
}
