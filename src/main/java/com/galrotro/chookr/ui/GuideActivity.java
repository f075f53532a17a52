/*
 * Shows a three-page swipeable guide whose images match the stored system language code. The last
 * page has a button that records the guide as seen and opens MainActivity. BaseActivity calls
 * initView after the layout is set and views are bound; it inflates one page per image into
 * listPagerView and then hands that list to an anonymous PagerAdapter, which serves the prebuilt
 * views by position. WelComeActivity reads the flag saved under "isGuide" to decide whether to
 * skip this screen on later launches.
 */
package com.galrotro.chookr.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{

    @Bind(R.id.mViewPager)
    ViewPager mViewPager;


    /**
     * Guide image resources for the current language, chosen in showViewPager; its length sets how
     * many pages are built.
     */
    private int[] imagesId;
    /**
     * Prebuilt page views indexed by pager position; the adapter reads this list directly and
     * never copies it.
     */
    private List<View> listPagerView = new ArrayList<>();

    /**
     * 启动这个Activity 的intent
     * @param context
     */
    public static void startGuideActivity(Context context){
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        showViewPager();
    }


    private void showViewPager() {
        listPagerView.clear();
        // The language code is read again for each branch. "ZH" selects the simplified set,
        // "ZH_HK" the traditional set and "EN" the English set.
        if("ZH".equals(SPUtils.getSystemLanguageCode(mContext))){
            imagesId = new int[]
                    {R.mipmap.guide_simp_1,
                            R.mipmap.guide_simp_2,
                            R.mipmap.guide_simp_3};
        }else if("ZH_HK".equals(SPUtils.getSystemLanguageCode(mContext))){
            imagesId = new int[]
                    {R.mipmap.guide_trad_1,
                            R.mipmap.guide_trad_2,
                            R.mipmap.guide_trad_3};
        }else if("EN".equals(SPUtils.getSystemLanguageCode(mContext))){
            imagesId = new int[]
                    {R.mipmap.guide_english_1,
                            R.mipmap.guide_english_2,
                            R.mipmap.guide_english_3};
        }
        // Detaching the adapter first keeps the pager from asking for positions while
        // listPagerView is being cleared and refilled.
        mViewPager.setAdapter(null);
        for (int i = 0; i < imagesId.length; i++) {
            View tab = LayoutInflater.from(mContext).inflate(R.layout.item_guide,null);
            ImageView iv_guide = (ImageView) tab.findViewById(R.id.iv_guide);
            iv_guide.setImageResource(imagesId[i]);
            TextView btn_to_feel = (TextView) tab.findViewById(R.id.btn_to_feel);
            // With three images, only index 2 gets the visible button.
            if (i == imagesId.length - 1) {
                //最后一页显示快速体验按钮
                btn_to_feel.setVisibility(View.VISIBLE);
                btn_to_feel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving isGuide before finishing makes the welcome screen go straight to
                        // MainActivity on the next launch.
                        SPUtils.put(mContext,"isGuide",true);
                        MainActivity.startMainActivity(mContext);
                        finish();


                    }
                });
            }else{
                //其他页面不显示按钮
                btn_to_feel.setVisibility(View.GONE);
            }
            listPagerView.add(tab);
        }

        mViewPager.setAdapter(viewPagerAdapter);


    }

    /**
     * The page objects are the views themselves, so isViewFromObject compares identity and
     * instantiateItem returns the same view it adds.
     */
    PagerAdapter viewPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            int count = 0;
            try {
                count = listPagerView.size();
            } catch (Exception e) {
            }
            return count;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // A position outside the list is silently ignored instead of throwing.
            try {
                ((ViewPager) container).removeView(listPagerView.get(position));
            } catch (IndexOutOfBoundsException ex) {
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(listPagerView.get(position), 0);
            return listPagerView.get(position);
        }
    };

}
