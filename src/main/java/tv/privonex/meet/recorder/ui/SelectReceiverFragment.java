/*
 * Lets the user pick which followers receive a publish and forwards each choice to the host's
 * PublishCallback. onViewCreated creates the share helper and sets up a multi-choice AutoListView
 * with a header row of receiver tags. It then starts a FocusListPresenter that loads the fan list
 * for the signed-in member. Presenter results arrive through the FocusListCallback methods, which
 * post numbered messages to messageHandler. The handler updates focusList and the list's loading
 * state, and shows the share layout when the first page is empty. setListener must run before the
 * user taps a row or button.
 */
package tv.privonex.meet.recorder.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.po.POFocusOn;
import tv.privonex.meet.widget.AutoListView;

import unnamed.FocusListAdapter;
import unnamed.FocusListCallback;
import unnamed.FocusListPresenter;
import unnamed.ShareLauncher;

public class SelectReceiverFragment extends BaseFragment implements View.OnClickListener, FocusListCallback, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.publish_btn)
    Button publishBtn;
    @BindView(R.id.share_friends)
    ImageView share2Friends;
    @BindView(R.id.share_moment)
    ImageView share2Moment;
    @BindView(R.id.title)
    RelativeLayout titleLayout;
    @BindView(R.id.title_back)
    ImageButton titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right)
    ImageButton titleRight;
    @BindView(R.id.close_btn)
    ImageView closeActivity;
    @BindView(R.id.normal_layout)
    RelativeLayout normalLayout;
    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;

    /**
     * Header button that clears every selection; it is handled by onClick, not by the bound
     * OnClick.
     */
    private Button unselectAllButton;
    private ShareLauncher shareHelper;
    /**
     * Header row holding one tag view per selected receiver, or a single "所有人" (everyone) tag when
     * none is selected.
     */
    private LinearLayout receiverTextLayout;
    private AutoListView listView;
    private String keyword;
    private PublishActivity.PublishCallback listener;

    /**
     * The list handed to the adapter in setupViews; it is cleared and appended to in place, so the
     * same object stays with the adapter.
     */
    private List<POFocusOn> focusList = new ArrayList<>();
    private FocusListAdapter adapter;
    private FocusListPresenter fansRequest;


    public static SelectReceiverFragment newInstance() {
        return new SelectReceiverFragment();
    }

    public void setListener(PublishActivity.PublishCallback listener) {
        this.listener = listener;
    }

    /**
     * Can be called before or after the view exists. Without an adapter, the keyword is kept and
     * passed to the adapter's constructor in setupViews; with one, it is pushed as the money text
     * at once.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setMoneyText(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selectreceiver_layout;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews creates the adapter and the list that the first load's results update, so it
        // runs before initFansRequest starts loading.
        initShareHelper();
        setupViews();
        initFansRequest();
    }

    private void initShareHelper() {
        shareHelper = new ShareLauncher(getActivity());
    }

    private void setupViews() {
        normalLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
        titleLayout.setBackgroundResource(R.color.transparent);
        titleBack.setBackgroundResource(R.drawable.nav_back);
        titleText.setText(R.string.send_to_title);
        titleText.setTextColor(getActivity().getResources().getColor(R.color.color_4d7595));
        titleRight.setVisibility(View.GONE);

        // The list is looked up through the host activity's view hierarchy, not through the
        // fragment's view argument.
        listView = (AutoListView) getActivity().findViewById(R.id.follower_list);
        View receiverView = LayoutInflater.from(getActivity()).inflate(R.layout.receiver_list_header, null);
        receiverTextLayout = (LinearLayout) receiverView.findViewById(R.id.receiver_text);
        unselectAllButton = (Button) receiverView.findViewById(R.id.unselect_all);
        unselectAllButton.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(receiverView);
        adapter = new FocusListAdapter(getActivity(), focusList, listView, keyword);
        listView.setAdapter(adapter);
        // In multiple choice mode the ListView toggles a row's checked state before calling the
        // item click listener, so isItemChecked below already shows the new state.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                POFocusOn focusOn = (POFocusOn) adapter.getItem(position);
                if (!listView.isItemChecked(position)) {
                    listener.removeReceiver(focusOn.getUser_id());
                    removeReceiverTag(position);
                } else {
                    listener.addReceiver(focusOn.getUser_id());
                    addReceiverTag(focusOn.getNickname(), position);
                }
                // Example with three followers: checking all three reports allow-all true.
                // Unchecking down to none gives a count of 0, so resetSelection clears the
                // choices, reports allow-all and restores the everyone tag. Any count in between
                // reports allow-all false.
                if (listView.getCheckedItemCount() == adapter.getCount()) {
                    listener.setAllowAll(true);
                } else if (listView.getCheckedItemCount() == 0) {
                    resetSelection();
                } else listener.setAllowAll(false);
                adapter.notifyDataSetChanged();
            }
        });
        // Starts in the no-selection state with the everyone tag, tagged 0.
        addReceiverTag("所有人", 0);
    }

    private void addReceiverTag(String receiver, int position) {
        if (receiverTextLayout != null) {
            // For the first checked receiver the count is 1, so the everyone placeholder is
            // removed first. When called from resetSelection the count is 0, so the placeholder is
            // only appended.
            if (listView.getCheckedItemCount() == 1) receiverTextLayout.removeAllViews();
            TextView newTextView = new TextView(getActivity());
            newTextView.setText(receiver);
            newTextView.setTextSize(15);
            newTextView.setTextColor(getActivity().getResources().getColor(R.color.color_4d7595));
            newTextView.setBackgroundResource(R.drawable.select_receiver_bg);
            newTextView.setPadding(20, 5, 20, 5);
            newTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 0, 0);
            newTextView.setLayoutParams(params);
            // The row position is stored as the tag so removeReceiverTag can find this view again
            // with findViewWithTag.
            newTextView.setTag(position);
            receiverTextLayout.addView(newTextView);
        }
    }

    private void removeReceiverTag(int position) {
        if (receiverTextLayout != null) {
            View textView = receiverTextLayout.findViewWithTag(position);
            receiverTextLayout.removeView(textView);
        }
    }


    private void initFansRequest() {
        // Requests go to the fan list path with the signed-in member's user id as uid.
        // loadPage(true) is also used for pull-to-refresh, and loadPage(false) for loading more.
        fansRequest = new FocusListPresenter(this, "/user_fans_list");
        fansRequest.addParam("uid", POMember.getInstance().getBeke_userid());
        fansRequest.loadPage(true);
    }

    /**
     * Returns to the no-selection state: all checks are cleared, allow-all is reported and the
     * everyone tag is appended.
     */
    private void resetSelection() {
        listView.clearChoices();
        adapter.notifyDataSetChanged();
        listener.setAllowAll(true);
        addReceiverTag("所有人", 0);
    }

    //为布局中的点击事件绑定本方法
    @OnClick({R.id.title_back, R.id.publish_btn, R.id.close_btn, R.id.share_friends, R.id.share_moment})
    public void OnClick(final View v) {
        //获取布局中控件的ID号
        int id = v.getId();


        switch (id) {
            case R.id.title_back:
                // Back returns to the count page through the host, while close_btn finishes the
                // activity.
                listener.showCountPage();
                break;
            case R.id.publish_btn:
                listener.submit();
                break;
            case R.id.close_btn:
                getActivity().finish();
                break;
            case R.id.share_friends:
                // Both share buttons pass POConfig's share text and an empty second argument to
                // ShareLauncher; they differ only in the method called.
                shareHelper.shareToWeixin(POConfig.getInstance().getShareWx(),"","http://www.app-host.example/download");
                break;
            case R.id.share_moment:
                shareHelper.shareToWeixinMoments(POConfig.getInstance().getShareWx(),"","http://www.app-host.example/download");
                break;
            default:
                break;
        }
    }


    /**
     * Handles only the header's unselect button. The receivers are cleared on the host, and the
     * tag row is emptied first so that resetSelection leaves exactly one everyone tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unselect_all:
                listener.clearReceivers();
                if (receiverTextLayout != null)
                    receiverTextLayout.removeAllViews();
                resetSelection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        fansRequest.loadPage(true);
    }

    @Override
    public void onLoadMore() {
        fansRequest.loadPage(false);
    }

    /**
     * Posting a Message moves the UI work onto the Looper of messageHandler, whichever thread the
     * presenter reports from. Success posts 1 with the page; failure posts 2 with no payload.
     */
    @Override
    public void onRefresh(boolean finished, POListData<POFocusOn> fansList) {
        if (finished) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 1;
            msg.obj = fansList;
            messageHandler.sendMessage(msg);  // 向Handler发送消息
        } else {
            Message msg = messageHandler.obtainMessage();
            msg.what = 2;
            messageHandler.sendMessage(msg);  // 向Handler发送消息
        }
    }

    /**
     * Same pattern for loading more: 3 with the page on success, 4 without one on failure.
     */
    @Override
    public void onLoadMore(boolean finished, POListData<POFocusOn> fansList) {
        if (finished) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 3;
            msg.obj = fansList;
            messageHandler.sendMessage(msg);  // 向Handler发送消息
        } else {
            Message msg = messageHandler.obtainMessage();
            msg.what = 4;
            messageHandler.sendMessage(msg);  // 向Handler发送消息
        }
    }

    // 1/2: refresh succeeded/failed, 3/4: loading more succeeded/failed
    private Handler messageHandler = new Handler() {
        // A Handler built with no arguments binds to the Looper of the thread that runs this field
        // initializer, which is the thread constructing the fragment.
        @Override
        public void handleMessage(final Message msg) {
            // Failure messages carry no obj, so fansPage is null and only the success cases read it.
            POListData<POFocusOn> fansPage = (POListData<POFocusOn>) msg.obj;
            switch (msg.what) {
                case 1: {
                    // An empty or missing list hides the list area and publish button and shows
                    // the share layout instead.
                    List<POFocusOn> fans = fansPage.getList();
                    if (fans == null || fans.size() <= 0) {
                        normalLayout.setVisibility(View.GONE);
                        publishBtn.setVisibility(View.GONE);
                        shareLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A non-empty page replaces the whole contents of focusList.
                        listView.setResultSize(fans.size());
                        listView.onRefreshComplete();
                        focusList.clear();
                        focusList.addAll(fans);
                    }
                    break;
                }
                case 2: {
                    // A failed refresh sets the result size to 0 and removes every receiver tag,
                    // the everyone tag included.
                    listView.setResultSize(0);
                    listView.onRefreshComplete();
                    receiverTextLayout.removeAllViews();
                    break;
                }
                case 3: {
                    // Loading more appends the new page after the current rows instead of
                    // replacing them.
                    listView.onLoadComplete();
                    List<POFocusOn> fans = fansPage.getList();

                    listView.setResultSize(fans.size());
                    focusList.addAll(fans);
                    break;
                }
                case 4: {
                    // A failed load sets the result size to 0 and ends loading without changing
                    // focusList.
                    listView.setResultSize(0);
                    listView.onLoadComplete();
                    break;
                }
                default:
                    break;
            }

            // Runs after every message, unknown codes included, so the adapter redraws from
            // focusList.
            adapter.notifyDataSetChanged();

        }
    };

}
