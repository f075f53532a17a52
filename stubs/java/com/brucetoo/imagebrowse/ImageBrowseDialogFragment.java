// Replacement for com.brucetoo.imagebrowse, written from this app's calls
package com.brucetoo.imagebrowse;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brucetoo.imagebrowse.widget.ImageInfo;
import com.brucetoo.imagebrowse.widget.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Full screen pages of the images, starting at the tapped one; a tap closes it. */
public class ImageBrowseDialogFragment extends DialogFragment {

    private ArrayList<ImageInfo> infos = new ArrayList<>();

    /**
     * The tapped view is ignored here, so pages open at once rather than with the library's zoom
     * out of the tapped image.
     */
    public static void enterZoomImageView(FragmentActivity activity, PhotoView view, ArrayList<ImageInfo> infos,
                                          ArrayList<String> urls, int position) {
        ImageBrowseDialogFragment fragment = new ImageBrowseDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("urls", urls);
        args.putInt("position", position);
        fragment.setArguments(args);
        if (infos != null) {
            fragment.infos = infos;
        }
        fragment.show(activity.getSupportFragmentManager(), "ImageBrowseDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<String> urls = getArguments().getStringArrayList("urls");
        ViewPager pager = new ViewPager(getActivity());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are plain ImageViews here, so they cannot be pinch-zoomed as the library's
                // pages can.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Drawable shown = position < infos.size() && infos.get(position) != null ? infos.get(position).getDrawable() : null;
                if (shown != null) {
                    if (shown.getConstantState() != null) {
                        shown = shown.getConstantState().newDrawable();
                    }
                    Glide.with(ImageBrowseDialogFragment.this).load(urls.get(position)).dontAnimate()
                            .placeholder(shown).error(shown).into(image);
                } else {
                    Glide.with(ImageBrowseDialogFragment.this).load(urls.get(position)).into(image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getArguments().getInt("position"));
        return pager;
    }
}
