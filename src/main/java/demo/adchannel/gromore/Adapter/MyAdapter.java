/*
 * Renders GroMore native ads into the express container held by ViewMgr, using one shared instance
 * that tracks a single current ad in _ad. getView stores the ad through getItemViewType, and only
 * express (template) ads go on to getExpressAdView; every other classification just logs.
 * getExpressAdView attaches the dislike, native and video listeners and then calls render(), so
 * the container is filled later, inside onRenderSuccess. close destroys the current ad and empties
 * the container, and a render callback whose ad is no longer _ad leaves the container alone.
 */
package demo.adchannel.gromore.Adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import demo.MainActivity;
import demo.adchannel.AdChannelMgr;
import demo.view.ViewMgr;

public class MyAdapter {
// GroMore 原生模板广告的渲染适配器
    private static MyAdapter _inst;
    /**
     * The ad this instance currently owns: each getView call overwrites it, close destroys and
     * clears it, and the render listener compares against it to drop stale callbacks.
     */
    private GMNativeAd _ad;
    /**
     * Created on the first call and then shared, so every caller works on the same _ad and the
     * same container.
     */
    public static MyAdapter getInst(){
        if(_inst == null){
            _inst = new MyAdapter();
        }
        return _inst;
    }

    /**
     * Codes returned by getItemViewType; only ITEM_VIEW_TYPE_EXPRESS_AD changes what getView does,
     * and the others only decide which log line is written.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    // 组图广告
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;

    // 小图广告
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;

    // 大图广告
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;

    private static final int ITEM_VIEW_TYPE_VIDEO = 4;

    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;

    private static final int ITEM_VIEW_TYPE_EXPRESS_AD = 6;
    private static final int ITEM_VIEW_TYPE_VIDEO_VERTICAL = 7;

    /**
     * Classifies the ad and, as a side effect, stores it in _ad, which getExpressAdView reads, so
     * this must run first. An express ad wins before the image mode is checked, a null ad gives
     * NORMAL, and each listed mode maps to one code, e.g. mode 3 gives LARGE_PIC_AD (3) and mode
     * 16 gives VERTICAL_IMG (5); an unlisted mode logs an error and falls back to NORMAL.
     */
    private int getItemViewType(GMNativeAd ad) {
        this._ad = ad;
        Log.e("GMExpressAd","自定义适配器---getItemViewType"+(ad != null ? ad.getAdImageMode() : "null"));
        if (ad != null && ad.isExpressAd()) {
            Log.e("GMExpressAd","广告类型模板");
            return ITEM_VIEW_TYPE_EXPRESS_AD;
        }
        if (ad == null ) {
            return ITEM_VIEW_TYPE_NORMAL;
        } else if (ad.getAdImageMode() == 2) {
            Log.e("GMExpressAd","广告类型1");
            return ITEM_VIEW_TYPE_SMALL_PIC_AD;
        } else if (ad.getAdImageMode() == 3) {
            Log.e("GMExpressAd","广告类型2");
            return ITEM_VIEW_TYPE_LARGE_PIC_AD;
        } else if (ad.getAdImageMode() == 4) {
            Log.e("GMExpressAd","广告类型3");
            return ITEM_VIEW_TYPE_GROUP_PIC_AD;
        } else if (ad.getAdImageMode() == 5) {
            Log.e("GMExpressAd","广告类型4");
            return ITEM_VIEW_TYPE_VIDEO;
        } else if(ad.getAdImageMode() == 16){
            Log.e("GMExpressAd","广告类型5");
            return ITEM_VIEW_TYPE_VERTICAL_IMG;
        } else if (ad.getAdImageMode() == 15){
            Log.e("GMExpressAd","广告类型6");
            return ITEM_VIEW_TYPE_VIDEO_VERTICAL;
        }else {
            showToast("图片展示样式错误");
            Log.e("GMExpressAd","图片展示样式错误");
        }


        return ITEM_VIEW_TYPE_NORMAL;
    }

    /**
     * Because classification replaces _ad, a call with a null or non-express ad still makes an
     * earlier ad's pending render callback stale, although nothing new is rendered.
     */
    public void getView(GMNativeAd ad) {
        Log.e("GMExpressAd","自定义适配器---getView");


        int type = getItemViewType(ad);

        switch (type) {
            case ITEM_VIEW_TYPE_EXPRESS_AD:
                Log.e("GMExpressAd","自定义适配器---ITEM_VIEW_TYPE_EXPRESS_AD");

                getExpressAdView();
                break;
            default:
                Log.e("GMExpressAd","没有找到广告类型");
                break;
        }

    }

