/*
 * Adapts a list of POFocusOn entries to rows of an AutoListView. Each row shows an avatar,
 * nickname, signature, a shared money text and a checked or unchecked selection icon. getView
 * inflates or reuses a row, bindItem fills its fields, and updateCheckBox sets the icon from the
 * list view's checked state. getItem, getItemId and updateCheckBox shift positions by two between
 * the adapter and the list view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POFocusOn;
import tv.privonex.meet.widget.AutoListView;

public class FocusListAdapter extends BaseAdapter {

    private Context context;

    private List<POFocusOn> items;

    /**
     * Holds the row most recently handled by getView. updateCheckBox reads it, so the two calls
     * must stay paired in that order.
     */
    private ViewHolder holder;

    private AutoListView listView;

    private int avatarSize;

    private String moneyText;

    public FocusListAdapter(Context context, List<POFocusOn> items, AutoListView listView, String money) {
        this.items = items;
        this.context = context;
        this.listView = listView;
        moneyText = money;
        // The avatar size is 44dp converted to pixels once, because it is the same for every row.
        avatarSize = DensityUtil.dip2px(context, 44.0F);
    }

    public void setMoneyText(String text) {
        moneyText = text;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions from 2 upward are shifted down by two, so position 5 returns items[3];
        // positions 0 and 1 map to themselves.
        return position >= 2 ? items.get(position - 2) : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the same shift as getItem, so position 5 gives id 3.
        return position >= 2 ? position - 2 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.message_item, null);
            // This fixed pixel padding (top 20, right 40, bottom 20) is set only on newly inflated
            // rows; reused rows keep theirs.
            convertView.setPadding(0, 20, 40, 20);

            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.message_item_image);
            holder.nickname = (TextView) convertView.findViewById(R.id.message_item_nickname);
            holder.signature = (TextView) convertView.findViewById(R.id.message_item_signature);
            holder.bekeIcon = (ImageView) convertView.findViewById(R.id.message_item_beke);
            holder.money = (TextView) convertView.findViewById(R.id.message_item_money);
            holder.photoIcon = (ImageView) convertView.findViewById(R.id.message_item_photo);
            holder.unreadLayout = (LinearLayout) convertView.findViewById(R.id.message_item_unread);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.message_item_right_lay);

            // Storing the holder in the tag lets the reuse branch skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        POFocusOn item = items.get(position);
        bindItem(item, holder);
        updateCheckBox(position, convertView);
        return convertView;
    }

    public void bindItem(final POFocusOn item, ViewHolder holder) {

        // Every field is set on every bind, because a reused row still shows the previous item's
        // values.
        ImageLoader.loadImage(holder.avatar, ImageLoader.toUri(item.getAvatar_url()), avatarSize);
        holder.nickname.setText(item.getNickname());
        holder.signature.setText(item.getSignature());
        holder.money.setText(moneyText);

        // The unread marker keeps its space but is hidden, while the right-hand block is removed
        // from the layout.
        holder.unreadLayout.setVisibility(View.INVISIBLE);
        holder.rightLayout.setVisibility(View.GONE);
    }

    /**
     * 更新CheckBox样式.
     */
    public void updateCheckBox(int position, View container) {
        // Converts to the list view's position by adding two, so row 3 checks position 5; a
        // position equal to getCount passes through unchanged.
        int pos = (position != getCount() ? position + 2 : position);
        int resid = listView.isItemChecked(pos) ? R.drawable.xuan : R.drawable.noxuan;
        holder.photoIcon.setImageResource(resid);
    }

    static class ViewHolder {
        SimpleDraweeView avatar;
        TextView nickname;
        TextView signature;
        ImageView bekeIcon;
        TextView money;
        ImageView photoIcon;
        LinearLayout unreadLayout;
        LinearLayout rightLayout;

        private ViewHolder() {}
    }
}
