/*
 * Displays the single image file named by the "imagePath" intent extra, decoded at reduced
 * resolution for a 150 dp target. decodeSampledBitmapFromUri first reads only the file's bounds,
 * calculateInSampleSize turns those bounds into a sampling factor, and a second decode loads the
 * smaller bitmap. The bitmap field holds the result until onDestroy recycles it. The back key
 * finishes the activity.
 */
package telnonor.com.dtpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class ShowImageActivity extends AppCompatActivity {
    private ImageView image_display;
    private String imagePath = null;
    private String mLat = null;
    private String mLong = null;
    private Bitmap bitmap = null;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_show);

        image_display = (ImageView) findViewById(R.id.image_display);

        if (getIntent().hasExtra("lat")) {
            mLat = getIntent().getStringExtra("lat");
            System.out.println("get lat" + mLat);

        }
        if (getIntent().hasExtra("long")) {
            mLong = getIntent().getStringExtra("long");
            System.out.println("get lat" + mLong);

        }


        if (getIntent().hasExtra("imagePath")) {
            imagePath = getIntent().getStringExtra("imagePath");
        }

        // Without an "imagePath" extra nothing is shown and no message appears. A path to a
        // missing file shows the "Image Deleted" toast instead.
        if (imagePath != null) {
            File imgFile = new File(imagePath);
            if(imgFile.exists()){
                float scale = getResources().getDisplayMetrics().density;
                // Converts 150 dp to pixels, with +0.5 rounding before the int cast. Density 2.0
                // gives 300 px, and density 1.5 gives 225.5, truncated to 225.
                int heightWidth = (int) (150 * scale + 0.5f);

                try {
                    bitmap = decodeSampledBitmapFromUri(imagePath, heightWidth, heightWidth);

                    if (bitmap != null) {
                        image_display.setImageBitmap(bitmap);
                        System.gc();
                    }

                } catch (Error e) {
                    // Catching Error covers failures such as OutOfMemoryError during decoding. The
                    // view is left empty instead of the activity crashing.
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(ShowImageActivity.this, "Image Deleted", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public Bitmap decodeSampledBitmapFromUri(String absolutePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. The flag
        // must be reset below, or the second decode would return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(absolutePath, options);
    }

    /**
     * Example: a 4000x3000 image with a 300x300 target is wider than tall, so the height gives
     * round(3000/300) = 10. BitmapFactory rounds the factor down to a power of two, 8, which
     * yields 500x375. An image within the target on both sides keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;//ORGNL IMAGE HEIGHT
        final int width = options.outWidth;// ORGNL IMAGE WIDTH


        int inSampleSize = 1; 

        // If the file cannot be decoded, its bounds are -1, so the factor stays 1. The second
        // decode then returns null, and the caller shows nothing.
        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                // Scale by the ratio of the smaller side to its requested size
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {

                inSampleSize = Math.round((float) width / (float) reqWidth);
            }


        }

        return inSampleSize;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check prevents recycling twice. Nulling the field drops the last
        // reference held here.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
            Log.i("Bitmap", "Bitmap Recycled");
        }
        System.gc();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result of super is ignored. Back finishes the activity and consumes the event, while
        // every other key reports false.
        super.onKeyDown(keyCode, event);
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }

        return false;

    }


}