    /**
     * _ad is never null here, since getView only routes express ads to this method. The dislike
     * callback is registered again on every call, and render() comes last so the listeners exist
     * before the SDK reports back.
     */
    private void getExpressAdView() {
        Log.e("GMExpressAd","自定义适配器---getExpressAdView");


        //注意每次刷新广告都必须设置
        if (_ad.hasDislike()) {
            //使用默认个性化模板中默认dislike弹出样式
            _ad.setDislikeCallback(MainActivity.Inst, new GMDislikeCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // Picking a reason hands removal to AdChannelMgr; cancelling only logs.
                    showToast("点击 " + value);
                    //用户选择不喜欢原因后，移除广告展示
                    AdChannelMgr.getInst().closeExpressAd("", "");
                }

                @Override
                public void onCancel() {
                    showToast("dislike 点击了取消");
                    Log.d("GMExpressAd","dislike 点击了取消");
                }

                @Override
                public void onRefuse() {

                }

                @Override
                public void onShow() {

                }
            });
        }
        Log.e("GMExpressAd","自定义适配器---getExpressAdView----1");

        // Listeners are set before render() at the end of this method, so render callbacks reach
        // them. Each callback keeps its own ad: a close or a newer ad may have replaced _ad.
        final GMNativeAd ad = _ad;
        _ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                Log.d("GMExpressAd","onAdClick");
                showToast("模板广告被点击");
            }

            @Override
            public void onAdShow() {
                Log.d("GMExpressAd","onAdShow");
                showToast("模板广告show");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                showToast("模板广告渲染失败code="+i+",msg="+s);
                Log.e("GMExpressAd","onRenderFail   code="+i+",msg="+s);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                Log.e("GMExpressAd","onRenderSuccess");
                showToast("模板广告渲染成功:width="+width+",height="+height);

                // After close sets _ad to null, or getView stores another ad, this returns without
                // touching the container.
                if (ad != _ad) {
                    return;
                }
                /***获取广告view***/
                View express = ad.getExpressView();
                int screenWidth;
                int screenHeight;
                /*** 需要设置广告view的宽高，防止广告填充内容小时容器的宽度起始为0,动态设置宽高方法如下：*/
                boolean isFullWidth;
                // width and height equal the LayoutParams constants MATCH_PARENT (-1) and
                // WRAP_CONTENT (-2) when the size is not fixed. Otherwise the height keeps the ad's
                // aspect ratio against the screen width. For example, width=600, height=300 and a
                // 1080 px screen give a height of 540.
                if (width == FrameLayout.LayoutParams.MATCH_PARENT && height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                    isFullWidth = true;
                    screenWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                    screenHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    isFullWidth = false;
                    screenWidth = UIUtils.getScreenWidth(MainActivity.Inst);
                    // Float arithmetic truncated toward zero by the cast; with width 0 the
                    // quotient is infinite or NaN and the cast yields Integer.MAX_VALUE or 0.
                    screenHeight = (int) (screenWidth * height / width);
                }
                // A null express view is skipped, leaving the container as it was.
                if (express != null) {
                    // A view can have only one parent, so it is detached from any earlier one
                    // first; addView would otherwise throw IllegalStateException.
                    ViewParent parent = express.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(express);
                    }

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                    Log.d("GMExpressAd","video--y:" + express.getY());

                    // Full-width layouts are scaled to 0.6 with a negative bottom margin;
                    // otherwise a negative left margin is used and the width becomes a fixed 910
                    // px while the height computed from the screen width is kept.
                    if(isFullWidth){
                        params.setMargins(0, 0, 0, -135);
                        express.setScaleX(0.6f);
                        express.setScaleY(0.6f);
                    }else {
                        params.setMargins(-170, 0, 0, 0);
                        params.width = 910;
                    }
                    Log.d("GMExpressAd","video--x:" + express.getX());
                    ViewMgr.getInst().getExpressContainer().removeAllViews();
                    ViewMgr.getInst().getExpressContainer().addView(express, params);

                }

            }
        });



        _ad.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
                showToast("模板广告视频开始播放");
                Log.d("GMExpressAd","onVideoStart");
            }

            @Override
            public void onVideoPause() {
                showToast("模板广告视频暂停");
                Log.d("GMExpressAd","onVideoPause");
            }

            @Override
            public void onVideoResume() {
                showToast("模板广告视频继续播放");
                Log.d("GMExpressAd","onVideoResume");
            }

            @Override
            public void onVideoCompleted() {
                showToast("模板播放完成");
                Log.d("GMExpressAd","onVideoCompleted");
            }

            @Override
            public void onVideoError(AdError adError) {
                showToast("模板广告视频播放出错");
                Log.d("GMExpressAd","onVideoError");

            }
        });


        //调用render开始渲染广告
        _ad.render();

    }

    private void showToast(String msg){

    }




    /**
     * With no ad held, only the container is cleared. Nulling _ad also makes a still-pending
     * render callback of the destroyed ad return at its identity check.
     */
    public void close(){
        Log.d("GMFullVideo","GMFullVideo -- close");
        if (_ad != null) {
            _ad.destroy();
            _ad = null;
        }
        ViewMgr.getInst().getExpressContainer().removeAllViews();
    }








}
