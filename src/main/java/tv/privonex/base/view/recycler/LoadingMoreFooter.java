/*
 * Footer for a scrolling list: a centred horizontal LinearLayout that holds a spinner and a text
 * label. setState picks which of them show and what the label says from a state number 0 to 3.
 */
package tv.privonex.base.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.DensityUtil;

public class LoadingMoreFooter extends LinearLayout{
    private TextView loadingText;
    private ProgressBar progressBar;

    public LoadingMoreFooter(Context context) {
        super(context);
        init();
    }

    public LoadingMoreFooter(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init();
    }

    public void init(){
        setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This replaces the WRAP_CONTENT height, so the footer keeps the fixed height DensityUtil
        // gives for 50.
        params.height = DensityUtil.dip2px(getContext(), 50);
        setLayoutParams(params);

        progressBar = new ProgressBar(getContext());
        LayoutParams progressParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both WRAP_CONTENT values are replaced, which gives the spinner a fixed square size.
        progressParams.width =  DensityUtil.dip2px(getContext(), 35);
        progressParams.height = DensityUtil.dip2px(getContext(),35);
        addView(progressBar, progressParams);

        loadingText = new TextView(getContext());
        loadingText.setText("loading...");
        LinearLayout.LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label gets a left margin only, which spaces it from the spinner beside it.
        textParams.setMargins(DensityUtil.dip2px(getContext(), 15), 0, 0, 0);
        loadingText.setLayoutParams(textParams);
        addView(loadingText);
    }

    /**
     * Any value outside 0 to 3 matches no case and leaves the footer unchanged.
     */
    public void setState(int state){
        switch(state){
            case 0:
                // States 2 and 3 hide the spinner and state 1 leaves it as it was, so going back
                // to 0 must show it again.
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText("正在加载中..");
                setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingText.setText("正在加载中..");
                // GONE hides the whole footer and also frees its space in the list.
                setVisibility(View.GONE);
                break;
            case 2:
                // States 2 and 3 differ only in the message; both keep the footer visible and the
                // spinner gone.
                loadingText.setText("没有更多内容了");
                progressBar.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
            case 3:
                loadingText.setText("刷新获取最新内容");
                progressBar.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
        }
    }

}
