/*
 * Shows a list of suggested users, all pre-selected, and follows the selected ones when the bottom
 * button is tapped. initViews asks the presenter for suggestions, onSearchResult fills the adapter
 * and adds every returned uid to selectedUids, and onFollowClick toggles a row in and out of that
 * list. The bottom button joins the list into a comma-separated string for followUsers. The jump
 * button and both follow outcomes end by telling the hosting activity to dismiss.
 */
package tv.privonex.meet.home.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.OtherPersonalActivity;
import tv.privonex.meet.po.POSearch;
import tv.privonex.meet.widget.Searchitem;

import unnamed.DividerDecoration;
import unnamed.FollowClickListener;
import unnamed.RecommendedUsersPresenter;
import unnamed.ItemActionListener;
import unnamed.ItemClickHelper;
import unnamed.SearchAdapter;
import unnamed.SearchResultCallback;
import unnamed.ToastUtils;

/**
 *Desc:推荐用户fragment
 */
public class RecommendedFragment extends BaseFragment implements FollowClickListener,SearchResultCallback {

    @BindView(R.id.recommended_jump)
    TextView recommendedJump;
    @BindView(R.id.recommended_recycle)
    RecyclerView recommendedRecycle;
    @BindView(R.id.recommended_bottom)
    TextView recommendedBottom;
    /**
     * The hosting activity, cast in initViews, must implement ItemActionListener or the cast
     * throws.
     */
    private ItemActionListener callback;
    SearchAdapter adapter;
    private RecommendedUsersPresenter presenter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Uids chosen for following: filled with every result, toggled per row, and joined by joinIds
     * for the follow request.
     */
    private List<String> selectedUids = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.recommended_fragment;
    }
    public static RecommendedFragment newInstance(){
         return new RecommendedFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        callback= (ItemActionListener) activity;
        adapter=new SearchAdapter(this, Searchitem.MODE_DEFAULT);
        presenter = new RecommendedUsersPresenter(this);
        presenter.loadSuggestedUsers();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recommendedRecycle.setLayoutManager(layoutManager);
        recommendedRecycle.addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_1dp));
        // A tap on a row opens that user's profile, which is separate from the follow toggle
        // handled in onFollowClick.
        adapter.setOnItemClickListener(recommendedRecycle, new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                POSearch pos= adapter.getItem(position);
                startActivity(OtherPersonalActivity.createIntent(getContext(),pos.getUid()));
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        // Returning true consumes every touch that reaches the root view, so it is not passed on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.recommended_jump, R.id.recommended_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommended_jump:
                callback.onDismiss();
                break;
            case R.id.recommended_bottom:
                String ids=joinIds(selectedUids);
                // An empty selection just closes the fragment and follows no one.
                if(!ids.isEmpty()){
                    presenter.followUsers(ids);
                }else{
                    callback.onDismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSearchResult(boolean success, POListData<POSearch> posearch) {
        if(isActivityAlive()){
            if (success) {
                if (posearch.getList() != null && posearch.getList().size() > 0) {
                    adapter.clear();
                    adapter.setData(posearch.getList());
                    // The adapter is attached to the list only once data arrives, so the list
                    // stays empty until then.
                    recommendedRecycle.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Every returned user is added to the selection, so by default all of them get
                    // followed; an empty or null list leaves the adapter and the selection as they
                    // were.
                    for(int i=0;i<posearch.getList().size();i++){
                        String uid=posearch.getList().get(i).getUid();
                        selectedUids.add(uid);
                    }
                }
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        callback.onDismiss();
    }

    @Override
    public void onFollowFailure() {
        // A failed follow still dismisses, after showing the toast.
        ToastUtils.showToast(getString(R.string.pay_attention_to_fail));
        callback.onDismiss();
    }

    @Override
    public void onFollowClick(ImageView imageView, String uid, int position) {
        POSearch pos = adapter.getItem(position);
        // A second tap on the same row removes the user id again, and type 1 marks the row as
        // selected.
        if(selectedUids.contains(uid)){
            selectedUids.remove(uid);
            pos.setType(0);
            adapter.setItem(position,pos);
        }else{
            selectedUids.add(uid);
            pos.setType(1);
            adapter.setItem(position,pos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins items with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c" and [a] gives
     * "a". A null or empty list gives "", which onClick treats as nothing selected.
     */
    public static String joinIds(List list) {
        StringBuilder result = new StringBuilder();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if(i<list.size()-1){
                    result.append(list.get(i) + ",");
                }else{
                    result.append(list.get(i));
                }
            }
        }
        return result.toString();
    }
}
