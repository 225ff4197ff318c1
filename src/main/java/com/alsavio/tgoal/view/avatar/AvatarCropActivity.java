/*
 * Decodes the source image downsampled so that its longer side stays near 2048 pixels, then shows
 * it in CropView, where touches move or resize a frame kept inside the fitted image. On done, the
 * pixels under the frame are cut out, scaled so that their longer side is at most 600, and written
 * as a PNG to the output Uri's path before the activity finishes. A missing source, a failed
 * decode or a missing output ends the activity in onCreate with the error result, before any
 * layout is set.
 */
package com.alsavio.tgoal.view.avatar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像裁剪页：在图片上拖动裁剪框（拖动框内移动，拖动右下角缩放），确定后把框内部分写入输出文件。
 * See AvatarCrop for how it is started and what it returns.
 */
public class AvatarCropActivity extends BackToolBarActivity {

	/**
	 * Decoding halves the source repeatedly until its longer side is no more than this many
	 * pixels.
	 */
	private static final int MAX_SOURCE_SIZE = 2048;
	/**
	 * Longest side, in pixels, of the saved image; smaller crops are saved at their own size.
	 */
	private static final int MAX_OUTPUT_SIZE = 600;

	private CropView cropView;
	private Uri output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getParcelableExtra(AvatarCrop.EXTRA_SOURCE);
		output = intent.getParcelableExtra(AvatarCrop.EXTRA_OUTPUT);
		Bitmap bitmap = source == null ? null : decode(source);
		if (bitmap == null || output == null) {
			setResult(AvatarCrop.RESULT_ERROR);
			finish();
			return;
		}

