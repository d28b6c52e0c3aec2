/*
 * Activity that lets the user take a photo with the device camera app and then shows it. The
 * button click launches an IMAGE_CAPTURE intent that tells the camera to write to a fixed file on
 * external storage. The file is remembered in mPictureFile, which links the click handler to
 * onActivityResult. When the camera returns OK, the file is registered with the media scanner and
 * decoded at reduced size. The result is rotated to match its EXIF orientation, set on an
 * ImageView, and then the activity finishes.
 */
package com.iflytek.bio_feature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class camera_pic extends Activity
{
    /**
     * Set on each button click and read back in onActivityResult. The same path is read and
     * deleted by picture_data.get_picture_data.
     */
    private File mPictureFile;
    private Button button;
    /**
     * Holds the most recently decoded and possibly rotated photo. It is replaced on each
     * successful camera result.
     */
    private Bitmap mImage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "bio_photo"));
		initViews();
	}
	
	private void initViews()
	{
		button = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_photo"));
		if (null == button)
		{
			Log.e("iflytek", "can not find button id, error.");
		}
		button.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Each click reuses the same file name, so a new capture overwrites the previous
				// photo.
				mPictureFile = new File(Environment.getExternalStorageDirectory(),"picture123456789.jpg");
	            Intent intent = new Intent();
	            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);//前置摄像头
	            intent.putExtra("autofocus", true);// 自动对焦
	            intent.setAction("android.media.action.IMAGE_CAPTURE");
	            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPictureFile));//保存路径
	            intent.putExtra("orientation", 0);
	            // Request code 1 is the value onActivityResult checks before it reads
	            // mPictureFile.
	            startActivityForResult(intent, 1);
			}
		});		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// mPictureFile is only set inside the click handler, so it is null if this activity is
		// recreated while the camera is open; the null check further down returns in that case.
		Log.v(String.valueOf(this.mPictureFile), "5");
		if (RESULT_OK == resultCode)
		{
			Log.v(String.valueOf(this.mPictureFile), "5");
			String picturePath = null;
			if (1 == requestCode)
			{
	            if (null == mPictureFile)
	            {
	            	return;
	            }
	            // For any request code other than 1, picturePath stays null when decoding starts.
	            picturePath = mPictureFile.getAbsolutePath();
	            updateGallery(picturePath);
			}
			
			// The bitmap is decoded in two passes. The first pass reads only the bounds, which
			// sizes the downsampling for the second pass.
			BitmapFactory.Options opts=new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            //这个isjustdecodebounds很重要，decode bitmap对象时，不能真的把图像读入内存，
            //有了他，BitmapFactory只会把图片的长宽信息读入，这样我就可以获取，然后自己按比例缩放了
            mImage = BitmapFactory.decodeFile(picturePath,opts);//此时返回的bm为空
     
            double scaleX = opts.outWidth/1024.0;//以1024为基准计算缩放比例
            double scaleY = opts.outHeight/1024.0;
            // The scale is taken from the larger side and rounded up. For example, a 4000x3000
            // photo gives 3.906 and 2.93, so the maximum is 3.906 and ceil gives 4. A 1024x768
            // image or a smaller one gives 1.
            double scale = Math.max(scaleX, scaleY);
            scale = Math.ceil(scale);
     
            // Math.max keeps the sample size at least 1. Rounding up means a 4000-pixel side is
            // decoded near 1000 pixels, not above 1024.
            opts.inSampleSize = Math.max(1,(int)scale);//按比例缩小解码，节省内存
            opts.inJustDecodeBounds = false;//这点很重要，一旦为false,说明要真的decode位图了，
            mImage = BitmapFactory.decodeFile(picturePath,opts);
            // The rotation is read from the file's EXIF data, not from the bitmap, because
            // decoding does not apply that orientation.
            int i = readPictureDegree(picturePath);
            if (0 != i)
            {
            	mImage = rotateImage(i, mImage);
            }
            
            //压缩好比例大小后再进行质量压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            ImageView btn_img = (ImageView)findViewById(MResource.getIdByName(getApplication(), "id", "btn_img"));
			btn_img.setImageBitmap(mImage);
			// The activity closes right after the image is set, so the displayed bitmap is seen
			// only briefly.
			finish();
		}
    }
    
    /**
     * Maps the EXIF orientation tag to a clockwise angle of 0, 90, 180 or 270. A missing tag, a
     * flip value or an IOException while opening the file all give 0.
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
    
    private void updateGallery(String filename)
    {
        // Asks the media scanner to index the new file so it shows up in gallery apps. The
        // completion callback does nothing.
        MediaScannerConnection.scanFile(this, new String[] { filename },
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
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
        // The rotation is about the origin. createBitmap then fits the result into a new bitmap,
        // so a 90 or 270 degree turn swaps width and height.
        matrix.postRotate(angle);
        //create a new image
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Returns a new bitmap and leaves the input bitmap unchanged.
        return resizedBitmap;
    }
}
