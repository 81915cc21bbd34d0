package cn.renraren.loveitapplication;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-screen image view of the picture screens (picDisplayActivity, picMnksDisplayActivity,
 * picCtjDisplayActivity): shows the whole image fitted to the screen; taps stay normal clicks.
 */
public class ScaleImageView extends ImageView {
    /**
     * Both constructors set FIT_CENTER, so the whole image is shown scaled to fit.
     */
    public ScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has read the layout attributes, so it overrides any scaleType
        // given in XML.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
