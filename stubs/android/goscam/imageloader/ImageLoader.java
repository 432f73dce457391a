// Stand-in for the vendor image loader (android.goscam.imageloader.ImageLoader), which no
// registry serves: loads a picture from a URL into an ImageView through Glide, cut to a circle,
// showing the placeholder until it arrives and when it cannot be had.
package android.goscam.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {

    private static ImageLoader mInstance;

    public static synchronized ImageLoader getmInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoader();
        }
        return mInstance;
    }

    public void loadCircleImage(String url, int placeholderResId, ImageView imageView) {
        Context context = imageView.getContext();
        Glide.with(context).load(url).asBitmap()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Centres the square cut on the picture.
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "CircleTransformation";
        }
    }
}
