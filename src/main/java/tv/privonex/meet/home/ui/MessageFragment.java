package tv.privonex.meet.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.view.HeaderView;
import tv.privonex.base.view.recycler.BRecyclerView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.MyCoinsActivity;
import tv.privonex.meet.play.ui.PlayActivity;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.po.eventbus.EMessage;
import tv.privonex.meet.widget.FlikerProgressBarItem;

import unnamed.CustomDialog;
import unnamed.DebugLog;
import unnamed.DividerDecoration;
import unnamed.EventBusProvider;
import unnamed.ItemActionListener;
import unnamed.ItemClickHelper;
import unnamed.MessageAdapter;
import unnamed.MessageListCallback;
import unnamed.ToastUtils;
import unnamed.MessageListPresenter;

public class MessageFragment extends BaseFragment implements MessageListCallback {

    //message_RecyclerView
    @BindView(R.id.message_RecyclerView)
    BRecyclerView messageRecyclerView;
    @BindView(R.id.myfocuson_title)
    HeaderView myfocusonTitle;
    @BindView(R.id.message_lay)
    LinearLayout messageLay;

    private TextView coinsText;

    MessageListPresenter messagePresenter;
    MessageAdapter messageAdapter;

    private int selectedPosition = -1;
    private ItemActionListener listener;
    private int unreadCount;

    private FlikerProgressBarItem progressBarItem;

    private POMessage selectedMessage;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        listener = (ItemActionListener) getActivity();

        initTitle();

        EventBusProvider.getInstance().register(this);
        messagePresenter = new MessageListPresenter(this);
        messageAdapter = new MessageAdapter();
        progressBarItem = new FlikerProgressBarItem(getContext());
        messageLay.addView(progressBarItem);
        messagePresenter.addParam("is_reply", String.format("%s", 0));
        messageRecyclerView.withAdapter(messageAdapter).withPresenter(messagePresenter).withItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_1dp)).withFooter(new LoadingMoreFooter(getContext()));
        messageRecyclerView.setPullRefreshEnabled(true);
        messageRecyclerView.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                selectedMessage = messageAdapter.getItem(position);
                Intent i = new Intent(getActivity(), PlayActivity.class);
                i.putExtra("message_item_key", selectedMessage);
                getActivity().startActivity(i);
            }
        });

        messageRecyclerView.setOnItemLongClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                selectedMessage = messageAdapter.getItem(position);
                new CustomDialog.Builder(getContext()).setMessage(getString(R.string.to_delete)).setLeftButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setRightButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        messagePresenter.deleteFeeds(selectedMessage.getId());
                    }
                }).create().show();
            }
        });
        messagePresenter.refreshUserInfo();
    }

    public void initTitle() {

        myfocusonTitle.setTitle("收到消息");
        coinsText = myfocusonTitle.addRightButton(R.drawable.beike, String.format(" %s", POMember.getInstance().getBeikeNum()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyCoinsActivity.newIntent(getContext()));
            }
        });

        myfocusonTitle.setLeftButton(R.drawable.sousuo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.createIntent(getContext()));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh(boolean success, POListData<POMessage> rst) {
        if (isActivityAlive()) {
            messageRecyclerView.refreshComplete();
            if (success) {
                unreadCount = rst.getUnreadCount();
                listener.onUnreadCountChanged(rst.getUnreadCount());
                if (rst.getList() != null && rst.getList().size() > 0) {
                    messageAdapter.clear();
                    messageAdapter.setData(rst.getList());
                    if (rst.getList().size() < 10) {
                        messageRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        messageRecyclerView.setLoadingMoreEnabled(true);
                        messageRecyclerView.setHasMore(rst.hasMore());
                    }
                    messageAdapter.notifyDataSetChanged();
                } else {
                    messageRecyclerView.setEmpty("此时还没有信息哦");
                }
            }
        }
    }

    @Override
    public void onLoadMore(boolean success, POListData<POMessage> rst) {
        if (isActivityAlive()) {
            messageRecyclerView.loadMoreComplete();
            if (success) {
                if (rst.getList() != null && rst.getList().size() > 0) {
                    messageAdapter.addData(rst.getList());
                }
                messageRecyclerView.setHasMore(rst.hasMore());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EMessage event) {
        if (isActivityAlive()) {
            DebugLog.logError("message Press", String.valueOf(event.getProgresssize()));
            switch (event.getType()) {
                case EMessage.PRESSAGE:
                    if (event.getProgresssize() == 100) {
                        progressBarItem.setfinishLoad();
                        messageLay.setVisibility(View.GONE);
                    } else {
                        if (messageLay.getVisibility() == View.GONE) {
                            messageLay.setVisibility(View.VISIBLE);
                        }
                        progressBarItem.setProgress(event.getProgresssize());
                    }
                    break;
                case EMessage.JUPSH_MESSAGE:
                    messageRecyclerView.refresh();
                    selectedPosition = -1;
                    break;
                case EMessage.UPLODEFAILED:
                    messageLay.setVisibility(View.GONE);
                    ToastUtils.showToast(getResources().getString(R.string.upload_failed));
                    break;
                case EMessage.LOOK_MESSAGE:
                    if (selectedPosition != -1) {
                        selectedMessage.setStatus(2);
                        messageAdapter.setItem(selectedPosition, selectedMessage);
                        messageAdapter.notifyDataSetChanged();
                        unreadCount--;
                        listener.onUnreadCountChanged(unreadCount);
                        selectedPosition = -1;
                    } else {
                        messageRecyclerView.refresh();
                    }
                    break;
                case EMessage.REPLY:
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageRecyclerView.refresh();
                        }
                    }, 500);
                    updateBeikeNum();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBeikeNum();
    }

    @Override
    public void onUserInfoRefreshed() {
        updateBeikeNum();
    }

    @Override
    public void onFeedsDeleted(boolean success) {
        if (success) {
            if (selectedPosition != -1) {
                messageAdapter.removeItem(selectedPosition);
                messageAdapter.notifyDataSetChanged();
                if (selectedMessage.getStatus() != 2) {
                    unreadCount--;
                    listener.onUnreadCountChanged(unreadCount);
                }
                selectedPosition = -1;
            }
        } else {
            ToastUtils.showToast("删除失败");
        }
    }

    public void updateBeikeNum() {
        coinsText.setText(String.format(" %s", POMember.getInstance().getBeikeNum()));
    }
}
