package mp3.cutter.free.ringtone.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Bars of changing height, drawn again every 150 ms while the view is shown.
 */
public class MusicVisualizer extends View {
    final Paint paint = new Paint();
    final Random random = new Random();

    public MusicVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(46, 125, 50));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bars = 4, width = getWidth() / bars, height = getHeight();
        for (int i = 0; i < bars; i++) {
            canvas.drawRect(i * width + 1, height - random.nextInt(height + 1), (i + 1) * width - 1, height, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(150);
        }
    }
}
