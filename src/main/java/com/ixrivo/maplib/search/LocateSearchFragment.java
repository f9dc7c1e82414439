/*
 * Shows place suggestions for a typed keyword and reports the user's pick through the event bus.
 * The keyword arrives as a fragment argument or through setInputString. initView builds the list,
 * the adapter and the suggestion searcher, then runs the first search. Each search shows the
 * progress bar and answers asynchronously through SuggestListener, which hides the bar, refills
 * the row list and refreshes the adapter. A tap marks the row in the adapter and posts an
 * OnSearchLocateEvent carrying that suggestion, while an empty result posts one carrying null.
 */
package com.ixrivo.maplib.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.base.CommonBaseFragment;
import com.ixrivo.maplib.R;
import com.ixrivo.maplib.adapter.SearchPositionAdapter;
import com.ixrivo.maplib.event.OnSearchLocateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocateSearchFragment extends CommonBaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Argument key under which newInstance stores the keyword and initView reads it back.
     */
    private static final String KEY_INPUT = "keyInput";
    public ListView listView;
    public ProgressBar progressBar;
    private SuggestionSearch mSuggestionSearch;
    private SearchPositionAdapter locatorAdapter;
    /**
     * Row list given to the adapter in initView; results are cleared and added into it in place,
     * then the adapter is notified.
     */
    private List<SuggestionResult.SuggestionInfo> datas;
    private String inputString;


    /**
     * Carries the keyword in the arguments Bundle, so initView reads it again when the view is
     * built.
     */
    public static LocateSearchFragment newInstance(String input) {
        LocateSearchFragment fragment = new LocateSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INPUT, input);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the keyword and searches at once. Before initView has run, the search is skipped, and
     * initView then replaces this value with the argument value whenever arguments exist.
     */
    public void setInputString(String inputString) {
        this.inputString = inputString;
        doSearch();
    }

    @Override
    protected void initView(View view) {
        listView = view.findViewById(R.id.lv_locator_search_position);
        progressBar = view.findViewById(R.id.pb_location_search_load_bar);

        Bundle bundle = getArguments();
        if (bundle != null) {
            inputString = bundle.getString(KEY_INPUT);
        }

        // The listener is set before any request, so the doSearch at the end of this method
        // already has a receiver for its result.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(new SuggestListener(this));
        datas = new ArrayList<>();
        locatorAdapter = new SearchPositionAdapter(mContext, datas);
        listView.setAdapter(locatorAdapter);

        listView.setOnItemClickListener(this);

        doSearch();

    }

    /**
     * A null or empty keyword is checked first, so it shows the prompt toast even before the
     * searcher exists; a non-empty keyword with no searcher yet is dropped silently. Every request
     * is limited to one fixed city literal.
     */
    private void doSearch() {
        if (!TextUtils.isEmpty(inputString)) {
            if (mSuggestionSearch == null) return;
            progressBar.setVisibility(View.VISIBLE);
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(inputString)
                    .city("浏阳"));

        } else {
            ToastUtils.show("请输入地点");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_locate_search;
    }

    @Override
    public void onDestroyView() {
        // Releases the suggestion searcher before the view goes away; the field itself stays set
        // afterwards.
        if (mSuggestionSearch != null)
            mSuggestionSearch.destroy();
        super.onDestroyView();
    }

    /**
     * Static nested class holding only a weak reference, so a pending search does not keep the
     * fragment alive; once the fragment is collected, the result is ignored.
     */
    private static final class SuggestListener implements OnGetSuggestionResultListener {
        private final WeakReference<LocateSearchFragment> weakReference;

        public SuggestListener(LocateSearchFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            LocateSearchFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.progressBar.setVisibility(View.GONE);
                // A null result or a null suggestion list clears the rows and posts a null event,
                // so listeners can drop any place chosen earlier.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    ToastUtils.show("没找到结果");
                    if (fragment.datas != null) {
                        fragment.datas.clear();
                        fragment.locatorAdapter.notifyDataSetChanged();
                    }
                    EventManager.post(new OnSearchLocateEvent(null));
                } else {
                    if (fragment.datas != null) {
                        fragment.datas.clear();
                        fragment.datas.addAll(suggestionResult.getAllSuggestions());
                        fragment.locatorAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes straight into datas, the list the adapter's rows are built from, so
        // the posted suggestion is the tapped row.
        locatorAdapter.setSelectSearchItemIndex(position);
        locatorAdapter.notifyDataSetChanged();
        EventManager.post(new OnSearchLocateEvent(datas.get(position)));
    }

}
