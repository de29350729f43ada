/*
 * Prepares a photo file for upload. It reads only the image bounds, picks a sample size and
 * decodes a reduced bitmap. The Context overload then rotates that bitmap by the EXIF angle and
 * writes it as a JPEG into a Temp folder on external storage, returning the new path or an empty
 * string. The Bitmap overload instead re-encodes in memory at falling quality until a byte limit
 * is met.
 */
package com.velralio.android.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

    public static final String TEMP_IAMGE_PATH_ROOT = PhotoAlbum.tempPicFilePath;

    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static final int getDegress(String path) {
        // Stays 0 for normal or mirrored orientations, a missing tag, or a file that cannot be
        // read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                    default:
                        break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    
    public static final Bitmap rotateBitmap(Bitmap bitmap,int degree){
        if (bitmap != null) {  
            Matrix m = new Matrix();  
            m.postRotate(degree);  
            // Returns a new, filtered bitmap; for 90 or 270 degrees its width and height are
            // swapped relative to the input. A null input is returned unchanged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),  
                    bitmap.getHeight(), m, true);  
        } 
        return bitmap;
    }
    

    /**
     * 计算缩放比例
     * @return 取长边比例与短边比例中较小的一个
     */
    public static final int caculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight) {
        int inSampleSize = 1;
        // Orientation is ignored: the longer side is compared with reqHeight and the shorter side
        // with reqWidth, so portrait and landscape photos get the same factor.
        final int height = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
        final int width = options.outHeight > options.outWidth ? options.outWidth : options.outHeight;
        Log.i("BitmapHelper","image width " + width);
        Log.i("BitmapHelper","image height" + height);
        // A zero request in either dimension, or an image already within both limits, keeps the
        // factor at 1.
        if(reqHeight!=0&&reqWidth!=0&&(height>reqHeight || width > reqWidth)) {
            // Integer division truncates before Math.round sees the value. Example: a 4000 x 3000
            // image with a 1000 x 1000 request gives ratios 4 and 3, and the smaller one, 3, is
            // used so neither side drops below its requested size.
            final int heightRatio = Math.round(height / reqHeight);
            final int widthRatio = Math.round(width / reqWidth);
            inSampleSize = heightRatio > widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }
    
    public static final BitmapFactory.Options getBitmapOptions(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth, outHeight and the MIME type are filled in; no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
    
    /**
     * 按照指定比例压缩图片
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static final Bitmap compressBitmap(String path,int reqWidth,int reqHeight){
        BitmapFactory.Options options = getBitmapOptions(path);
        int inSampleSize = caculateInSampleSize(options, reqWidth, reqHeight);
        Log.i("BitmapHelper","inSampleSize " + inSampleSize);
        options.inSampleSize = inSampleSize;
        // Must be reset, or decodeFile would again return null and only fill in the bounds.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path,options);
        return bitmap;
    }
    
    /**
     * 压缩到指定的字节大小
     * @param bitmap
     * @param maxBitSize 最大字节数
     * @return
     */
    public static final Bitmap compressBitmap(Bitmap bitmap,long maxBitSize){
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass at quality 100 sets the starting size; if that is already within
            // maxBitSize, the loop never runs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality = 90;
            // Each retry lowers quality by 10: 90, 80 and so on down to 0. After the quality-0
            // pass, quality becomes -10 and the loop stops, so the result can still be larger than
            // maxBitSize.
            while(( baos.toByteArray().length > maxBitSize) && quality >= 0){
                Log.i("BitmapHelper", "bitmap size  "+ baos.toByteArray().length);
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality-=10; //减小压缩的度数
            }
            byte[] datas = baos.toByteArray() ;
            // Decoding the final JPEG bytes gives a bitmap that carries the compression loss; its
            // size in memory is not the byte count measured above.
            Bitmap bm = BitmapFactory.decodeByteArray(datas, 0, datas.length);
            baos.close();
            return bm;
        } catch (IOException e) {
          e.printStackTrace();
        }
        return null ;
    }
    /**
     * 压缩的临时文件放到Temp目录，上传前应该删除文件
     * @param context
     * @param path
     * @param reqWidth 请求的目标宽度
     * @param reqHeight 请求的目标高度
     * @return 返回处理后文件的绝对路径
     */
    public static final String compressBitmap(Context context,String path,int reqWidth,int reqHeight){
        // Downsampling happens before rotation and the file write; an empty string tells the
        // caller that decoding failed.
        Bitmap reqBITMAP = compressBitmap(path, reqWidth, reqHeight);
        if (reqBITMAP == null) {
            return "";
        }
        File orginal = new File(path);
        String tempFilePath = Environment.getExternalStorageDirectory() +"/elong_ticket/Temp/";
        String resultPath = "";
        try {
           File root = new File(tempFilePath);
           if (!root.exists()) {
               root.mkdirs();
           }
           // The path is assigned before writing and cleared again when the write fails.
           resultPath = tempFilePath + orginal.getName();
           int degree = getDegress(path);
           // decodeFile ignores EXIF orientation, so rotation is applied to the down-sampled
           // bitmap. A null bitmap from decoding has already returned an empty path above.
           if(degree!=0){
               reqBITMAP = rotateBitmap(reqBITMAP, degree);
           }
           // The output keeps the source file's name, so an earlier temp file with the same name
           // is overwritten.
           File file = new File(resultPath);
           FileOutputStream fos = new FileOutputStream(file);
           // Written at JPEG quality 40 whatever the source format was; a false return from
           // compress clears the path.
           if (!reqBITMAP.compress(Bitmap.CompressFormat.JPEG,40, fos)) {
               resultPath = "";
           }
           fos.close(); 
        } catch (IOException e) {
          e.printStackTrace();
          resultPath = "";
        }
        return resultPath;
    }
    
}
