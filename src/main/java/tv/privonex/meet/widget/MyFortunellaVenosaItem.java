/*
 * A list row that inflates myfortunellavenosa_item into itself, sizes itself to the screen width
 * for a RecyclerView, and binds its five child views through ButterKnife. Every constructor ends
 * in init, so the views are bound before any setter runs; the setters then write text, an image
 * resource or visibility into the bound views.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.privonex.meet.R;

import unnamed.DeviceUtil;

public class MyFortunellaVenosaItem extends LinearLayout {
    Context context;
    @BindView(R.id.myfortunellavenosa_item_money)
    TextView myfortunellavenosaItemMoney;
    @BindView(R.id.myfortunellavenosa_item_dou)
    TextView myfortunellavenosaItemDou;
    @BindView(R.id.myfortunellavenosa_item_Intro)
    TextView myfortunellavenosaItemIntro;
    @BindView(R.id.myfortunellavenosa_item_box)
    ImageView myfortunellavenosaItemBox;
    @BindView(R.id.myfortunellavenosa_item_lv)
    ImageView myfortunellavenosaItemLv;

    public MyFortunellaVenosaItem(Context context) {
        super(context);
        init(context);
    }

    public MyFortunellaVenosaItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyFortunellaVenosaItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because the bound views exist as children only
     * once myfortunellavenosa_item has been inflated into this layout. context is kept for
     * addGrayLine.
     */
    public void init(Context context){
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.myfortunellavenosa_item,this);
        // RecyclerView.LayoutParams because the parent is a RecyclerView; full screen width, and
        // WRAP_CONTENT for the height.
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setGold(String gold){
        myfortunellavenosaItemMoney.setText(gold);
    }
    /**
     * Returns the TextView it has just filled, so the caller can go on changing it.
     */
    public TextView setDouText(String dou){
        myfortunellavenosaItemDou.setText(dou);
        return myfortunellavenosaItemDou;
    }
    public void setIntor(String text){
        myfortunellavenosaItemIntro.setText(text);
    }
    public void setIcon(int draw){
        myfortunellavenosaItemBox.setImageResource(draw);
    }
    /**
     * Only makes the level image visible; no method here hides it again.
     */
    public void setLv(){
        myfortunellavenosaItemLv.setVisibility(VISIBLE);
    }
    /**
     * Each call inflates a new gray_line view and appends it to layout. With a null root, the
     * layout_ attributes of that file's root are not applied, so addView gives the view default
     * parameters.
     */
    public void addGrayLine(LinearLayout layout){
        layout.addView(LinearLayout.inflate(context, R.layout.gray_line,null));
    }

}
