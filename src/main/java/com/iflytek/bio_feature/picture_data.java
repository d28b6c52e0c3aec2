/*
 * Produces the JPEG bytes of the photo that camera_pic's camera intent writes to the same fixed
 * external-storage file. It returns null if that file does not exist. Otherwise it decodes the
 * photo downsampled toward 1024 pixels and rotates it per EXIF. It then re-encodes it as JPEG,
 * lowering quality until the data is at most 300 KB by integer kilobytes. The file is deleted
 * afterwards, so a second call returns null until a new photo is taken.
 */
package com.iflytek.bio_feature;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class picture_data
{
	/**
	 * Both fields are overwritten on every successful call. mImageData keeps the last returned
	 * bytes.
	 */
	private Bitmap mImage = null;
	private byte[] mImageData = null; 

	public byte[] get_picture_data()
	{
        File mPictureFile = new File(Environment.getExternalStorageDirectory(),"picture123456789.jpg");
        String picturePath = mPictureFile.getAbsolutePath();
		Log.i("iflytek", picturePath);
		// A missing file is the only early exit. In that case nothing is decoded or deleted.
		if (!mPictureFile.exists())
		{
			return null;
		}
		
		BitmapFactory.Options opts=new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        //这个isjustdecodebounds很重要，decode bitmap对象时，不能真的把图像读入内存，
        //有了他，BitmapFactory只会把图片的长宽信息读入，这样我就可以获取，然后自己按比例缩放了
        mImage = BitmapFactory.decodeFile(picturePath,opts);//此时返回的bm为空
        double scaleX = opts.outWidth/1024.0;//以1024为基准计算缩放比例
        double scaleY = opts.outHeight/1024.0;
        // Same sizing as camera_pic. A 3000x4000 photo gives a maximum of 3.906, rounded up to a
        // sample size of 4.
        double scale = Math.max(scaleX, scaleY);
        scale = Math.ceil(scale);
        opts.inSampleSize = Math.max(1,(int)scale);//按比例缩小解码，节省内存
        opts.inJustDecodeBounds = false;//这点很重要，一旦为false,说明要真的decode位图了，
        mImage = BitmapFactory.decodeFile(picturePath,opts);
        int i = readPictureDegree(picturePath);
        if (0 != i)
        {
        	mImage = rotateImage(i, mImage);
        }
        
        //压缩好比例大小后再进行质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The first encode above is at quality 100. Each loop pass re-encodes from the same bitmap
        // at 90, then 80 and so on.
        int quality = 90;
        //循环判断如果压缩后图片是否大于300kb,大于继续压缩         
        while(baos.toByteArray().length / 1024>300) 
        {  //重置baos即清空baos
            // The stream is cleared first, otherwise the new encoding would be appended to the old
            // bytes.
            baos.reset();
            //这里按quality%压缩，把压缩后的数据存放到baos中
            mImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // The test uses integer kilobytes, so 308,223 bytes (300 KB) stops the loop and
            // 308,224 bytes (301 KB) runs another pass.
            quality -= 10;
        }
        mImageData = baos.toByteArray();
		
		// 删除照片
		if (mPictureFile.isFile())
		{
			// Deleting here means the same photo cannot be returned twice.
			mPictureFile.delete();
		}
		
		return  mImageData;
	}

    /**
     * Returns 90, 180 or 270 for the matching EXIF rotation tags. Any other tag value, or an
     * IOException, gives 0.
     */
    public static int readPictureDegree(String path)
    {
       int degree  = 0;
       try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                     degree = 90;
                     break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                     degree = 180;
                     break;
             case ExifInterface.ORIENTATION_ROTATE_270:
                     degree = 270;
                     break;
            }
       } catch (IOException e) {
            e.printStackTrace();
       }
       return degree;
    }
    
    /*
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotateImage(int angle, Bitmap bitmap) {
        //rotate image
        Matrix matrix = new Matrix();
        // Rotates the image by the given number of degrees; the new bitmap's width and height come
        // out swapped for 90 and 270.
        matrix.postRotate(angle);
        //create a new image
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
}
