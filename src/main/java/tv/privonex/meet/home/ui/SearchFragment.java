/*
 * Shows a user search screen with two lists: a recommended list shown while the search box is
 * empty, and a paged result list shown once a keyword is typed. initViews wires both adapters, the
 * search presenter and the follow presenter. Each text change either sets the keyword and
 * refreshes the results, or hides them and brings back the recommendations. The presenters report
 * back through onRefresh, onLoadMore and onListResult, which do nothing once isActivityAlive is
 * false. Follow taps are recorded in followImage and itemPosition, so onFollowSuccess can update
 * the icon and the row's follow_state.
 */
package tv.privonex.meet.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.view.recycler.BRecyclerView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.OtherPersonalActivity;
import tv.privonex.meet.po.POSearch;
import tv.privonex.meet.widget.Searchitem;

import unnamed.ToastUtils;
import unnamed.ItemClickHelper;
import unnamed.DividerDecoration;
import unnamed.SearchAdapter;
import unnamed.SearchRecommendAdapter;
import unnamed.SearchListPresenter;
import unnamed.FollowClickListener;
import unnamed.SearchListCallback;
import unnamed.FocusPresenter;
import unnamed.StatusCallback;

public class SearchFragment extends BaseFragment implements FollowClickListener, SearchListCallback, StatusCallback{

    @BindView(R.id.searchlist_edit)
    EditText searchlistEdit;
    @BindView(R.id.search_RecyclerView)
    BRecyclerView searchRecyclerView;
    /**
     * The names run against the types: searchAdapter is the SearchRecommendAdapter behind the
     * paged result list, and recommendAdapter is the SearchAdapter in recommended mode behind
     * searchRecommended.
     */
    SearchRecommendAdapter searchAdapter;
    SearchAdapter recommendAdapter;
    SearchListPresenter searchPresenter;
    @BindView(R.id.search_recommended)
    RecyclerView searchRecommended;
    private RecyclerView.LayoutManager layoutManager;
    FocusPresenter followPresenter;
    /**
     * Icon of the last follow tap; it is set only in onFollowClick and read in onFollowSuccess.
     */
    ImageView followImage;
    /**
     * Index into whichever list was visible when follow was tapped. onFollowSuccess re-resolves it
     * against the current visibility.
     */
    int itemPosition;

