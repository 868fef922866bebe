/*
 * A Fresco SimpleDraweeView that can load an image with a blur applied to the decoded bitmap
 * through a postprocessor. The blur works in place in two passes of radius 10 with triangular
 * weights. The horizontal pass reads pixels and writes separate r, g and b arrays. The vertical
 * pass reads those arrays and writes RGB back into pixels, keeping each pixel's original alpha.
 * Edge pixels repeat to fill the window beyond the image bounds.
 */
package com.cyvoto.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.gensee.utils.StringUtil;

public class GlassDraweeView extends SimpleDraweeView{

    public GlassDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public GlassDraweeView(Context context) {
        super(context);
    }

    public GlassDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlassDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For an empty url no request is built, and the current controller stays as it is.
     */
    public void loadBlurImage(String url){
        if(!StringUtil.isEmpty(url)){
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(blurPostprocessor)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();

            setController(controller);
        }
    }

    private Postprocessor blurPostprocessor = new BasePostprocessor() {
        @Override
        public String getName() {
            // Name Fresco reports for this postprocessor.
            return "blurPostprocessor";
        }

        @Override
        public void process(Bitmap bitmap){
            //Bitmap 位图宽
            int w=bitmap.getWidth();
            //Bitmap 位图高
            int h=bitmap.getHeight();
            //取出Bitmap位图上的色彩信息
            int[] pixels=new int[w*h];
            // Pixels are packed ARGB ints in row-major order with a stride of w.
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            //定义算法中的参数
            int wm=w-1;
            // wm and hm are the last column and row indexes, used to clamp window reads at the
            // edges.
            int hm=h-1;
            int wh=w*h;
            int[] r=new int[wh];
            int[] g=new int[wh];
            int[] b=new int[wh];
            // index of the next pixel entering the window, cached during the first row/column
            int[] vmin=new int[Math.max(w,h)];
            //定义平均范围
            int avg_divisor=11;
            // Lookup table for dividing a weighted sum by 121, the total of the weights 11-|i| for
            // i from -10 to 10 (11 + 2*55). Example: 21 pixels all 200 give a sum of 24200, and
            // dv[24200] is 200. Its size 256*121 covers the largest sum, 255*121.
            int[] dv=new int[256*avg_divisor*avg_divisor];
            for (int i=0;i<256*avg_divisor*avg_divisor;i++) {
                dv[i]=(i/(avg_divisor*avg_divisor));
            }
            // ring buffer of the 21 pixels (radius 10) currently inside the window
            int[][] kernel=new int[3 * 7 ][3];
            int temp=0;
            int p;
            int yw=0;
            int yi=0;
            // sums of the pixels leaving the window
            int pr;
            int pb;
            int pg;
            for (int y=0;y<h;y++) {
                pr=0;
                pg=0;
                pb=0;
                // sums of the pixels entering the window
                int inr=0;
                int ing=0;
                int inb=0;
                int rsum=0;
                int gsum=0;
                int bsum=0;
                //取出横向数据作平均
                for(int i=-10;i<=10;i++) {
                    // The column index is clamped to 0..wm, so window slots left of the image
                    // repeat column 0.
                    p=pixels[yi+Math.min(wm,Math.max(i,0))];
                    kernel[i+10][0]=(p&0xff0000)>>16;
                    kernel[i+10][1]=(p&0x00ff00)>>8;
                    kernel[i+10][2]=p&0x0000ff;
                    // The weight is 1 at the window ends and 11 at the centre.
                    temp=(10+1)-Math.abs(i);
                    rsum+=(kernel[i+10][0]*temp);
                    gsum+=(kernel[i+10][1]*temp);
                    bsum+=(kernel[i+10][2]*temp);
                    // The centre and the left half go into the outgoing sums and the right half
                    // into the incoming sums.
                    if (i>0) {
                        inr+=kernel[i+10][0];
                        ing+=kernel[i+10][1];
                        inb+=kernel[i+10][2];
                    } else {
                        pr+=kernel[i+10][0];
                        pg+=kernel[i+10][1];
                        pb+=kernel[i+10][2];
                    }
                }
                // yo is the ring slot holding the window's centre pixel.
                int yo=10;
                for (int x=0;x<w;x++) {
                    // The averaged value is stored before the window slides to the next column.
                    r[yi]=dv[rsum];
                    g[yi]=dv[gsum];
                    b[yi]=dv[bsum];
                    // To slide one step, every left weight drops by one (subtract the outgoing
                    // sum), the oldest slot is replaced by the pixel entering on the right, every
                    // right weight rises by one (add the incoming sum), and the new centre moves
                    // from the incoming sums to the outgoing sums.
                    rsum-=pr;
                    gsum-=pg;
                    bsum-=pb;
                    int[] sir=kernel[(yo-10+21)%21];
                    pr-=sir[0];
                    pg-=sir[1];
                    pb-=sir[2];
                    if(y==0){
                        // The entering column x+11, clamped to wm, is the same for every row, so
                        // it is computed only on row 0.
                        vmin[x]=Math.min(x+10+1,wm);
                    }
                    p=pixels[yw+vmin[x]];
                    sir[0]=(p&0xff0000)>>16;
                    sir[1]=(p&0x00ff00)>>8;
                    sir[2]=p&0x0000ff;
                    inr+=sir[0];
                    ing+=sir[1];
                    inb+=sir[2];
                    rsum+=inr;
                    gsum+=ing;
                    bsum+=inb;
                    yo=(yo+1)%21;
                    sir=kernel[yo];
                    pr+=sir[0];
                    pg+=sir[1];
                    pb+=sir[2];
                    inr-=sir[0];
                    ing-=sir[1];
                    inb-=sir[2];
                    yi++;
                }
                yw+=w;
            }
            // The vertical pass blurs each column of the horizontal results, using the same
            // sliding scheme along y.
            for (int x=0;x<w;x++) {
                pr=0;
                pg=0;
                pb=0;
                int inr=0;
                int ing=0;
                int inb=0;
                int rsum=0;
                int gsum=0;
                int bsum=0;
                // yp starts 10 rows above the top. max(0,yp) makes those slots repeat row 0.
                int yp=-10*w;
                //取出纵向数据作平均
                for(int i=-10;i<=10;i++) {
                    yi=Math.max(0,yp)+x;
                    kernel[i+10][0]=r[yi];
                    kernel[i+10][1]=g[yi];
                    kernel[i+10][2]=b[yi];
                    temp=(11)-Math.abs(i);
                    rsum+=r[yi]*temp;
                    gsum+=g[yi]*temp;
                    bsum+=b[yi]*temp;
                    if (i>0) {
                        inr+=kernel[i+10][0];
                        ing+=kernel[i+10][1];
                        inb+=kernel[i+10][2];
                    } else {
                        pr+=kernel[i+10][0];
                        pg+=kernel[i+10][1];
                        pb+=kernel[i+10][2];
                    }
                    // yp stops moving once it reaches the last row. For h=5, hm=4, so yp advances
                    // 14 times to row 4, and slots for rows 5 to 10 reuse row 4.
                    if(i<hm){
                        yp+=w;
                    }
                }
                yi=x;
                int yo = 10;
                for (int y=0;y<h;y++) {
                    // The alpha byte of the original pixel is kept, and only RGB is replaced.
                    pixels[yi]=(0xff000000&pixels[yi])|(dv[rsum]<<16)|(dv[gsum]<<8)|dv[bsum];
                    rsum-=pr;
                    gsum-=pg;
                    bsum-=pb;
                    int[] sir=kernel[(yo-10+21)%21];
                    pr-=sir[0];
                    pg-=sir[1];
                    pb-=sir[2];
                    if(x==0){
                        // Stores a row offset already multiplied by w, so p is a direct index into
                        // r, g and b.
                        vmin[y]=Math.min(y+10+1,hm)*w;
                    }
                    p=x+vmin[y];
                    sir[0]=r[p];
                    sir[1]=g[p];
                    sir[2]=b[p];
                    inr+=sir[0];
                    ing+=sir[1];
                    inb+=sir[2];
                    rsum+=inr;
                    gsum+=ing;
                    bsum+=inb;
                    yo=(yo+1)%21;
                    sir=kernel[yo];
                    pr+=sir[0];
                    pg+=sir[1];
                    pb+=sir[2];
                    inr-=sir[0];
                    ing-=sir[1];
                    inb-=sir[2];
                    yi+=w;
                }
            }
            // The blurred pixels are written back into the same bitmap Fresco passed in.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    };
}
