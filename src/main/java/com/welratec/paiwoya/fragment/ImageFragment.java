/*
 * Shows one advertisement image and, when the ad has a link, makes it tappable. newInstance stores
 * the ad in the arguments, and onCreate reads it back into the advertisement field. onCreateView
 * adds a fixed image-host prefix to image paths that do not contain "http". A tap opens the in-app
 * product detail screen only when the link points at the product detail page and carries a proId
 * query parameter; other links do nothing when tapped.
 */
package com.welratec.paiwoya.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.AdvertisementBean;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.widget.PressAlphaTouchListener;

/** 
 * @ClassName: ImageFragment 
 * @Description: 广告界面图片
 *
 */
public class ImageFragment extends BaseFragment
{
    /**
     * Press feedback listener, attached only when the ad has a link.
     */
    private PressAlphaTouchListener touchListener;

    /**
     * 广告实体类 
     */
    private AdvertisementBean advertisement;

    public static ImageFragment newInstance(AdvertisementBean advertisement)
    {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        // With a null ad the bundle is empty, advertisement stays null, and onCreateView loads no
        // image.
        if(advertisement != null)
        {
            bundle.putSerializable("advertisementBean", advertisement);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        /*
         * 初始化触摸监听
         */
        touchListener = new PressAlphaTouchListener();

        Bundle bundle = getArguments();
        if(bundle != null)
        {
            advertisement = (AdvertisementBean) bundle.getSerializable("advertisementBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cE, null);
        ImageView picture = (ImageView) view.findViewById(R.id.jz);
        if(advertisement != null)
        {
            // The "http" test also matches https links. A relative path such as "a/b.jpg" gets the
            // fixed host prefix added in front.
            String pictureuri = advertisement.getAdvimagepath().contains("http")
                ? advertisement.getAdvimagepath() : "https://pic.images.example/pic/"
                    + advertisement.getAdvimagepath();
            // 设置图片
            ImageLoader.getInstance().displayImage(pictureuri, picture,
                ImageOptions.defaultOptions());
            // 未设置url则不设置触摸监听和点击事件
            if (!TextUtils.isEmpty(advertisement.getAdvlinkpath())) {
                picture.setOnTouchListener(touchListener);
                picture.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        /**
                         * 如果为商品详情的类型
                         * 需要特殊处理
                         */
                        String proId = Uri.parse(advertisement.getAdvlinkpath()).getQueryParameter("proId");
                        // Both conditions must hold. For example, a link ending in
                        // "qgDetail.html?proId=123" opens product 123 with an empty second
                        // argument; a link with no proId gives null here and nothing happens.
                        if (proId != null
                                && advertisement.getAdvlinkpath().contains("qgDetail.html")) {
                            /**
                             * 商品详情的链接格式为 qgDetail.html?proId=商品id
                             * 取出商品id，转化为app内部跳转
                             */
                            ActivityNavigator.startActProductDetail(
                                ImageFragment.this.getActivity(), proId, "");
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        return view;
    }

    /** 
     * @Title: setAdvertisement 
     * @Description: 手动设置广告实体类 
     * @param @param advertisement
     * @return void
     */
    public void setAdvertisement(AdvertisementBean advertisement)
    {
        // onCreate() overwrites this field from the arguments, even with null when the key is missing. A
        // value set here only reaches onCreateView if it is set after onCreate() runs.
        this.advertisement = advertisement;
    }

}
