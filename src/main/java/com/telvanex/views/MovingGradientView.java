/*
 * Draws an animated colour background. An opaque base gradient and two fading gradient layers are
 * composited onto a 200×200 off-screen bitmap, which is then stretched over the view. Each frame,
 * one layer's alpha moves by 50 per second; when it reaches 0 or 255 the next layer takes over,
 * walking forward through the layers and then back. onDraw keeps the animation going by posting an
 * invalidate every 100 ms, and an optional listener receives the centre pixel's colour on each
 * frame.
 */
package com.telvanex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telvanex.rewards.R;

import java.util.ArrayList;
import java.util.Random;

public class MovingGradientView extends View {

	private Handler handler;
	private ArrayList<GradientLayer> layers = new ArrayList<>();
	private GradientLayer baseLayer;
	private int layerIndex;
	private boolean reversing;
	private boolean initialised;
	private Bitmap bitmap;
	private Canvas canvas;
	private Rect srcRect;
	private Rect dstRect;
	private long lastFrameTime;
	private ColourChangeListener colourListener;

	public MovingGradientView(Context context) {
		super(context);
	}

	public MovingGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MovingGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Called from the first onDraw; dstRect takes the view's size at that moment and is not
	 * updated if the size later changes.
	 */
	public void initialise() {
		handler = new Handler();

		baseLayer = new GradientLayer(getResources().getColor(R.color.orange), getResources().getColor(R.color.rosa));
		baseLayer.setAlpha(255);
		layers.add(new GradientLayer(getResources().getColor(R.color.berry), getResources().getColor(R.color.grape)));
		layers.add(new GradientLayer(getResources().getColor(R.color.aqua), getResources().getColor(R.color.mint)));

		// A small fixed bitmap keeps compositing cheap on each frame; the gradients span 0 to 200
		// to fill it.
		bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		dstRect = new Rect(0, 0, getWidth(), getHeight());

		Random random = new Random();

		// A random layer and a starting alpha below 255 make each showing begin with a different
		// colour.
		layerIndex = random.nextInt(layers.size());
		layers.get(layerIndex).shiftAlpha(random.nextInt(255));

		initialised = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long currentTime = System.currentTimeMillis();

		// Setup is deferred to the first draw because the view has no width or height during
		// construction.
		if (!initialised) {
			initialise();
		}

		this.canvas.drawPaint(baseLayer.getPaint());
		for (int i = 0; i < layers.size(); i++) {
			GradientLayer layer = layers.get(i);
			this.canvas.drawPaint(layer.getPaint());
		}

		// The first frame only records the time, since there is no earlier frame to measure from.
		if (lastFrameTime != 0) {
			long timeDiff = currentTime - lastFrameTime;
			// Gaps of 250 ms or more are skipped so the colour doesn't jump; a typical 100 ms gap
			// gives a shift of 5 alpha.
			if (timeDiff < 250) {
				float shiftValue = 50 * (timeDiff / 1000f);
				if (layers.get(layerIndex).shiftAlpha(reversing ? -shiftValue : shiftValue)) {
					layerIndex += reversing ? -1 : 1;

					// The index bounces off both ends: with two layers the order is layer 0 up,
					// layer 1 up, layer 1 down, layer 0 down, and then it repeats.
					if (layerIndex == layers.size()) {
						reversing = true;
						layerIndex = layers.size() - 1;
					} else if (layerIndex == -1) {
						reversing = false;
						layerIndex = 0;
					}
				}
			}
		}

		if (colourListener != null) {
			// The sampled colour comes from the bitmap composited this frame, before this frame's
			// alpha change takes effect.
			colourListener.onColourChanged(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
		}

		canvas.drawBitmap(bitmap, srcRect, dstRect, null);

		lastFrameTime = currentTime;
		// Each draw schedules the next invalidate, which keeps frames about 100 ms apart.
		handler.postDelayed(invalidateTask, 100);
	}

	private Runnable invalidateTask = new Runnable() {
		@Override
		public void run() {
			postInvalidate();
		}
	};

	public void setOnColourChangedListener(ColourChangeListener listener) {
		colourListener = listener;
	}

	public interface ColourChangeListener {
		void onColourChanged(int colour);
	}

	private class GradientLayer {

		/**
		 * Alpha is kept as a float so small per-frame steps build up before they are cast to the
		 * paint's integer alpha.
		 */
		private float alpha;
		private Paint paint;

		public GradientLayer(int startColour, int endColour) {
			paint = new Paint();
			// A diagonal gradient across the 200×200 bitmap; each layer starts invisible at alpha
			// 0.
			paint.setShader(new LinearGradient(0, 0, 200, 200, startColour, endColour, Shader.TileMode.MIRROR));
			paint.setAlpha(0);
		}

		public Paint getPaint() {
			return paint;
		}

		/**
		 * Returns true when alpha is clamped at 0 or 255, which onDraw uses to move on to the next
		 * layer.
		 */
		public boolean shiftAlpha(float amount) {
			boolean atLimit = false;

			alpha += amount;

			if (alpha >= 255) {
				atLimit = true;
				alpha = 255;
			} else if (alpha <= 0) {
				atLimit = true;
				alpha = 0;
			}

			paint.setAlpha((int) alpha);

			return atLimit;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;
			paint.setAlpha((int) this.alpha);
		}

	}

}
