package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales photos to a target size before they are stamped and saved.
 */
public class ScalingUtilities {

    /**
     * FIT scales the whole image to fit inside the target and keeps its aspect ratio; CROP fills
     * the target and cuts the overhang off evenly on both sides.
     */
    public enum ScalingLogic {
        CROP, FIT
    }

    /**
     * Decodes the file with the largest sample size that still leaves the image at or above the
     * target size, so the later scaling only shrinks. Returns null if the file can't be read as an
     * image.
     */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns a new mutable ARGB_8888 bitmap with src drawn into it through a filtering Paint.
     * With FIT it is at most dstWidth x dstHeight with src's aspect ratio; with CROP it is exactly
     * dstWidth x dstHeight.
     */
    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        Rect srcRect = calculateSrcRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
        Rect dstRect = calculateDstRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    private static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                           ScalingLogic scalingLogic) {
        float srcAspect = (float) srcWidth / (float) srcHeight;
        float dstAspect = (float) dstWidth / (float) dstHeight;
        int sampleSize;
        if (scalingLogic == ScalingLogic.FIT) {
            // the side that limits the fit must stay at or above its target
            sampleSize = srcAspect > dstAspect ? srcWidth / dstWidth : srcHeight / dstHeight;
        } else {
            // both sides must stay at or above their targets
            sampleSize = srcAspect > dstAspect ? srcHeight / dstHeight : srcWidth / dstWidth;
        }
        return Math.max(1, sampleSize);
    }

    private static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                         ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.CROP) {
            float srcAspect = (float) srcWidth / (float) srcHeight;
            float dstAspect = (float) dstWidth / (float) dstHeight;
            if (srcAspect > dstAspect) {
                int srcRectWidth = Math.max(1, (int) (srcHeight * dstAspect));
                int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            } else {
                int srcRectHeight = Math.max(1, (int) (srcWidth / dstAspect));
                int srcRectTop = (srcHeight - srcRectHeight) / 2;
                return new Rect(0, srcRectTop, srcWidth, srcRectTop + srcRectHeight);
            }
        }
        return new Rect(0, 0, srcWidth, srcHeight);
    }

    private static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                         ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.FIT) {
            float srcAspect = (float) srcWidth / (float) srcHeight;
            float dstAspect = (float) dstWidth / (float) dstHeight;
            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, Math.max(1, (int) (dstWidth / srcAspect)));
            } else {
                return new Rect(0, 0, Math.max(1, (int) (dstHeight * srcAspect)), dstHeight);
            }
        }
        return new Rect(0, 0, dstWidth, dstHeight);
    }
}
