package mp3.cutter.free.ringtone.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The row's menu button; a tap opens the row's popup menu.
 */
public class PopupImageView extends AppCompatImageView {
    public PopupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
