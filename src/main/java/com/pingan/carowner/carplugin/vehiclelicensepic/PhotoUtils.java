/*
 * Static camera and image helpers. compressToBase64 decodes an image file, re-encodes it as JPEG
 * at a quality scaled to a target size, and returns it as Base64. canOpenCamera probes the default
 * camera by opening it, and pickPreviewSize chooses a preview resolution from the sizes the camera
 * reports. The methods share no state.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoUtils {

    /**
     * 传入图片路径和大概需要的大小，然后通过压缩质量来压缩图片，返回压缩后的图片Base64编码
     *
     * @param reqSizeKB 每张图片请求时大概需要的大小
     * @param imagePath 图片路径
     * @return 压缩后图片的Base64编码
     */
    public static String compressToBase64(int reqSizeKB, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) { //获取到空路径
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder for the lower-memory 4444 pixel format; the decoder may still return
        // another config.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {   //图片生成失败，返回null
            return null;
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // This first full-quality encode is only a measurement of the image's JPEG size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] bytes = baos.toByteArray();
            // Whole KB, at least 1, so an encoding under 1024 bytes counts as 1 KB.
            int actualSize = Math.max(1, bytes.length / 1024); //原始图片的大小

            // Quality shrinks in proportion to the target, e.g. reqSizeKB 200 and an 800 KB
            // encoding give 25. Integer division can reach 0: reqSizeKB 1 against 200 KB gives 0,
            // which is passed on as is.
            int quality = 100 * reqSizeKB / actualSize;
            boolean compress = true;
            // Only a negative reqSizeKB makes the quotient negative; it is then clamped to 10.
            if (quality < 0) {  //质量极小的情况
                quality = 10;
            } else if (quality > 100) {
                // A target above the measured size (e.g. 200 KB wanted, 150 KB measured gives 133)
                // keeps the quality-100 bytes already in the stream.
                compress = false;
            }
            if (compress) {
                // Without reset, the second encode would be appended after the first.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            bytes = baos.toByteArray();
            baos.flush();
            baos.close();
            // Base64.DEFAULT inserts line breaks into the output; callers get the wrapped form.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断照相机功能是否可用
     * @return true可用  false不可用
     */
    public static boolean canOpenCamera() {
        Camera camera = null;
        boolean canUse = true;
        try {
            // When Camera.open finds no camera it returns null, and the getParameters call then
            // throws into the same catch, so that case also reports false.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) { //打开失败，说明不可用
            canUse = false;
        }
        // The camera is released on every path where it was opened, so the probe does not keep the
        // device locked.
        try {
            if (camera != null) {
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canUse;
    }

    /**
     * 挑选一个分辨率
     * @param sizes 相机支持的尺寸列表
     * @return 选中的宽和高
     */
    public static int[] pickPreviewSize(List<Camera.Size> sizes) {
        // Sorts the caller's list in place, largest area first, so the first preferred size met
        // below is the largest of them that is present.
        Collections.sort(sizes, new Comparator<Camera.Size>(){
            private int compareSizes(Camera.Size size1, Camera.Size size2) {
                return size2.height * size2.width - size1.height * size1.width;
            }

            @Override
            public int compare(Camera.Size size1, Camera.Size size2) {
                return compareSizes(size1, size2);
            }
        });

        int picWidth = 0, picHeight = 0;
        List<Camera.Size> format169Sizes = new ArrayList<>();
        // 1920x1080, 1280x720 and 1024x768 return at once; every other size is only tested for
        // 16:9.
        for (Camera.Size size : sizes) {
            int width = size.width;
            int height = size.height;
            // 最优先的尺寸
            if ((width == 1920 && height == 1080)) {
                picWidth = 1920;
                picHeight = 1080;
                return new int[]{picWidth, picHeight};
            }
            if ((width == 1280 && height == 720)) {
                picWidth = 1280;
                picHeight = 720;
                return new int[]{picWidth, picHeight};
            }
            if ((width == 1024 && height == 768)) {
                picWidth = 1024;
                picHeight = 768;
                return new int[]{picWidth, picHeight};
            }

            // 16：9比例的尺寸
            if (Math.abs((int)(height * (16.0 / 9.0)) - width) < 10) {
                // A size counts as 16:9 when height*16/9, truncated, is within 9 pixels of the
                // width, e.g. 854x480 gives 853, a difference of 1.
                format169Sizes.add(size);
            }
        }

        // Always true here, since every preferred match has already returned.
        if (picWidth == 0) {
            if (format169Sizes.size() > 0) {
                Camera.Size size = Collections.max(format169Sizes, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size o1, Camera.Size o2) {
                        return Long.signum((long) o1.width * o1.height - (long) o2.width * o2.height);
                    }
                });

                picWidth = size.width;
                picHeight = size.height;
            } else {
                // With no 16:9 size, the largest size overall is used; an empty list throws at
                // this get.
                Camera.Size size = sizes.get(0);
                picWidth = size.width;
                picHeight = size.height;
            }
        }

        return new int[]{picWidth, picHeight};
    }
}