    public static SearchFragment newInstance(){
        return new SearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchAdapter = new SearchRecommendAdapter(this);
        recommendAdapter = new SearchAdapter(this, Searchitem.MODE_RECOMMENDED);
        searchPresenter = new SearchListPresenter(this);
        followPresenter = new FocusPresenter(this);
        // The result list gets its adapter, the presenter used for its refresh and load-more, a
        // 1dp divider and a loading footer in one chain.
        searchRecyclerView.withAdapter(searchAdapter).withPresenter(searchPresenter).withItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_1dp)).withFooter(new LoadingMoreFooter(getContext()));
        searchRecyclerView.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                POSearch po = searchAdapter.getItem(position);
                startActivity(OtherPersonalActivity.createIntent(getContext(),po.getUid()));
            }
        });
        // Pull-to-refresh stays off until a keyword exists; onTextChanged turns it on and off as
        // the keyword appears and disappears.
        searchRecyclerView.setPullRefreshEnabled(false);
        searchlistEdit.addTextChangedListener(new SearchTextWatcher(searchlistEdit));
        searchlistEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send on the soft keyboard or a hardware Enter only hides the keyboard and
                // consumes the event, since the search already runs on each text change. The
                // window token is read from the activity's focused view, so a view must hold focus
                // here.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
                    return true;
                }
                return false;
            }
        });
        // Loads the suggested users, before the first keystroke starts a search.
        searchPresenter.loadSuggestedUsers();
        // The recommended list gets its layout manager and divider now, but its adapter only in
        // onListResult once suggestions arrive.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        searchRecommended.setLayoutManager(layoutManager);
        searchRecommended.addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_1dp));
        recommendAdapter.setOnItemClickListener(searchRecommended, new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                POSearch po = recommendAdapter.getItem(position);
                startActivity(OtherPersonalActivity.createIntent(getContext(),po.getUid()));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the three @BindView fields from the view the base class returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh(boolean success, POListData<POSearch> list) {
        if (!isActivityAlive()){
            return;
        }
        // refreshComplete runs whether or not the request succeeded, so the loading indicator
        // stops either way; a failure leaves the previous rows in place.
        searchRecyclerView.refreshComplete();
        if (success) {
            if (list.getList() != null && list.getList().size() > 0) {
                searchAdapter.clear();
                searchAdapter.setData(list.getList());
                // Fewer than 10 rows means a single page, so load-more is switched off. For
                // example, 7 results disable it, while 10 or more enable it and leave the rest to
                // hasMore.
                if (list.getList().size() < 10) {
                    searchRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    searchRecyclerView.setLoadingMoreEnabled(true);
                    searchRecyclerView.setHasMore(list.hasMore());
                }
                searchAdapter.notifyDataSetChanged();
            } else {
                // An empty result clears the previous keyword's rows and shows the empty message.
                searchAdapter.clear();
                searchAdapter.notifyDataSetChanged();
                searchRecyclerView.setEmpty("此时还没有信息哦");
            }
        }
    }

    @Override
    public void onLoadMore(boolean success, POListData<POSearch> list) {
        if (!isActivityAlive()){
            return;
        }
        // loadMoreComplete runs on failure too; only success appends rows and passes hasMore on,
        // even when the page came back empty.
        searchRecyclerView.loadMoreComplete();
        if (success) {
        if (list.getList() != null && list.getList().size() > 0) {
            searchAdapter.addData(list.getList());
        }
        searchRecyclerView.setHasMore(list.hasMore());
        }
    }

    @Override
    public void onListResult(boolean success, POListData<POSearch> list) {
        if (!isActivityAlive()){
            return;
        }
        if (success) {
            if (list.getList() != null && list.getList().size() > 0) {
                recommendAdapter.clear();
                recommendAdapter.setData(list.getList());
                // The adapter is set again on every non-empty result; an empty or failed result
                // keeps what is already shown.
                searchRecommended.setAdapter(recommendAdapter);
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFollowSuccess(boolean success, String result) {
        if (!isActivityAlive()){
            return;
        }
        // Marks the tapped icon as following and disables it, so that icon stops taking taps.
        followImage.setImageResource(R.drawable.list_following);
        followImage.setEnabled(false);
        // The row is chosen by which list is visible now. With itemPosition 3 and recommendations
        // visible, recommendAdapter row 3 gets follow_state "1"; otherwise searchAdapter row 3
        // does.
        if (searchRecommended.getVisibility() == View.VISIBLE) {
            POSearch po = recommendAdapter.getItem(itemPosition);
            po.setFollow_state("1");
            recommendAdapter.setItem(itemPosition, po);
        }else{
            POSearch po = searchAdapter.getItem(itemPosition);
            po.setFollow_state("1");
            searchAdapter.setItem(itemPosition, po);
        }

    }

    @Override
    public void onFollowFailure(boolean success, String result) {
        if (!isActivityAlive()){
            return;
        }
        // A failed follow only shows the result text; the icon and the row stay as they were.
        ToastUtils.showToast(result);
    }

    /**
     * Unfollow results are ignored; this screen only issues follow requests.
     */
    @Override
    public void onUnfollowSuccess(boolean success, String result) {

    }

    @Override
    public void onUnfollowFailure(boolean success, String result) {

    }

    class SearchTextWatcher implements TextWatcher {
        EditText editText;
        public SearchTextWatcher(EditText searchlistEdit) {
            this.editText = searchlistEdit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyword = editText.getText().toString();
            // Each non-empty change switches to the result list, sets the keyword param and
            // refreshes. Typing "abc" therefore issues three refreshes, for "a", "ab" and "abc".
            if (!keyword.isEmpty()){
                searchRecyclerView.setVisibility(View.VISIBLE);
                searchRecommended.setVisibility(View.GONE);
                searchPresenter.addParam("keyword", keyword);
                searchRecyclerView.refresh();
                searchRecyclerView.setPullRefreshEnabled(true);
            }else {
                // An empty box hides the results, restores the recommendations and empties the
                // result adapter, so the hidden list holds no rows from the last keyword.
                searchRecyclerView.setVisibility(View.GONE);
                searchRecommended.setVisibility(View.VISIBLE);
                searchRecyclerView.setPullRefreshEnabled(false);
                searchRecyclerView.setEmpty("此时还没有信息哦");
                searchAdapter.clear();
                searchAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

    @Override
    public void onFollowClick(ImageView view, String uid, int position) {
        // Records the target view and row for onFollowSuccess. A second tap before the reply
        // overwrites them.
        followPresenter.follow(uid);
        followImage = view;
        itemPosition = position;
    }

}
