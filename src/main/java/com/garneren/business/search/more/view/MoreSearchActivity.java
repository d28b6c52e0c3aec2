/*
 * Routed screen that chooses one search-result fragment from the launching intent and shows it in
 * the flContainer slot. The key_search_type extra is first mapped to a position from 0 to 4. That
 * position, together with whether key_content_search_type equals "1", then picks the fragment
 * class, and the intent's extras become the fragment's arguments. An unrecognised type closes the
 * screen. If a fragment already sits in the container, as after recreation, it is left as it is
 * and no new one is added.
 */
package com.garneren.business.search.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.search.R;
import com.garneren.business.search.more.fragment.BanShiFragment;
import com.garneren.business.search.more.fragment.PolicyFragment;
import com.garneren.business.search.more.fragment.ServiceLocalFragment;
import com.garneren.business.search.more.fragment.ServiceNetFragment;
import com.garneren.business.search.more.fragment.UnionLocalFragment;
import com.garneren.business.search.more.fragment.UnionNetFragment;
import com.garneren.business.search.more.fragment.ZQHServiceFragment;
import com.garneren.lib.search.util.FragmentUtils;
import com.garneren.lib.base.util.StatusBarUtils;

@Route(path = "/global_search/more/main")
public class MoreSearchActivity extends AppCompatActivity {

    /**
     * 根据搜索类型显示对应的Fragment
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //设置状态栏着色
        StatusBarUtils.setStatusBarColor(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pasc_search_content_activity);
        int position = 0;
        Intent intent = getIntent();
        // Checking the container first keeps a restored fragment from being stacked under a second
        // copy when the activity is recreated.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (fragment == null) {
            // Used when there is no intent, or when the extra is null or empty.
            String strSearchType = "personal_service";
            boolean isVoiceSearch = false;
            if (intent != null) {
                strSearchType = intent.getStringExtra("key_search_type");
                if (TextUtils.isEmpty(strSearchType)) {
                    strSearchType = "personal_service";
                }
                String isVoiceSearchType = intent.getStringExtra("key_content_search_type"); //语音搜索type， 1：语音搜索（在线）
                // Only the exact string "1" selects the network fragments; null or any other value
                // keeps the local ones.
                if ("1".equals(isVoiceSearchType)) {
                    isVoiceSearch = true;
                }
            }
            switch (strSearchType) {
                case "personal_service":
                    position = 0;
                    break;
                case "personal_union":
                    position = 1;
                    break;
                case "personal_union_service":
                    position = 2;
                    break;
                case "personal_work_guide":
                    position = 3;
                    break;
                case "personal_policy_rule":
                    position = 4;
                    break;
                default:
                    // -1 marks an unknown type, and the next switch sends it to finish().
                    position = -1;
                    break;
            }
            // Only positions 0 and 1 depend on isVoiceSearch: personal_union with "1" gives
            // UnionNetFragment, and without it gives UnionLocalFragment.
            switch (position) {
                case 0:
                    if (isVoiceSearch) {
                        fragment = new ServiceNetFragment();
                    } else {
                        fragment = new ServiceLocalFragment();
                    }
                    break;
                case 1:
                    if (isVoiceSearch) {
                        fragment = new UnionNetFragment();
                    } else {
                        fragment = new UnionLocalFragment();
                    }
                    break;
                case 2:
                    fragment = new ZQHServiceFragment();
                    break;
                case 3:
                    fragment = new BanShiFragment();
                    break;
                case 4:
                    fragment = new PolicyFragment();
                    break;

                default:
                    // Returning here matters because fragment is still null and the lines below
                    // would use it.
                    finish();
                    return;
            }
            fragment.setArguments(intent.getExtras());
            FragmentUtils.showTargetFragment(getSupportFragmentManager(), fragment, R.id.flContainer);
        }
    }
}
