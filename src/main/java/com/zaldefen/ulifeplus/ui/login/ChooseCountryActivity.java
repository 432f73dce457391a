/*
 * Shows a country list sorted by PinyinComparator, lets the user search it, and hands the tapped
 * entry back to the caller. launch starts the screen for a result with request code 0 and an
 * optional list extra. initData uses that list, or AppUtils.loadCountryList when the extra is
 * absent, sorts it, and gives it to CountryAdapter. Touching a side-bar letter scrolls to the
 * first row for that letter, and every edit of the search box refilters the source list through
 * filterCountries. A tap returns the chosen SortModel under "EXTRA_COUNTRY" with result code 100
 * and finishes.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.AppUtils;
import app.ui.BaseActivity;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.country.SideBar;
import com.zaldefen.ulifeplus.views.country.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import country.CountryAdapter;
import country.PinyinComparator;
import country.PinyinUtils;

public class ChooseCountryActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * Full source list, sorted once in initData; filterCountries always filters from this list,
     * not from what the adapter shows at the moment.
     */
    private List<SortModel> countryList;
    private CountryAdapter countryAdapter;
    private PinyinComparator pinyinComparator;
    private LinearLayoutManager layoutManager;

    /**
     * The list goes in as a Parcelable extra; a null or missing extra makes initData load its own
     * list.
     */
    public static void launch(Activity act, ArrayList<SortModel> countryList) {
        Intent intent = new Intent(act, ChooseCountryActivity.class);
        intent.putExtra("EXTRA_COUNTRY_LIST", countryList);
        act.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        // ADJUST_PAN shifts the window up when the keyboard opens for the search box instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_choose_country;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.choose_country_region);
        pinyinComparator = new PinyinComparator();

        // The side bar shows the letter being touched in mDialog.
        mSideBar.setTextView(mDialog);
        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                //该字母首次出现的位置
                int position = countryAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no row starts with that letter, and then
                // nothing scrolls; offset 0 puts the found row at the top of the list. The
                // listener uses countryAdapter and layoutManager, which are only assigned further
                // down in initData.
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // getParcelableArrayListExtra returns null when the extra is missing, which triggers the
        // fallback below.
        countryList = getIntent().getParcelableArrayListExtra("EXTRA_COUNTRY_LIST");
        if (countryList == null) {
            countryList = AppUtils.loadCountryList(this);
        }

        // 根据a-z进行排序源数据
        Collections.sort(countryList, pinyinComparator);
        // The list is sorted before the adapter gets it, so the side-bar positions match the
        // sorted order.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        countryAdapter = new CountryAdapter(this, countryList);
        mRecyclerView.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(new CountryAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {

                // The position counts rows in the adapter's current list, which may be a filtered
                // subset, so the item comes from the adapter rather than from countryList.
                SortModel model = (SortModel) countryAdapter.getItem(position);

                Intent intent = new Intent();
                intent.putExtra("EXTRA_COUNTRY", model);
                // Result code 100 is the value LoginActivity.onActivityResult checks before it
                // reads "EXTRA_COUNTRY".
                setResult(100, intent);
                finish();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change, including deletions; clearing the box brings back the whole
                // list.
                filterCountries(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * 根据输入过滤国家列表，字母输入按拼音匹配
     */
    private void filterCountries(String filter) {
        List<SortModel> filterDateList = new ArrayList<>();
        // For empty or null text the source list itself is shown again, not a copy.
        if (TextUtils.isEmpty(filter)) {
            filterDateList = countryList;
        } else {
            filterDateList.clear();
            // The bytes of the text decide the mode: if PinyinUtils.isLetterOrDigit rejects them,
            // the text is matched as a plain substring of the name; otherwise it is matched
            // against the pinyin field.
            boolean letterOrDigit = PinyinUtils.isLetterOrDigit(filter.getBytes());
            if (!letterOrDigit) {
                for (SortModel model : countryList) {
                    String name = model.name;
                    // Case-sensitive substring match on the display name.
                    if (name.contains(filter)) {
                        filterDateList.add(model);
                    }
                }
            } else {
                for (SortModel model : countryList) {
                    String name = model.pinyin;
                    // The typed text goes through PinyinUtils.toPinyin, and both sides are
                    // upper-cased, so "ch" and "CH" keep the same rows.
                    filter = PinyinUtils.toPinyin(filter);
                    if (name.toUpperCase().contains(filter.toUpperCase())) {
                        filterDateList.add(model);
                    }
                }
            }

        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The filtered result is re-sorted so the side-bar lookups stay in order, then handed to
        // the adapter.
        countryAdapter.updateList(filterDateList);
    }
}
