package unnamed;

import android.graphics.BitmapFactory;

public final class BitmapUtil {

    /**
     * The largest power of two that, as a sample size, keeps both sides of the decoded image at
     * least the requested size. For example, 1080x1920 with 480x480 requested gives 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
