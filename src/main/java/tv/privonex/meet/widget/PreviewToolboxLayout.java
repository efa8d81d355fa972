/*
 * Camera preview toolbar with a single capture button that toggles recording. Each click swaps the
 * button background, sends a start or stop encode command to UtilityAdapter.FilterParserScript and
 * flips recording. It then passes the click on to clickListener when one is set.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yixia.videoeditor.adapter.UtilityAdapter;

import tv.privonex.meet.R;

public class PreviewToolboxLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Starts false, so the first click sends startencode and shows the stop icon.
     */
    private boolean recording = false;
    private int counter = 0;
    private Button captureButton;
    private OnClickListener clickListener = null;

    private Point lastPoint = new Point(0, 0);

    public PreviewToolboxLayout(Context context) {
        super(context);
        init(context);
    }

    public PreviewToolboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewToolboxLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        View container = LayoutInflater.from(context).inflate(R.layout.preview_toolbox, null);
        addView(container);
        captureButton = (Button) findViewById(R.id.button_cap);
        captureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_cap:

                captureButton.setBackgroundResource(recording ? R.drawable.ic_video_start : R.drawable.ic_video_stop);
                captureButton.setBackgroundResource(!recording ? R.drawable.ic_video_stop : R.drawable.ic_video_start);

                // The command is chosen from the state before this click; flipping recording
                // afterwards makes the next click send the opposite command.
                String cmd = recording ? "config render stopencode" : "config render startencode";

                UtilityAdapter.FilterParserScript(cmd);

                recording = !recording;

                break;
        }

        // Runs for any clicked view, after the capture handling above.
        if (clickListener != null)
            clickListener.onClick(view);
    }
}