		setContentView(R.layout.activity_avatar_crop);
		cropView = (CropView) findViewById(R.id.crop_view);
		// The bitmap must be set before the first layout pass because onSizeChanged reads it; that
		// pass runs after onCreate returns.
		cropView.setBitmap(bitmap, intent.getBooleanExtra(AvatarCrop.EXTRA_SQUARE, false));
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop();
			}
		});
	}

	@Override
	protected String getTitleViewText() {
		return getString(R.string.avatar_crop_activity_title);
	}

	/**
	 * A Uri without a scheme (as the image selector gives) is a file path.
	 */
	private Bitmap decode(Uri source) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels, so the sample size
			// can be chosen before the real decode.
			bounds.inJustDecodeBounds = true;
			InputStream in = open(source);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// Example: for a 5000x3000 image, 5000/1 and 5000/2 both exceed 2048, but 5000/4 =
			// 1250 does not, so the sample size is 4 and the result is about 1250x750.
			while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SOURCE_SIZE) {
				options.inSampleSize *= 2;
			}
			in = open(source);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			// A null return sends onCreate down its error path.
			return null;
		}
	}

	private InputStream open(Uri uri) throws IOException {
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return new java.io.FileInputStream(uri.getPath());
		}
		InputStream in = getContentResolver().openInputStream(uri);
		// The content resolver can return null instead of throwing, and that case is turned into
		// an IOException so callers handle one kind of failure.
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		return in;
	}

	private void saveCrop() {
		Bitmap cropped = cropView.crop();
		// Example: a 1000x800 crop gives a scale of 0.6 and a 600x480 output; Math.max(1, ...)
		// stops a very thin side from rounding to zero pixels.
		int size = Math.max(cropped.getWidth(), cropped.getHeight());
		if (size > MAX_OUTPUT_SIZE) {
			float scale = MAX_OUTPUT_SIZE / (float) size;
			cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
					Math.max(1, Math.round(cropped.getHeight() * scale)), true);
		}
		// The output Uri is read as a plain file path, and missing parent folders are created so
		// the stream can be opened.
		File file = new File(output.getPath());
		OutputStream out = null;
		try {
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 does not change the output.
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			Intent data = new Intent();
			data.putExtra(AvatarCrop.EXTRA_AVATAR_URL, file.getAbsolutePath());
			// The result carries the file's absolute path, not the Uri that was passed in.
			setResult(RESULT_OK, data);
		} catch (IOException e) {
			e.printStackTrace();
			setResult(AvatarCrop.RESULT_ERROR);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The activity finishes on both success and IOException, with the result set in either
		// branch.
		finish();
	}

	/**
	 * Shows the bitmap fitted in the view with the crop frame over it.
	 */
	private static class CropView extends View {
		private Bitmap bitmap;
		private boolean square;
		/**
		 * Where the bitmap is drawn, in view pixels: scaled to fit and centred, so bands may
		 * remain on two sides.
		 */
		private final RectF imageRect = new RectF();
		/**
		 * The crop frame in view pixels; touch handling keeps it inside imageRect.
		 */
		private final RectF frame = new RectF();
		private final Paint shadePaint = new Paint();
		private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/**
		 * The touch distance around the bottom-right corner that starts a resize; twice this value
		 * is also the smallest frame side allowed.
		 */
		private final float handle;
		private boolean resizing;
		private float lastX;
		private float lastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			shadePaint.setColor(0x99000000);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setColor(Color.WHITE);
			framePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
			handle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
		}

		void setBitmap(Bitmap bitmap, boolean square) {
			this.bitmap = bitmap;
			this.square = square;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Example: a 1000x500 bitmap in a 500x500 view gives scale min(0.5, 1.0) = 0.5, an
			// image of 500x250 at top 125, and a frame of 400x200, or 200x200 when square.
			float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
			float iw = bitmap.getWidth() * scale;
			float ih = bitmap.getHeight() * scale;
			imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
			float side = Math.min(iw, ih) * 0.8f;
			float fw = square ? side : iw * 0.8f;
			float fh = square ? side : ih * 0.8f;
			frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2, imageRect.centerX() + fw / 2,
					imageRect.centerY() + fh / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, null, imageRect, null);
			// The four rectangles shade everything in imageRect outside the frame: full-width
			// bands above and below, then side strips only between the frame's top and bottom, so
			// no area is darkened twice.
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
			canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
			canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
			canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
			canvas.drawRect(frame, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// A press within the handle distance of the bottom-right corner on both axes
					// resizes; any other press moves the frame, even a press outside it.
					resizing = Math.abs(x - frame.right) < handle && Math.abs(y - frame.bottom) < handle;
					lastX = x;
					lastY = y;
					return true;
				case MotionEvent.ACTION_MOVE:
					// The deltas are measured from the previous event, so each move adds only the
					// new motion.
					float dx = x - lastX;
					float dy = y - lastY;
					lastX = x;
					lastY = y;
					if (resizing) {
						float minSide = handle * 2;
						// The left and top edges stay fixed; each side grows by the finger's
						// motion but is held between twice the handle and the room left before the
						// image edge. Square mode takes the smaller side so the frame fits on both
						// axes.
						float w = Math.max(minSide, Math.min(imageRect.right - frame.left, frame.width() + dx));
						float h = Math.max(minSide, Math.min(imageRect.bottom - frame.top, frame.height() + dy));
						if (square) {
							w = h = Math.min(w, h);
						}
						frame.right = frame.left + w;
						frame.bottom = frame.top + h;
					} else {
						// The shift is clamped so no frame edge passes the image edge; for
						// example, with the frame 10 px from the image's left edge, a dx of -30
						// becomes -10.
						dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
						dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
						frame.offset(dx, dy);
					}
					invalidate();
					return true;
				default:
					return true;
			}
		}

		/**
		 * The part of the bitmap under the frame, in the bitmap's own pixels.
		 */
		Bitmap crop() {
			// One factor serves both axes because the image was fitted with a single scale.
			// Example: a 1000-pixel-wide bitmap shown 500 wide gives 2, so a frame 50 px into the
			// image starts at column 100.
			float scale = bitmap.getWidth() / imageRect.width();
			Rect region = new Rect(Math.round((frame.left - imageRect.left) * scale), Math.round((frame.top - imageRect.top) * scale),
					Math.round((frame.right - imageRect.left) * scale), Math.round((frame.bottom - imageRect.top) * scale));
			// Rounding can put the region a pixel past the bitmap, and intersect trims it back to
			// the bitmap bounds.
			region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			if (region.width() <= 0 || region.height() <= 0) {
				return bitmap;
			}
			return Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
		}
	}
}
